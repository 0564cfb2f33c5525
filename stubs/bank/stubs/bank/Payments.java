/*
 * STAND-IN (part of the bank stand-in, BankServer): the bank's side of bills (122 verify, 103 pay),
 * charge vouchers (121), mobile top-ups (61), payments by payment id (111 verify, 112 pay),
 * purchases at a merchant (109 verify, 110 pay) and toll tags (124 charge, 125/126 balance,
 * 64/65 activate/deactivate, -124 ride activation). Every answer is computed from the request and
 * the ledger; money moves from the paying card or account to where the job says.
 * Ledger lines it reads (stubs/bank/ledger.txt):
 *   due;<number of a payment-only card or account>;<installment amount>;<first payment date>
 *   merchant;<merchant id>;<name>;<location>;<balance>
 *   tag;<toll tag serial>;<owner>;<balance>;<1 active, 0 inactive>
 */
package stubs.bank;

import java.util.Map;

class Payments {

	static final int MERCHANT = 3, TAG = 4;

	private final Map<String, BankServer.Entry> ledger;

	Payments(Map<String, BankServer.Entry> ledger) {
		this.ledger = ledger;
	}

	/** Reads a ledger line of one of the kinds above; false if the line is of another kind. */
	static boolean read(String[] f, Map<String, BankServer.Entry> ledger) {
		BankServer.Entry e = new BankServer.Entry();
		if (f[0].equals("due")) {
			e = ledger.get(f[1]);
			e.due = Long.parseLong(f[2]);
			e.date = f[3];
			return true;
		} else if (f[0].equals("merchant")) {
			e.type = MERCHANT;
			e.owner = f[2];
			e.place = f[3];
			e.balance = Long.parseLong(f[4]);
		} else if (f[0].equals("tag")) {
			e.type = TAG;
			e.owner = f[2];
			e.balance = Long.parseLong(f[3]);
			e.active = f[4].equals("1");
		} else
			return false;
		e.number = f[1];
		e.pin = "";
		ledger.put(e.number, e);
		return true;
	}

	/**
	 * Result|Response of one command. e is the card or account the request names, ok whether its
	 * PIN is right, denied the code for a wrong card/account or PIN (50/55, 80/85).
	 */
	String answer(int cmd, BankServer.Entry e, boolean ok, int denied, String[] p) {
		String a = p.length > 0 ? p[0] : "", b = p.length > 1 ? p[1] : "";
		switch (cmd) {
		case 122: // bill verify: journal~amount~service~transaction code
		case 103: { // bill payment: tracking code~journal
			if (cmd == 103 && !ok || cmd == 122 && (e == null || !e.card))
				return denied + "|";
			if (!checkDigit(a.substring(0, Math.max(a.length() - 1, 0)), a, a.length() - 1))
				return "11|Bill ID invalid";
			if (b.length() < 6 || !checkDigit(b.substring(0, b.length() - 2), b, b.length() - 2)
					|| !checkDigit(a + b.substring(0, b.length() - 1), b, b.length() - 1))
				return "11|Payment ID invalid";
			// the payment id read from the right: 2 check digits, 2 period digits, 1 year digit,
			// then the amount in thousands of rials
			long amount = Long.parseLong(b.substring(0, b.length() - 5)) * 1000;
			String journal = p.length > 3 && !p[3].isEmpty() ? p[3] : BankServer.digits(6);
			if (cmd == 122)
				return "10|" + journal + "~" + amount + "~" + service(a.charAt(a.length() - 2)) + "~" + BankServer.digits(10);
			if (!take(e, amount))
				return "11|Insufficient balance";
			return "10|" + BankServer.digits(10) + "~" + journal;
		}
		case 121: { // charge voucher (operator 1 Irancell, 2 MCI): serial~PIN~tracking code
			long amount = BankServer.number(b);
			if (!ok)
				return denied + "|";
			if (!(a.equals("1") || a.equals("2")) || amount <= 0)
				return "11|Invalid charge";
			if (!take(e, amount))
				return "11|Insufficient balance";
			String[] sale = { a, BankServer.digits(12), BankServer.digits(16), String.valueOf(amount), BankServer.digits(10) };
			e.vouchers.add(sale);
			return "10|" + sale[1] + "~" + sale[2] + "~" + sale[4];
		}
		case 61: { // top-up: service (1 MCI, 2 MTN, 3 other)#amount#mobile#
			long amount = BankServer.number(b);
			String mobile = p.length > 2 ? p[2] : "";
			if (!ok)
				return denied + "|";
			if (!(a.equals("1") || a.equals("2") || a.equals("3")) || amount <= 0)
				return "11|Invalid top-up";
			if (!mobile.matches("98[0-9]{10}"))
				return "11|Invalid mobile number";
			if (!take(e, amount))
				return "11|Insufficient balance";
			return "10|" + BankServer.digits(10);
		}
		case 111: // payment verify: payer~installment~charge~first payment date~remaining
		case 112: { // payment: tracking code
			BankServer.Entry to = ledger.get(a);
			if (cmd == 112 && !ok || cmd == 111 && e == null)
				return denied + "|";
			if (to == null || to.type != 2 || to.number.equals(e.number))
				return "11|Payment ID not found";
			if (cmd == 111)
				return "10|" + to.owner + "~" + to.due + "~0~" + to.date + "~" + to.balance;
			long amount = BankServer.number(b);
			if (amount <= 0 || amount > to.balance)
				return "11|Invalid amount";
			if (!take(e, amount))
				return "11|Insufficient balance";
			to.balance -= amount;
			return "10|" + BankServer.digits(10);
		}
		case 109: // purchase verify: merchant code~location
		case 110: { // purchase: tracking code
			BankServer.Entry m = ledger.get(a);
			long amount = BankServer.number(b);
			if (cmd == 110 && !ok || cmd == 109 && (e == null || !e.card))
				return denied + "|";
			if (m == null || m.type != MERCHANT)
				return "19|";
			if (amount <= 0)
				return "11|Invalid amount";
			if (cmd == 109)
				return "10|" + m.number + "~" + m.owner + ", " + m.place;
			if (!take(e, amount))
				return "11|Insufficient balance";
			m.balance += amount;
			return "10|" + BankServer.digits(10);
		}
		case 124: // tag charge (amount#serial#): requested~charged~tag balance
		case 125: // tag balance (serial#)
		case 126: // tag balance from the tag services (serial#)
		case 64: // activate the tag
		case 65: // deactivate the tag
		case 0x84: { // -124 as a byte: ride activation (serial#)
			BankServer.Entry t = ledger.get(cmd == 124 ? b : a);
			if ((cmd == 125 || cmd == 124) && !ok)
				return denied + "|";
			if (t == null || t.type != TAG)
				return "11|Toll tag not found";
			if (cmd == 64 || cmd == 65) {
				t.active = cmd == 64;
				return "10|";
			}
			if (cmd == 125 || cmd == 126)
				return "10|" + t.balance;
			if (!t.active)
				return "11|Toll tag is not active";
			if (cmd == 0x84)
				return t.balance > 0 ? "10|" + t.balance : "11|Insufficient balance";
			long amount = BankServer.number(a);
			if (amount <= 0)
				return "11|Invalid amount";
			if (!take(e, amount))
				return "11|Insufficient balance";
			t.balance += amount;
			return "10|" + amount + "~" + amount + "~" + t.balance;
		}
		default:
			return "11|command " + cmd + " is not served";
		}
	}

	/** Takes amount from the card or account if its balance allows. */
	private static boolean take(BankServer.Entry e, long amount) {
		if (e.balance < amount)
			return false;
		e.balance -= amount;
		return true;
	}

	/** True when the digit at index at of id is the mod-11 check digit of digits. */
	static boolean checkDigit(String digits, String id, int at) {
		if (digits.isEmpty() || !(digits + id).matches("[0-9]+"))
			return false;
		long sum = 0;
		for (int i = 0; i < digits.length(); i++)
			sum += (digits.charAt(digits.length() - 1 - i) - '0') * (i % 6 + 2);
		sum %= 11;
		return (sum < 2 ? 0 : 11 - sum) == id.charAt(at) - '0';
	}

	/** The bill's service from the service digit of its bill id (water, electricity, gas, ...). */
	private static String service(char digit) {
		String[] codes = { "WA", "EL", "GA", "TC", "MC" };
		int i = digit - '1';
		return i >= 0 && i < codes.length ? codes[i] : "MN";
	}
}
