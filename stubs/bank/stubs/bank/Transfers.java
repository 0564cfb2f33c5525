/*
 * STAND-IN (part of the bank stand-in, BankServer): the bank's side of fund transfers (106 owner
 * inquiry, 102 transfer, 55 remittance transfer), regular (scheduled) transfers (71 new, 72 list in
 * a date range, -121 codes, -122 cancel one) and transfers to a toll tag's account (-120 inquiry,
 * -123 transfer). Every answer is computed from the request and the ledger; a transfer takes the
 * money from the paying card or account and adds it to the destination's entry.
 * Ledger line it reads (stubs/bank/ledger.txt):
 *   iban;<IR + 24 digits, an account of another bank reached by SATNA/PAIA>;<owner>;<balance>
 * Transfer parameters (as TransferMoneyActivity and its newer forms build them):
 *   destination#amount#destination type#[more]   (type 1 account, 2 card, 3 SATNA, 4 PAIA, 5 account)
 * A request is checked for what it carries: the owner inquiries (106, -120) and the requests their
 * replies send on (the remittance 55, the toll-tag transfer -123) and the cancel of a regular transfer
 * (-122) go with no PIN, so for them the card or account has only to be known; a remittance completes
 * the one a 106 asked for.
 */
package stubs.bank;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Transfers {

	static final int IBAN = 5, REGULAR = 6;

	private final Map<String, BankServer.Entry> ledger;

	Transfers(Map<String, BankServer.Entry> ledger) {
		this.ledger = ledger;
	}

	/** Reads an iban line; false if the line is of another kind. */
	static boolean read(String[] f, Map<String, BankServer.Entry> ledger) {
		if (!f[0].equals("iban"))
			return false;
		BankServer.Entry e = new BankServer.Entry();
		e.type = IBAN;
		e.number = f[1];
		e.owner = f[2];
		e.pin = "";
		e.balance = Long.parseLong(f[3]);
		ledger.put(e.number, e);
		return true;
	}

	/**
	 * Result|Response of one command. e is the card or account the request names, ok whether its
	 * PIN is right, denied the code for a wrong card/account or PIN (50/55, 80/85).
	 */
	String answer(int cmd, BankServer.Entry e, boolean ok, int denied, String[] p) {
		String a = p.length > 0 ? p[0] : "", b = p.length > 1 ? p[1] : "";
		// the card or account is known, of the kind the request names (its PIN aside)
		boolean known = denied != 50 && denied != 80;
		switch (cmd) {
		case 106: // owner of the destination
		case 102: // transfer: tracking code~journal
		case 55: { // remittance to an account (destination type 5)
			String kind = p.length > 2 ? p[2] : "";
			// 106 is asked before the PIN: the card or account has only to be known. A remittance (55)
			// goes with no PIN of its own: it completes the one a 106 asked for.
			BankServer.Entry asked = ledger.get("pending " + id(e));
			boolean pending = cmd == 55 && asked != null && asked.detail.equals(a + "#" + BankServer.number(b));
			if (cmd == 106 ? !known : cmd == 55 ? !pending : !ok)
				return denied + "|";
			BankServer.Entry to = destination(a, kind);
			String refused = check(e, to, kind, a);
			if (refused != null)
				return refused;
			long amount = BankServer.number(b);
			if (amount <= 0)
				return "11|Invalid amount";
			if (cmd == 106) {
				ledger.put("pending " + e.number, pendingOf(e, a + "#" + amount));
				return "10|" + to.owner;
			}
			if (cmd == 55)
				ledger.remove("pending " + e.number);
			if (e.balance < amount)
				return "11|Insufficient balance";
			e.balance -= amount;
			to.balance += amount;
			return "10|" + BankServer.digits(10) + "~" + BankServer.digits(6);
		}
		case 0x88: // -120: owner of the toll tag's account (tag serial#destination serial#amount#)
		case 0x85: { // -123: the transfer to it
			BankServer.Entry t = ledger.get(b);
			long amount = BankServer.number(p.length > 2 ? p[2] : "");
			if (!known)
				return denied + "|";
			if (t == null || t.type != Payments.TAG)
				return "11|Toll tag not found";
			if (amount <= 0)
				return "11|Invalid amount";
			if (cmd == 0x88)
				return "10|" + t.owner;
			if (e.balance < amount)
				return "11|Insufficient balance";
			e.balance -= amount;
			t.balance += amount;
			return "10|" + BankServer.digits(10);
		}
		case 71: { // new regular transfer: dest#M|T#amount#yyyy/MM/dd#rate#period#count#[day]
			if (!ok)
				return denied + "|";
			BankServer.Entry to = ledger.get(a);
			if (to == null || to.type != 1 || to == e)
				return "11|Destination not found";
			if (BankServer.number(p.length > 2 ? p[2] : "") <= 0)
				return "11|Invalid amount";
			BankServer.Entry r = new BankServer.Entry();
			r.type = REGULAR;
			r.number = BankServer.digits(8);
			r.owner = e.number;
			r.pin = "";
			r.balance = BankServer.number(p[2]);
			r.date = p.length > 3 ? p[3] : "";
			r.detail = a + "~" + (p.length > 6 ? p[4] + "~" + p[5] + "~" + p[6] : "");
			r.status = "active";
			ledger.put("regular " + r.number, r);
			return "10|" + r.number;
		}
		case 72: // regular transfers starting in a date range (from#to): code~destination~amount~start&...
		case 0x87: { // -121: codes of the regular transfers still active
			if (!ok)
				return denied + "|";
			StringBuilder out = new StringBuilder();
			for (BankServer.Entry r : regular(e))
				if (cmd == 0x87 ? r.status.equals("active") : r.date.compareTo(a) >= 0 && r.date.compareTo(b) <= 0)
					out.append(r.number).append('~').append(r.detail.split("~")[0]).append('~').append(r.balance)
							.append('~').append(r.date).append('~').append(r.status).append('&');
			return out.length() == 0 ? "11|No regular transfer found" : "10|" + out;
		}
		case 0x86: { // -122: cancel one (code#)
			BankServer.Entry r = ledger.get("regular " + a);
			if (!known)
				return denied + "|";
			if (r == null || !r.owner.equals(e.number) || !r.status.equals("active"))
				return "11|Regular transfer not found";
			r.status = "cancelled";
			return "10|" + r.number;
		}
		default:
			return "11|command " + cmd + " is not served";
		}
	}

	private static String id(BankServer.Entry e) {
		return e == null ? "" : e.number;
	}

	/** A remittance asked for by a 106: destination#amount. */
	private static BankServer.Entry pendingOf(BankServer.Entry e, String detail) {
		BankServer.Entry p = new BankServer.Entry();
		p.type = REGULAR + 1;
		p.number = e.number;
		p.owner = e.number;
		p.pin = "";
		p.detail = detail;
		return p;
	}

	/** The destination entry of a transfer, by its number and destination type. */
	private BankServer.Entry destination(String number, String kind) {
		BankServer.Entry to = ledger.get(number);
		if (to == null)
			return null;
		boolean fits = kind.equals("3") || kind.equals("4") ? to.type == IBAN : to.type == 1 && to.card == kind.equals("2");
		return fits ? to : null;
	}

	/** The bank's refusal of a transfer from e to to, or null when it may go. */
	private static String check(BankServer.Entry e, BankServer.Entry to, String kind, String number) {
		if ((kind.equals("3") || kind.equals("4")) && !iban(number))
			return "11|Invalid IBAN";
		if (to == null)
			return "11|Destination not found";
		if (to == e)
			return "11|Source and destination are the same";
		if (e.type != 1)
			return "11|This card or account cannot transfer";
		return null;
	}

	/** IR + 24 digits whose ISO 13616 check (mod 97) holds. */
	static boolean iban(String s) {
		if (!s.matches("IR[0-9]{24}"))
			return false;
		String moved = s.substring(4) + "1827" + s.substring(2, 4);
		return new BigInteger(moved).mod(BigInteger.valueOf(97)).intValue() == 1;
	}

	private List<BankServer.Entry> regular(BankServer.Entry e) {
		List<BankServer.Entry> out = new ArrayList<BankServer.Entry>();
		for (BankServer.Entry r : ledger.values())
			if (r.type == REGULAR && r.owner.equals(e.number))
				out.add(r);
		return out;
	}
}
