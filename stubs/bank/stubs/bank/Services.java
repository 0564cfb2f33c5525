/*
 * STAND-IN (part of the bank stand-in, BankServer): the bank's side of the settings, reports,
 * activation and trace commands: SMS-centre numbers (107), configuration (108), newest version
 * (123), a report sent to an e-mail address (113) or a fax (89), activation by mobile number and
 * short code (9), and the trace of a request whose reply the phone did not get (46: the bank
 * sends its answer to that tracking code again). Every answer is computed from the request, the
 * ledger and what the bank has answered before.
 * Ledger lines it reads (stubs/bank/ledger.txt):
 *   centre;<SMS-centre number the bank answers on> (107 lists them in ledger order)
 *   configs;<configuration string the bank hands out (108)>
 *   version;<newest build of the app, yyyyMMddHHmmss>;<its version name>
 *   activation;<mobile number>;<7-digit short code given to that customer>
 */
package stubs.bank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Services {

	private final List<String> centres = new ArrayList<String>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Map<String, String> answers = new HashMap<String, String>();
	private String configs = "", build = "", version = "";

	/** Reads a ledger line of one of the kinds above; false if the line is of another kind. */
	boolean read(String[] f) {
		if (f[0].equals("centre"))
			centres.add(f[1]);
		else if (f[0].equals("configs"))
			configs = String.join(";", java.util.Arrays.asList(f).subList(1, f.length)) + ";";
		else if (f[0].equals("version")) {
			build = f[1];
			version = f[2];
		} else if (f[0].equals("activation"))
			codes.put(f[1], f[2]);
		else
			return false;
		return true;
	}

	/** Keeps the answer given to tracking code tc of this phone (for 46) and returns it. */
	synchronized String answered(String sender, String tc, String reply) {
		answers.put(sender + "|" + tc, reply);
		return reply;
	}

	/** 46: the answer given before to tracking code tc of this phone. */
	synchronized String trace(String sender, String tc) {
		String reply = answers.get(sender + "|" + tc);
		return reply != null ? reply : "11|no request with tracking code " + tc + " has reached the bank";
	}

	/**
	 * Result|Response of one command. e is the card or account the request names, ok whether its
	 * PIN is right, denied the code for a wrong card/account or PIN (50/55, 80/85).
	 */
	String answer(int cmd, BankServer.Entry e, boolean ok, int denied, String[] p) {
		String a = p.length > 0 ? p[0] : "";
		switch (cmd) {
		case 107:
			return "10|" + String.join("#", centres) + "#";
		case 108:
			return "10|" + configs;
		case 123:
			// the phone sends its build; 1: it is the newest, 2: a newer one is out
			return "10|" + version + "~" + (a.compareTo(build) >= 0 ? 1 : 2);
		case 113:
			// address#card or account type: the report goes to the address
			if (!ok)
				return denied + "|";
			return a.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "10|" + a : "114|";
		case 89: {
			// ...#option (0 fax, 1 SMS)#fax number#: the two fields the fax screen appended
			if (!ok)
				return denied + "|";
			int n = p.length - 1;
			while (n > 0 && p[n].isEmpty())
				n--;
			String fax = n > 0 ? p[n] : "";
			return fax.matches("0[0-9]{9,11}") ? "10|" + fax : "11|fax number " + fax + " is not valid";
		}
		case 9: {
			// mobile#(bank's own number)#short code
			String mobile = a, code = p.length > 2 ? p[2] : "";
			if (!codes.containsKey(mobile))
				return "12|";
			return codes.get(mobile).equals(code) ? "10|" + code + "~" + mobile : "11|the short code is not valid";
		}
		default:
			return "11|command " + cmd + " is not served";
		}
	}
}
