package dml.pcms.mpc.droid.prz;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.TicalAccountInfo;
import dml.pcms.mpc.droid.prz.ui.ConfigurationsList;
import dml.pcms.mpc.droid.prz.ui.ConfirmSendActivity;
import dml.pcms.mpc.droid.prz.ui.RFIDTransfer;
import dml.pcms.mpc.droid.prz.ui.ResponseActivity;
import dml.pcms.mpc.droid.prz.ui.TransferMoneyActivity;
import dml.pcms.mpc.droid.prz.ui.ViewRegularCodes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Transfers (issue 7), each run as a user would with the bank and SMS-centre stand-ins answering:
 * card to card and account to account (106 owner inquiry handed over to 102), the newer transfer
 * forms, SATNA/PAIA, regular transfers, remittances (106 then 55) and the toll tag's account.
 */
@RunWith(RobolectricTestRunner.class)
public class TransfersTest {

	private static final String CARD = "6037701234567890", OTHER_CARD = "6037709876543210";
	/**
	 * The tests below show the starting balances: CARD at 15,000,000 and OTHER_CARD at 7,000,000
	 * (a 500,000 transfer leaves 14,500,000 and 7,500,000). ACCOUNT starts at 98,000,000 and
	 * OTHER_ACCOUNT at 430,500 (3,000,000 in gives 3,430,500).
	 */
	private static final String ACCOUNT = "0101234567", OTHER_ACCOUNT = "0101234568";

	/**
	 * A new RunApp is made for every test, so no balance or saved entry is shared between tests.
	 */
	private RunApp app;

	/** Registers the phone (key exchange by SMS) and one card; ends on the card list. */
	@Before
	public void register() throws Exception {
		app = new RunApp();
		app.open();
		// REGISTER runs before ADD_CARD, and every test's first steps assume the card list these
		// two step sets end on.
		app.steps(RunApp.REGISTER);
		app.steps(RunApp.ADD_CARD);
	}

	@After
	public void close() {
		app.close();
	}

	private long balance(String number) {
		return app.getBank().getEntry(number).balance;
	}

	private void assertShows(String text) {
		// The whole screen text is the failure message, so a failed match prints what was actually
		// shown.
		assertTrue(app.screen(), app.screen().contains(text));
	}

	@Test
	public void cardToCardAsksTheOwnerThenMovesTheMoney() throws Exception {
		// The destination card field is still empty, so the form stops on its length check and
		// stays on TransferMoneyActivity.
		app.steps("item:My card", "item:Transfer funds to card", "type:txtAmount=500000", "click:btnOK");
		assertEquals("Des card length invalid", ShadowToast.getTextOfLatestToast());
		assertEquals(TransferMoneyActivity.class, app.current().getClass());

		// 106 brings the owner's name; the reply turns the request into 102, which asks for the PIN
		app.steps("type:txtDstCard=" + OTHER_CARD, "click:btnOK", "click:btnOK");
		assertEquals(ConfirmSendActivity.class, app.current().getClass());
		// The confirmation holds a request whose command is 102, not the 106 that was sent first,
		// which shows the inquiry's reply replaced it.
		assertEquals(102, ((ConfirmSendActivity) app.current()).getRequestInfo().Command);
		assertShows("Destination Card Owner / Reza Karimi");
		app.steps("click:btnOK", "type:cardPassword=1234", "click:btnPassOK");
		assertShows("Transaction Code");
		assertShows("Journal Number");
		// 15,000,000 - 500,000 = 14,500,000 and 7,000,000 + 500,000 = 7,500,000: the source drops
		// by exactly the amount.
		assertEquals(14500000, balance(CARD));
		assertEquals(7500000, balance(OTHER_CARD));

		// more than the card holds: the bank refuses and nothing moves
		app.steps("click:btnOK", "dialog:Yes", "item:Transfer funds to card", "type:txtDstCard=" + OTHER_CARD,
				"type:txtAmount=90000000", "click:btnOK", "click:btnOK", "click:btnOK", "type:cardPassword=1234",
				"click:btnPassOK");
		assertShows("Result / Insufficient balance");
		assertEquals(14500000, balance(CARD));
	}

	@Test
	public void accountToAccountOverTheWebService() throws Exception {
		// GPRS sending to the @bank address is saved first, so everything after goes over the web
		// service rather than SMS. Adding the account takes the PIN and a confirmed send before
		// its menu can be reached.
		app.steps("start:ChooseSMSSendType", "click:chkGPRS", "type:EditText01=@bank", "click:btnSaveSMSSendType",
				"back", "item:Accounts", "item:Add account", "type:txtAccountNumber=" + ACCOUNT,
				"type:txtAccountTitle=Main", "click:btnAccountOK", "type:cardPassword=1234", "click:btnPassOK",
				"click:btnOK", "click:btnOK", "dialog:Yes", "item:Main", "item:Transfer funds to account",
				"type:txtDstCard=" + OTHER_ACCOUNT, "type:txtAmount=3000000", "click:btnOK", "click:btnOK");
		assertShows("Destination Account Owner / Ali Ahmadi");
		app.steps("click:btnOK", "type:cardPassword=5678", "click:btnPassOK");
		assertShows("Incorrect PIN");
		assertEquals(98000000, balance(ACCOUNT));

		app.steps("click:btnOK", "dialog:Yes", "item:Transfer funds to account", "type:txtDstCard=" + OTHER_ACCOUNT,
				"type:txtAmount=3000000", "click:btnOK", "click:btnOK", "click:btnOK", "type:cardPassword=1234",
				"click:btnPassOK");
		assertShows("Result / Accomplished Successfully.");
		// 98,000,000 - 3,000,000 = 95,000,000, and the destination rises from 430,500 to
		// 3,430,500.
		assertEquals(95000000, balance(ACCOUNT));
		assertEquals(3430500, balance(OTHER_ACCOUNT));

		// the account's transactions then list it, as the bank recorded it
		app.steps("click:btnOK", "dialog:Yes", "item:Get transactions", "type:cardPassword=1234", "click:btnPassOK",
				"click:btnOK");
		// The match includes the nested layout with its four-space indent, so action and amount
		// must belong to the same listed transaction.
		assertTrue(app.screen(), app.screen().contains("- Action / Transfer To\n    - Amount (Rials) / 3000000"));
	}

	@Test
	public void newerCardFormWithASavedDestinationAndConfirmTransfer() throws Exception {
		// The saved destination card titled Reza is written straight through the DAO, so the
		// selectAccount dialog below has an entry to pick.
		new DataBaseHelper(app.current()).getTicalAccountInfoDao().create(
				new TicalAccountInfo(app.current(), "Reza", OTHER_CARD, Enumeration.eFINANCIALACCOUNTType.CART));
		// These extras are what a services list would pass. The same start is reused under two
		// different navigators.
		String start = "start:TransferMoneyCardActivity?Command=106&Type=8&destinationType=2&CardNumber=" + CARD;
		// under the Maskan navigator, whose menu offers this form, its history button opens the history of this service, empty so far
		app.steps("navigator:MaskanNavigator", start, "click:history_btn");
		assertEquals("No log found", ShadowToast.getTextOfLatestToast());
		// Under the Agri navigator the form is reopened, the saved card is picked, and an amount
		// of 0 is refused with a toast before anything is sent.
		app.steps("navigator:AgriNavigator", start, "click:selectAccount", "dialog:Reza", "type:Amount=0", "click:submit");
		assertEquals("Invalid amount", ShadowToast.getTextOfLatestToast());
		app.steps("type:Amount=250000", "click:submit", "click:btnOK", "click:btnOK", "type:cardPassword=1234",
				"click:btnPassOK");
		assertShows("Journal Number");
		// 7,000,000 + 250,000.
		assertEquals(7250000, balance(OTHER_CARD));

		// as a 106 reply would open it: the owner in "info", the inquiry's request and tracking code
		String confirm = "start:ConfirmTransferActivity?Command=106&Type=8&destinationType=2&TrackingCode=1700000000001"
				+ "&CardNumber=" + CARD + "&Parameters=" + OTHER_CARD + "%231%2C000%232%23&info=Reza Karimi";
		app.steps(confirm, "click:btnOK", "type:cardPassword=1234", "click:btnPassOK");
		assertEquals(ResponseActivity.class, app.current().getClass());
		assertShows("Transaction Code");
		// 7,250,000 + 1,000: the amount comes from the confirmation's own Parameters, with no form
		// filled in.
		assertEquals(7251000, balance(OTHER_CARD));
		// the same confirmation from the options menu, with a card number holding spaces
		app.steps(confirm.replace(OTHER_CARD, "6037 7098 7654 3210"), "menu:OK", "type:cardPassword=1234", "click:btnPassOK");
		assertShows("Transaction Code");
		// The card number written with spaces still lands on OTHER_CARD: 7,251,000 + 1,000 =
		// 7,252,000.
		assertEquals(7252000, balance(OTHER_CARD));
	}

	@Test
	public void satnaAndPaiaToAnotherBanksAccount() throws Exception {
		String satna = "start:TransferSatnaActivity?Command=102&Type=12&destinationType=3&AccountNumber=" + ACCOUNT;
		// One screen serves both flows. destinationType 3 with command 102 sends SATNA at once,
		// while destinationType 4 with 106 first asks for the owner.
		String paia = "start:TransferSatnaActivity?Command=106&Type=12&destinationType=4&AccountNumber=" + ACCOUNT;
		app.steps(satna, "type:DestinationAccountNumber=2101200000", "type:Amount=400000", "click:submit");
		// The ten-digit destination is refused on the device; the 24-digit one typed next passes.
		assertEquals("Invalid Sheba number", ShadowToast.getTextOfLatestToast());
		app.steps("type:DestinationAccountNumber=210120000000009876543210", "click:submit", "type:cardPassword=1234",
				"click:btnPassOK", "click:btnOK");
		assertShows("Journal Number");
		// 98,000,000 - 400,000 = 97,600,000. The destination, stored under IR plus the typed
		// digits, goes from 2,500,000 to 2,900,000.
		assertEquals(97600000, balance(ACCOUNT));
		assertEquals(2900000, balance("IR210120000000009876543210"));

		// PAIA asks the owner first; a wrong check digit is the bank's refusal
		app.steps(paia, "type:DestinationAccountNumber=910560000000445566778801", "type:Amount=100000", "click:submit",
				"type:cardPassword=1234", "click:btnPassOK", "click:btnOK");
		assertShows("Result / Invalid IBAN");
		// This number differs from the refused one only in its last digit, and this time the bank
		// accepts it and returns the owner.
		app.steps(paia, "type:DestinationAccountNumber=910560000000445566778800", "type:Amount=100000", "click:submit",
				"type:cardPassword=1234", "click:btnPassOK", "click:btnOK");
		assertShows("Destination Account Owner / Hamid Rezaei");
		app.steps("click:btnOK", "type:cardPassword=1234", "click:btnPassOK");
		assertShows("Transaction Code");
		// The PAIA destination goes from 900,000 to 1,000,000.
		assertEquals(1000000, balance("IR910560000000445566778800"));
	}

	@Test
	public void regularTransfersUnderTheirBanksNavigator() throws Exception {
		// the Maskan navigator routes these screens; its services list opens them with the account's services
		String open = "start:RegularTransfer?Type=12&services=23;30&AccountNumber=" + ACCOUNT;
		// A start year of 1390 is refused locally as before today; the loop below then retypes the
		// year.
		app.steps("navigator:MaskanNavigator", open, "click:New regular transfer", "type:reg_transfer_amount=200000",
				"type:reg_transfer_card_number=" + OTHER_ACCOUNT, "type:reg_transfer_year=1390", "type:reg_transfer_month=2",
				"type:reg_transfer_day=1", "type:reg_transfer_rate=1", "type:reg_transfer_rate_count=1",
				"type:reg_transfer_count=12", "click:submit");
		assertEquals("The start date is before today", ShadowToast.getTextOfLatestToast());
		// Two transfers are created, 1499 first, then 1498. After each success the form is
		// refilled without a year, which the next pass types in before submitting.
		for (String year : new String[] { "1499", "1498" }) {
			app.steps("type:reg_transfer_year=" + year, "click:submit", "type:cardPassword=1234", "click:btnPassOK",
					"click:btnOK");
			assertShows("Result / Accomplished Successfully.");
			app.steps(open, "click:New regular transfer", "type:reg_transfer_amount=200000",
					"type:reg_transfer_card_number=" + OTHER_ACCOUNT, "type:reg_transfer_month=2", "type:reg_transfer_day=1",
					"type:reg_transfer_rate=1", "type:reg_transfer_rate_count=1", "type:reg_transfer_count=12");
		}

		// 72: the transfers starting in the range are listed
		app.steps(open, "click:View regular transfers", "type:reg_transfer_from_year=1499",
				"type:reg_transfer_from_month=1", "type:reg_transfer_from_day=1", "type:reg_transfer_to_year=1499",
				"type:reg_transfer_to_month=12", "type:reg_transfer_to_day=29", "click:view_continue",
				"type:cardPassword=1234", "click:btnPassOK", "click:btnOK");
		// The range 1499/01/01 to 1499/12/29 takes the transfer starting 1499/02/01 and leaves out
		// 1498/02/01; the fields of a row are joined by '~'.
		assertShows("~" + OTHER_ACCOUNT + "~200000~1499/02/01~active");
		assertTrue(app.screen(), !app.screen().contains("1498/02/01"));

		// -121 lists the codes; picking one cancels it (-122, sent without a PIN)
		app.steps(open, "click:Regular transfer codes", "click:btnOK", "type:cardPassword=1234", "click:btnPassOK",
				"click:btnOK");
		assertEquals(ViewRegularCodes.class, app.current().getClass());
		assertShows("1498/02/01~active");
		// The 1499 row is picked by its displayed text and cancelled, so the next listing keeps
		// only 1498/02/01.
		app.steps("item:" + row("1499/02/01"), "click:btnOK");
		assertShows("Result / Accomplished Successfully.");
		app.steps(open, "click:Regular transfer codes", "click:btnOK", "type:cardPassword=1234", "click:btnPassOK",
				"click:btnOK");
		assertShows("1498/02/01~active");
		assertTrue(app.screen(), !app.screen().contains("1499/02/01"));
	}

	/** The row of the list shown that holds text. */
	private String row(String text) {
		// Returns the text after the first "- " of the first line containing text. A line with no
		// "- " still loses its first character, since indexOf gives -1 and +2 makes 1.
		for (String line : app.screen().split("\n"))
			if (line.contains(text))
				return line.substring(line.indexOf("- ") + 2).trim();
		// No line matched, so the failure carries the whole screen.
		throw new AssertionError(app.screen());
	}

	@Test
	public void remittanceUnderItsBanksNavigator() throws Exception {
		// The destination account, typed in four parts, is reused for both the account source and
		// the card source below.
		String[] destination = { "type:first_part=110", "type:second_part=10", "type:third_part=9988776",
				"type:fourth_part=1" };
		app.steps("navigator:ENNavigator", "start:ENTransferMoneyToAccountActivity?Command=106&Type=12&AccountNumber=110-10-5566778-1");
		app.steps(destination);
		// A zero amount is stopped locally with a toast and nothing is sent.
		app.steps("type:transfer_to_account_amount_text=0", "click:submit");
		assertEquals("Cannot transfer with zero credit", ShadowToast.getTextOfLatestToast());
		// 106 asks for the owner; its reply sends the remittance (55) on
		app.steps("type:transfer_to_account_amount_text=300000", "click:submit", "click:btnOK");
		assertShows("Neda Sadeghi");
		app.steps("click:btnOK");
		assertShows("Transaction Code");
		// The source account started at 12,000,000 and shows 11,700,000 after the 300,000
		// remittance. Its PIN here is 2468.
		balanceShows("Type=12&AccountNumber=110-10-5566778-1", "2468", "11,700,000");

		// Same destination, now from the card. The two btnOK clicks after submit confirm the 106
		// inquiry and then the send that its reply starts.
		app.steps("start:TransferMoneyCardToAccountActivity?Command=106&Type=8&CardNumber=" + CARD);
		app.steps(destination);
		app.steps("type:money_transfer_card_amount=200000", "click:btn_submit", "click:btnOK", "click:btnOK");
		assertShows("Transaction Code");
		// 15,000,000 - 200,000 = 14,800,000 on the card.
		balanceShows("Type=8&CardNumber=" + CARD, "1234", "14,800,000");
		app.steps("start:ENTransferMoneyToAccountActivity?Command=106&Type=12&AccountNumber=110-10-5566778-1",
				"menu:Configuration");
		// The options menu's Configuration item on the remittance form leads to
		// ConfigurationsList.
		assertEquals(ConfigurationsList.class, app.current().getClass());
	}

	@Test
	public void tollTagAccountTransferUnderItsBanksNavigator() throws Exception {
		// opened with no extras, or with a number no stored serial has, it shows an empty form
		Robolectric.buildActivity(RFIDTransfer.class).setup();
		// as the Maskan navigator opens it from the tag's services ("etctransfer")
		app.steps("navigator:MaskanNavigator", "start:RFIDTransfer?number=1234567890128",
				"start:RFIDTransfer?Command=-120&Type=8&Parameters=3210987654326%23&CardNumber=" + CARD,
				"type:serial_text=1234567890127", "type:amount_text=50000", "click:db_but_apply");
		// The serial ending in 7 is refused on the device before any send; the one ending in 8
		// below passes.
		assertEquals("Wrong check digit", ShadowToast.getTextOfLatestToast());
		// -120 asks for the tag account's owner; its reply sends the transfer (-123) on
		app.steps("type:serial_text=1234567890128", "click:db_but_apply", "click:btnOK", "click:btnOK");
		assertShows("Transaction Code");
		// 15,000,000 - 50,000 = 14,950,000.
		balanceShows("Type=8&CardNumber=" + CARD, "1234", "14,950,000");
	}

	/** A balance request (101), as the services list asks for it, shows the balance. */
	private void balanceShows(String source, String pin, String shown) throws Exception {
		// Command 101 with the source extras opens the PIN screen directly. After the PIN, its OK
		// and the confirmation's OK, the response must contain shown, written with thousands
		// separators.
		app.steps("start:PasswordActivity?Command=101&" + source, "type:cardPassword=" + pin, "click:btnPassOK",
				"click:btnOK");
		assertShows(shown);
	}
}
