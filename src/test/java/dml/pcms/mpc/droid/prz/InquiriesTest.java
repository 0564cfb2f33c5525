/*
 * Drives inquiry and report screens with step strings on a registered RunApp (item:, type:,
 * click:, start:, dialog:, back, navigator:) and checks the screen dump it prints.
 * CardsAccountsTest.send returns a reply screen, and rows keeps only its indented "name / value"
 * lines. Expected amounts and service lists are read from app.getBank() entries, so each test
 * follows the ledger rather than repeating its numbers. Each UI test closes its app in finally.
 * translatorBranches skips the screens and feeds hand-built CommandResponseInfo objects to
 * CommandResponseTranslator.
 */
package dml.pcms.mpc.droid.prz;

import android.app.Activity;

import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.common.NameValueList;
import dml.pcms.mpc.droid.prz.sqlite.AccountInfo;
import dml.pcms.mpc.droid.prz.sqlite.CardInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.LogInfo;
import dml.pcms.mpc.droid.prz.ui.ConfirmSendActivity;
import dml.pcms.mpc.droid.prz.ui.ResponseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Inquiries and reports, from the start command with the bank and SMS-centre stand-ins answering
 * from the ledger; screens no menu of this build reaches are started as their callers start them.
 */
@RunWith(RobolectricTestRunner.class)
public class InquiriesTest {

	/**
	 * Both card numbers are keys into the bank ledger (getEntry). They differ only in the last
	 * digit.
	 */
	private static final String CARD = "6037701234567890", CARD2 = "6037701234567891";
	/**
	 * Account numbers, also used as keys into the bank ledger.
	 */
	private static final String ACCOUNT = "0101234567", ACCOUNT2 = "0101234568";

	/** Registered, with the ledger's cards and accounts kept on the phone as 105 keeps them. */
	private static RunApp withCardsAndAccounts() throws Exception {
		// The current activity serves as the Context for the database helper and for the setters
		// that take one.
		RunApp app = CardsAccountsTest.registered();
		Activity a = app.current();
		DataBaseHelper db = new DataBaseHelper(a);
		// The titles are the labels the tests pick with "item:". "Lost" is saved on the phone, but
		// errorReplies expects its balance reply to be "No Card Record.".
		String[][] kept = { { CARD, "Gold" }, { CARD2, "Silver" }, { "6037700000000009", "Lost" } };
		for (String[] c : kept) {
			CardInfo card = new CardInfo();
			card.setCardNumber(c[0], a);
			card.setTitle(c[1]);
			// Rows are written straight through the DAOs, so the card and account lists show them
			// without any request.
			db.getCardInfoDao().create(card);
		}
		for (String[] c : new String[][] { { ACCOUNT, "Main" }, { ACCOUNT2, "Savings" } }) {
			AccountInfo account = new AccountInfo();
			account.setAccountNumber(c[0], a);
			account.setTitle(c[1]);
			db.getAccountInfoDao().create(account);
		}
		return app;
	}

	/**
	 * US locale forces comma grouping whatever the device locale, so 15000000 becomes
	 * "15,000,000", matching the reply screen.
	 */
	private static String grouped(long n) {
		return String.format(Locale.US, "%,d", n);
	}

	private static void check(boolean condition, RunApp app) {
		// On failure the whole screen dump is the assert message.
		assertTrue(app.screen(), condition);
	}

	/** The reply screen's rows, one a line ("name / value"). */
	private static List<String> rows(String screen) {
		// Only lines starting with the 6-character prefix "    - " count as rows, and the prefix
		// is cut off. A screen with none gives an empty list.
		List<String> rows = new ArrayList<String>();
		for (String line : screen.split("\n"))
			if (line.startsWith("    - "))
				rows.add(line.substring(6));
		return rows;
	}

	@Test
	public void accountBalance() throws Exception {
		RunApp app = withCardsAndAccounts();
		try {
			// A two-digit password only raises a toast; the same screen then takes the right one.
			app.steps("item:Accounts", "item:Main", "item:Balance", "type:cardPassword=12", "click:btnPassOK");
			check(app.screen().contains("toast:"), app);
			app.steps("type:cardPassword=1234", "click:btnPassOK");
			check(CardsAccountsTest.send(app).contains(grouped(app.getBank().getEntry(ACCOUNT).balance)), app);
			// Back to the account list. Savings has its own PIN, 5678.
			app.steps("back", "item:Savings", "item:Balance", "type:cardPassword=5678", "click:btnPassOK");
			check(CardsAccountsTest.send(app).contains(grouped(app.getBank().getEntry(ACCOUNT2).balance)), app);
		} finally {
			app.close();
		}
	}

	@Test
	public void accountTransactions() throws Exception {
		RunApp app = withCardsAndAccounts();
		try {
			app.steps("item:Accounts", "item:Main", "item:Get transactions", "type:cardPassword=1234", "click:btnPassOK");
			// Two rows come before the first transaction, so index 2 is the newest entry.
			List<String> rows = rows(CardsAccountsTest.send(app));
			// newest first, Shamsi month/day and time: 2024-02-28 10:15 is 1402/12/09
			assertEquals(rows.toString(), "Action / Bill", rows.get(2));
			assertEquals("Amount (Rials) / 350000", rows.get(3));
			assertEquals("Date / 12/09 10:15", rows.get(4));
			// The older entry (10/25 09:00) and the closing balance, grouped, are also on the
			// statement.
			assertTrue(rows.toString(), rows.contains("Date / 10/25 09:00") && rows.contains("Balance / 98,000,000"));

			// the newer statement form, as its navigator opens it from the services menu
			app.steps("navigator:ENNavigator", "start:LastTransactionsActivity?Type=8&CardNumber=" + CARD, "item:Last 3",
					"click:submit", "type:cardPassword=1234", "click:btnPassOK");
			assertEquals(ConfirmSendActivity.class, app.current().getClass());
			app.step("click:btnOK");
			rows = rows(app.screen());
			assertEquals(ResponseActivity.class, app.current().getClass());
			// "Last 3" gives exactly three "Action / " rows. The newest is a transfer, and the
			// balance shown is 15,000,000.
			assertEquals(rows.toString(), 3, rows.stream().filter(r -> r.startsWith("Action / ")).count());
			assertTrue(rows.toString(), rows.get(2).equals("Action / Transfer To") && rows.contains("Balance / 15,000,000"));
		} finally {
			app.close();
		}
	}

	@Test
	public void lastThreeVouchers() throws Exception {
		RunApp app = withCardsAndAccounts();
		try {
			// The first search uses the preselected operator. The later one picks MCI before
			// pressing OK.
			app.steps("item:Cards", "item:Gold", "item:Last e-voucher purchases", "click:btnLastEvoucherOK",
					"type:cardPassword=1234", "click:btnPassOK");
			List<String> rows = rows(CardsAccountsTest.send(app));
			// the three newest Irancell vouchers of the ledger, newest first, amount in rials
			assertEquals(rows.toString(), List.of("Charge Serial / 100200300404", "Charge Serial / 100200300403",
					"Charge Serial / 100200300402"), rows.stream().filter(r -> r.startsWith("Charge Serial")).toList());
			assertTrue(rows.toString(), rows.contains("Charge Amount in Rial / 50,000"));
			app.steps("item:Last e-voucher purchases", "item:MCI", "click:btnLastEvoucherOK", "type:cardPassword=1234",
					"click:btnPassOK");
			rows = rows(CardsAccountsTest.send(app));
			assertTrue(rows.toString(), rows.contains("Charge Serial / 200300400501") && rows.contains("Charge Password / 5555666677778888"));
		} finally {
			app.close();
		}
	}

	@Test
	public void installmentStatus() throws Exception {
		RunApp app = CardsAccountsTest.registered();
		// Saves "Home loan" (0109990001) so the agri list dialog later offers it.
		try {
			app.steps("start:OtherServicesActivity", "item:Saved accounts", "item:Add a new account",
					"type:txtAccountNumber=0109990001", "type:txtAccountTitle=Home loan", "click:btnAccountOK");
			// as the services menu's "installmentinfo" opens it for the chosen account
			app.steps("start:InstallmentAccountNumberActivity?Command=118&Type=12&AccountNumber=" + ACCOUNT,
					"click:chooseAccount");
			check(app.screen().contains("Enter the account number"), app);
			// Picking "Home loan" from the saved-account dialog supplies the number, and the
			// inquiry is then sent.
			app.steps("click:agriListButton", "dialog:Home loan", "click:chooseAccount");
			List<String> rows = rows(CardsAccountsTest.send(app));
			assertTrue(rows.toString(), rows.containsAll(List.of("Loan Card's Owner Name / Mehr Housing Loan",
					"Payment Remain In Rial / 120,000,000", "Payment Amount In Rial / 6,200,000",
					"First payment date / 1401/03/15", "Orgin Amount In Rial / 250,000,000")));
			// ACCOUNT2 is typed instead. The bank then answers with "No account Record.".
			app.steps("start:InstallmentAccountNumberActivity?Command=118&Type=12&AccountNumber=" + ACCOUNT,
					"type:accountnumber=" + ACCOUNT2, "click:chooseAccount");
			check(CardsAccountsTest.send(app).contains("No account Record."), app);
		} finally {
			app.close();
		}
	}

	@Test
	public void paiaInquiry() throws Exception {
		RunApp app = CardsAccountsTest.registered();
		try {
			// as the services menu's "PAIAINQUIRY" opens it for the chosen account (command 91)
			app.steps("start:PaiaInquryActivity?Command=91&Type=12&AccountNumber=" + ACCOUNT, "click:paia_inquiry_button");
			// An empty input is refused with "This field is required" before any request is made.
			check(app.screen().contains("This field is required"), app);
			app.steps("type:paia_inquiry_input=7001234567", "click:paia_inquiry_button");
			// The request parameter is the input with "#" appended.
			assertEquals("7001234567#", ((ConfirmSendActivity) app.current()).getRequestInfo().Parameters);
			app.step("click:btnOK");
			assertEquals(ResponseActivity.class, app.current().getClass());
			// The reply screen carries the LogInfo under Constants._LOGINFO, holding both the
			// request and the response.
			LogInfo log = (LogInfo) app.current().getIntent().getSerializableExtra(Constants._LOGINFO);
			assertEquals("7001234567#", log.getCommandRequestInfo().Parameters);
			assertEquals("Settled", log.getCommandResponseInfo().Response);
			// A tracking number the ledger lacks is answered with the bank's own message.
			app.steps("click:btnOK", "dialog:Yes", "start:PaiaInquryActivity?Command=91&Type=12&AccountNumber=" + ACCOUNT,
					"type:paia_inquiry_input=7009999999", "click:paia_inquiry_button");
			check(CardsAccountsTest.send(app).contains("No PAIA transfer has the tracking number 7009999999"), app);
		} finally {
			app.close();
		}
	}

	@Test
	public void reportMenuByServiceCodes() throws Exception {
		RunApp app = CardsAccountsTest.registered();
		try {
			// as the services menu's "groupoperations" opens it, with the services the bank lists
			app.step("start:LastTransactionsServicesList?Type=8&CardNumber=" + CARD + "&services="
					+ app.getBank().getEntry(CARD).services);
			List<String> items = rows(app.screen());
			// Only the services this card has, in this order.
			assertEquals(List.of("Last e-voucher purchases", "Last bills", "Last transfers", "Get transactions"), items);
			app.steps("item:Last transfers", "type:cardPassword=1234", "click:btnPassOK");
			String reply = CardsAccountsTest.send(app);
			// The reply screen shows the report title in quotes.
			assertTrue(reply, reply.contains("\"Last Transfers\""));
			List<String> rows = rows(reply);
			// The transfers report has two transfer rows and no bill rows.
			assertEquals(rows.toString(), 2, rows.stream().filter(r -> r.equals("Action / Transfer To")).count());
			assertFalse(rows.toString(), rows.contains("Action / Bill"));

			app.step("start:LastTransactionsServicesList?Type=12&AccountNumber=" + ACCOUNT + "&services="
					+ app.getBank().getEntry(ACCOUNT).services);
			items = rows(app.screen());
			// The account's services add "Send to mail" and "Subsidies" to the list.
			assertTrue(items.toString(), items.contains("Send to mail") && items.contains("Subsidies"));
			app.steps("item:Last bills", "type:cardPassword=1234", "click:btnPassOK");
			rows = rows(CardsAccountsTest.send(app));
			assertTrue(rows.toString(), rows.contains("Action / Bill") && !rows.contains("Action / Transfer To"));
			app.step("start:LastTransactionsServicesList?Type=12&AccountNumber=" + ACCOUNT + "&services="
					+ app.getBank().getEntry(ACCOUNT).services);
			app.steps("item:Subsidies", "type:cardPassword=1234", "click:btnPassOK");
			rows = rows(CardsAccountsTest.send(app));
			// Subsidies shows two deposits of 455000. Transaction amounts stay ungrouped, unlike
			// balances.
			assertEquals(rows.toString(), 2, rows.stream().filter(r -> r.equals("Amount (Rials) / 455000")).count());
			app.step("start:LastTransactionsServicesList?Type=8&CardNumber=" + CARD2 + "&services="
					+ app.getBank().getEntry(CARD2).services);
			// CARD2's services give an empty list.
			assertTrue(rows(app.screen()).isEmpty());
		} finally {
			app.close();
		}
	}

	@Test
	public void errorReplies() throws Exception {
		RunApp app = withCardsAndAccounts();
		try {
			app.steps("item:Cards", "item:Gold", "item:Balance", "type:cardPassword=9999", "click:btnPassOK");
			// Each error comes back as a "Result / " row on the reply screen.
			check(CardsAccountsTest.send(app).contains("Result / Incorrect PIN."), app);
			app.steps("back", "item:Lost", "item:Balance", "type:cardPassword=1234", "click:btnPassOK");
			check(CardsAccountsTest.send(app).contains("Result / No Card Record."), app);
			app.steps("back", "item:Silver", "item:Last e-voucher purchases", "click:btnLastEvoucherOK",
					"type:cardPassword=4321", "click:btnPassOK");
			check(CardsAccountsTest.send(app).contains("Result / No charge voucher of this operator was bought with this card"), app);
			app.steps("back", "back", "item:Accounts", "item:Savings", "item:Get transactions", "type:cardPassword=1111",
					"click:btnPassOK");
			check(CardsAccountsTest.send(app).contains("Result / Incorrect PIN."), app);
		} finally {
			app.close();
		}
	}

	/** The translator's rows for the replies these jobs rest on, and each error code's message. */
	@Test
	public void translatorBranches() throws Exception {
		// Each entry holds a result code, the response text and the expected "Result" row. With
		// code 11, a non-blank response is shown as is and a blank one falls back to "operation is
		// failed". Code 13 shows the raw text. 12, 50, 55, 80 and 85 give fixed messages.
		Object[][] errors = { { 11, "Insufficient balance", "Insufficient balance" }, { 11, " ", "operation is failed" },
				{ 12, "", "No Mobile Record." }, { 13, "raw text", "raw text" }, { 50, "", "No Card Record." },
				{ 55, "", "Incorrect PIN." }, { 80, "", "No account Record." }, { 85, "", "Incorrect PIN." } };
		for (Object[] e : errors)
			assertTrue(e[0] + " " + rowsOf(101, (Integer) e[0], (String) e[1]), rowsOf(101, (Integer) e[0], (String) e[1])
					.contains("Result / " + e[2]));

		// Command 104: "~"-separated "type;amount;yyyyMMddHHmm" entries, ending with the balance.
		// Type 9 is Bill and 1 is Transfer To. 202402281015 becomes 12/09 10:15 and 202402011300
		// becomes 11/12 13:00. Blank " / " rows come first and last, and result 10 adds
		// "Accomplished Successfully.".
		List<String> rows = rowsOf(104, 10, "9;350000;202402281015~1;2000000;202402011300~98000000");
		assertEquals(List.of(" / ", "Action / Bill", "Amount (Rials) / 350000", "Date / 12/09 10:15", "Action / Transfer To",
				"Amount (Rials) / 2000000", "Date / 11/12 13:00", "Balance / 98,000,000", "Result / Accomplished Successfully.",
				" / "), rows);
		assertTrue(rowsOf(87, 10, "1;500000;202403050810").contains("Action / Transfer To"));
		// Type 3 shows as "Deposit", in the same entry format under command 97.
		assertTrue(rowsOf(97, 10, "3;455000;202401200000").contains("Action / Deposit"));
		// Command 99: comma-separated serial, password, amount and tracking code. The amount 10
		// shows as "10,000" rials.
		assertTrue(rowsOf(99, 10, "100200300404,1111222233337777,10,5000000005").containsAll(List.of(
				"Charge Serial / 100200300404", "Charge Amount in Rial / 10,000", "Tracking Code / 5000000005")));
		// Command 98 shows the IBAN as it is.
		assertTrue(rowsOf(98, 10, "IR860160000000000101234567").contains("IBAN number / IR860160000000000101234567"));
		// 118: with a remaining amount, the loan layout; with none, amount, status and opening date
		assertTrue(rowsOf(118, 10, "Mehr~250000000~6200000~14010315~120000000").contains("Payment Remain In Rial / 120,000,000"));
		// A blank fifth field selects the opening-date layout, where 14010315 becomes 1401/03/15.
		assertTrue(rowsOf(118, 10, "Mehr~250000000~Open~14010315~ ").contains("Opening Date / 1401/03/15"));
	}

	/**
	 * Builds a reply by hand, with no network or keys. The byte casts hold because every command
	 * and result used here is at most 127. Names and values are trimmed and joined with " / ", so
	 * an empty row reads " / ".
	 */
	private static List<String> rowsOf(int command, int result, String response) {
		CommandResponseInfo info = new CommandResponseInfo();
		info.Command = (byte) command;
		info.Result = (byte) result;
		info.Response = response;
		NameValueList list = new NameValueList();
		new CommandResponseTranslator(info, "en_US").fetchMessage(list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++)
			rows.add(list.getNameValue(i).getName().trim() + " / " + list.getNameValue(i).getValue().trim());
		return rows;
	}
}
