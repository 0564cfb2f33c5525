/*
 * STAND-IN (part of the bank stand-in, BankServer): the bank's side of the inquiries and reports:
 * IBAN of an account (98), recent transactions (104), last transfers (87), last bills (88),
 * subsidies (97), the last three charge vouchers bought with a card (99), installment status of a
 * loan (118), a PAIA transfer by its tracking number (91), and the lists a phone fetches of its
 * customer's cards (-127), accounts (-125) and of the charities (-128). Every answer is computed
 * from the request and the ledger.
 * Ledger lines it reads (stubs/bank/ledger.txt):
 *   move;<card or account>;<type: 1 transfer, 2 purchase, 3 deposit, 5 withdrawal, 9 bill>;<amount>;<yyyyMMddHHmm>
 *   subsidy;<card or account>;<amount>;<yyyyMMddHHmm>
 *   voucher;<card>;<operator: 1 Irancell, 2 MCI>;<serial>;<PIN>;<amount>;<tracking code>
 *   services;<card or account>;<service codes the bank gives it (Enumeration.ServiceITEM), ';' between>
 *   loan;<payment-only card or account (with its due line)>;<original amount of the loan>
 *   customer;<mobile number>;<owner whose cards and accounts that phone fetches>
 *   charity;<code>;<title>;<English title>;<order>
 *   paia;<tracking number>;<paying account>;<destination IBAN>;<amount>;<state>
 * Items of a 104/87/88/97 answer are "type;amount;yyyyMMddHHmm" joined by '~', newest first, at
 * most 5 or as many as the method label asks ("Last 3"); 104 ends with the balance. A 99 answer
 * has "serial,PIN,amount in thousands,tracking code" items.
 */
package stubs.bank;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Inquiries {

	/** The bank code of this bank in its IBANs. */
	static final String BANK_CODE = "016";

	private final Map<String, List<String[]>> subsidies = new HashMap<String, List<String[]>>();
	private final Map<String, Long> loans = new HashMap<String, Long>();
	private final Map<String, String> customers = new HashMap<String, String>();
	private final List<String> charities = new ArrayList<String>();
	private final Map<String, String[]> paia = new HashMap<String, String[]>();

	/** Reads a ledger line of one of the kinds above; false if the line is of another kind. */
	boolean read(String[] f, Map<String, BankServer.Entry> ledger) {
		if (f[0].equals("move"))
			ledger.get(f[1]).moves.add(new String[] { f[2], f[3], f[4] });
		else if (f[0].equals("subsidy")) {
			if (!subsidies.containsKey(f[1]))
				subsidies.put(f[1], new ArrayList<String[]>());
			subsidies.get(f[1]).add(new String[] { "3", f[2], f[3] });
		} else if (f[0].equals("voucher"))
			ledger.get(f[1]).vouchers.add(new String[] { f[2], f[3], f[4], f[5], f[6] });
		else if (f[0].equals("services"))
			ledger.get(f[1]).services = String.join(";", java.util.Arrays.asList(f).subList(2, f.length));
		else if (f[0].equals("loan"))
			loans.put(f[1], Long.parseLong(f[2]));
		else if (f[0].equals("customer"))
			customers.put(f[1], f[2]);
		else if (f[0].equals("charity"))
			charities.add(f[1] + ";" + f[2] + ";" + f[3] + ";" + f[4]);
		else if (f[0].equals("paia"))
			paia.put(f[1], new String[] { f[2], f[3], f[4], f[5] });
		else
			return false;
		return true;
	}

	/**
	 * Result|Response of one command. e is the card or account the request names, ok whether its
	 * PIN is right, denied the code for a wrong card/account or PIN (50/55, 80/85); the lists go to
	 * the customer of the sending phone.
	 */
	String answer(int cmd, BankServer.Entry e, String pin, boolean ok, int denied, String[] p,
			Map<String, BankServer.Entry> ledger, String sender) {
		String a = p.length > 0 ? p[0] : "";
		switch (cmd) {
		case 98: // IBAN of the account; the PIN, when one is sent, must be right
			if (denied == 80 || denied == 50 || !pin.isEmpty() && !ok)
				return denied + "|";
			return "10|" + iban(e.number);
		case 104: // transactions, newest first, then the balance
		case 87: // transfers
		case 88: // bills
		case 97: { // subsidies
			if (!ok)
				return denied + "|";
			List<String[]> all = cmd == 97 ? subsidies.get(e.number) : e.moves;
			List<String> items = new ArrayList<String>();
			for (int i = all == null ? -1 : all.size() - 1; i >= 0 && items.size() < count(a); i--)
				if (cmd == 104 || cmd == 97 || all.get(i)[0].equals(cmd == 87 ? "1" : "9"))
					items.add(String.join(";", all.get(i)));
			if (cmd == 104)
				items.add(String.valueOf(e.balance));
			if (items.isEmpty())
				return "11|" + (cmd == 87 ? "No transfer" : cmd == 88 ? "No bill payment" : "No subsidy")
						+ " was found for this card or account";
			return "10|" + String.join("~", items);
		}
		case 99: { // last three charge vouchers of an operator bought with this card
			if (!ok)
				return denied + "|";
			List<String> items = new ArrayList<String>();
			for (int i = e.vouchers.size() - 1; i >= 0 && items.size() < 3; i--) {
				String[] v = e.vouchers.get(i);
				if (v[0].equals(a))
					items.add(v[1] + "," + v[2] + "," + Long.parseLong(v[3]) / 1000 + "," + v[4]);
			}
			if (items.isEmpty())
				return "11|No charge voucher of this operator was bought with this card";
			return "10|" + String.join("~", items);
		}
		case 118: { // installment: payer~original amount~installment~first payment date~remaining
			BankServer.Entry loan = ledger.get(a);
			boolean card = p.length > 1 && p[1].equals("1");
			if (!pin.isEmpty() && !ok)
				return denied + "|";
			if (loan == null || loan.type != 2 || loan.card != card || loan.date == null)
				return (card ? 50 : 80) + "|";
			Long original = loans.get(loan.number);
			return "10|" + loan.owner + "~" + (original != null ? original : loan.balance) + "~" + loan.due + "~"
					+ loan.date + "~" + loan.balance;
		}
		case 91: { // a PAIA transfer by its tracking number: its state
			String[] t = paia.get(a.trim());
			if (t == null)
				return "11|No PAIA transfer has the tracking number " + a;
			return "10|" + t[3];
		}
		case 0x81: // -127: the cards of the phone's customer (number~type pairs)
		case 0x83: { // -125: the accounts of the phone's customer
			String owner = customers.get(sender);
			if (owner == null)
				return "12|";
			List<String> items = new ArrayList<String>();
			for (BankServer.Entry x : ledger.values())
				if (x.owner.equals(owner) && x.card == (cmd == 0x81) && (x.type == 1 || x.type == 2))
					items.add(cmd == 0x81 ? x.number + "~" + x.type : x.number);
			return "10|" + String.join("~", items);
		}
		case 0x80: // -128: the charities (code;title;English title;order)
			return "10|" + String.join("~", charities);
		default:
			return "11|command " + cmd + " is not served";
		}
	}

	/**
	 * How many items a statement asks for: the number in a method label such as "Last 10" (the
	 * newer form's choice), else 5 (the services menu sends only the card or account type).
	 */
	private static int count(String method) {
		int n = 0;
		for (char c : method.toCharArray())
			if (Character.isDigit(c))
				n = n * 10 + Character.digit(c, 10);
		return method.matches("[0-9]*") || n == 0 ? 5 : Math.min(n, 10);
	}

	/** IR, the ISO 13616 check digits, the bank code and the account number padded to 19 digits. */
	static String iban(String account) {
		String digits = account.replaceAll("[^0-9]", "");
		String bban = BANK_CODE + "0000000000000000000".substring(Math.min(19, digits.length())) + digits;
		int check = 98 - new BigInteger(bban + "182700").mod(BigInteger.valueOf(97)).intValue();
		return "IR" + (check < 10 ? "0" : "") + check + bban;
	}
}
