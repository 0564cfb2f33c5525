/*
 * STAND-IN (part of the bank stand-in, BankServer): the bank's side of cheques (92 status,
 * 93 issue report to an e-mail address, 94 block, 95 order a cheque book, 96 confirm an amount)
 * and of card and account security (114 block, 119 release, 120 change the PIN). Every answer is
 * computed from the request and the ledger, which keeps cheques by serial and series and the
 * state of each card and account (a blocked one is refused with 60/81 from then on, a released
 * one with 56/86 until it is registered again).
 * Ledger line it reads (stubs/bank/ledger.txt):
 *   cheque;<account number>;<serial>;<series>;<amount, 0 when not filled in>;<state>;<date and time yyyyMMddHHmm>
 *   (state: unused, issued, confirmed, paid, blocked)
 * Cheque parameters: serial#series[#amount] (ChequeSerial; ChequeStatusAgri leaves the series empty).
 */
package stubs.bank;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

class Cheques {

	static final int CHEQUE = 7;

	private final Map<String, BankServer.Entry> ledger;

	Cheques(Map<String, BankServer.Entry> ledger) {
		this.ledger = ledger;
	}

	/** Reads a cheque line; false if the line is of another kind. */
	static boolean read(String[] f, Map<String, BankServer.Entry> ledger) {
		if (!f[0].equals("cheque"))
			return false;
		BankServer.Entry c = new BankServer.Entry();
		c.type = CHEQUE;
		c.owner = f[1];
		c.number = f[2];
		c.series = f[3];
		c.balance = Long.parseLong(f[4]);
		c.status = f[5];
		c.date = f[6];
		c.pin = "";
		ledger.put("cheque " + c.number, c);
		return true;
	}

	/**
	 * The refusal of a request made with a blocked or released card or account, or null. A
	 * registration (105) of a released one goes through: with the right PIN it registers it again.
	 */
	static String refused(int cmd, BankServer.Entry e) {
		if (e == null || e.type > 2)
			return null;
		if (e.blocked)
			return (e.card ? 60 : 81) + "|";
		return e.released && cmd != 105 ? (e.card ? 56 : 86) + "|" : null;
	}

	/**
	 * Result|Response of one command. e is the card or account the request names, ok whether its
	 * PIN is right, denied the code for a wrong card/account or PIN (50/55, 80/85).
	 */
	String answer(int cmd, BankServer.Entry e, boolean ok, int denied, String[] p) {
		if (!ok)
			return denied + "|";
		String a = p.length > 0 ? p[0] : "";
		switch (cmd) {
		case 92: // status
		case 94: // block
		case 96: { // confirm the amount it will be paid for
			String series = p.length > 1 ? p[1].trim() : "";
			BankServer.Entry c = ledger.get("cheque " + a);
			if (c == null || !c.owner.equals(e.number) || !series.isEmpty() && !c.series.equals(series))
				return "11|Cheque not found";
			if (cmd == 92)
				return "10|" + c.status + (c.balance > 0 ? " " + c.balance : "");
			if (c.status.equals("paid") || c.status.equals("blocked"))
				return "11|Cheque is " + c.status;
			if (cmd == 94) {
				c.status = "blocked";
				return "10|" + c.number;
			}
			long amount = BankServer.number(p.length > 2 ? p[2] : "");
			if (amount <= 0)
				return "11|Invalid amount";
			c.balance = amount;
			c.status = "confirmed";
			return "10|" + c.number;
		}
		case 93: { // issue report to an e-mail address (address#card/account type): the paid cheques
			if (!a.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
				return "114|";
			StringBuilder out = new StringBuilder();
			for (BankServer.Entry c : ledger.values())
				if (c.type == CHEQUE && c.owner.equals(e.number) && c.status.equals("paid"))
					out.append(out.length() == 0 ? "" : "~").append("5;").append(c.balance).append(';').append(c.date);
			return out.length() == 0 ? "11|No cheque paid" : "10|" + out;
		}
		case 95: { // cheque book (branch#leaves): a new series of unused cheques on the account
			int leaves = (int) BankServer.number(p.length > 1 ? p[1] : "");
			if (e.card)
				return "80|";
			if (!a.matches("[0-9]{1,5}"))
				return "11|Unknown branch";
			if (leaves != 10 && leaves != 25 && leaves != 50)
				return "11|Invalid leaf count";
			String seriesNo = BankServer.digits(6), date = new SimpleDateFormat("yyyyMMddHHmm").format(new Date());
			long first = Long.parseLong(BankServer.digits(8));
			for (int i = 0; i < leaves; i++)
				read(new String[] { "cheque", e.number, String.valueOf(first + i), seriesNo, "0", "unused", date }, ledger);
			return "10|" + seriesNo;
		}
		case 114: // block the card or account
			e.blocked = true;
			return "10|";
		case 119: // release it from this mobile bank
			e.released = true;
			return "10|";
		case 120: { // change the PIN (new PIN#)
			if (!a.matches("[0-9]{4,12}"))
				return "11|Invalid new PIN";
			e.pin = a;
			return "10|";
		}
		default:
			return "11|command " + cmd + " is not served";
		}
	}
}
