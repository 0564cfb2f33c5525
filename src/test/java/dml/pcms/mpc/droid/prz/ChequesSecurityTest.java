/*
 * Robolectric tests of cheque requests and of card and account security. Each test starts from a
 * freshly registered phone with one card added and ends with the app closed. Requests are started
 * directly with their command and account extras, sent through send(pin), and then checked on the
 * reply screen or in the ledger entry from app.getBank(). Wrong and right PINs, blocked cards and
 * released cards are each tried over several requests, to show that a changed state lasts.
 */
package dml.pcms.mpc.droid.prz;

import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.ui.CardList;
import dml.pcms.mpc.droid.prz.ui.ChangePasswordActivity;
import dml.pcms.mpc.droid.prz.ui.ChequeSerial;
import dml.pcms.mpc.droid.prz.ui.CommandList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Cheques and card/account security (issue 9), each run as a user would with the bank and
 * SMS-centre stand-ins answering from the ledger (cheques by serial and series, card and account
 * states, PINs).
 */
@RunWith(RobolectricTestRunner.class)
public class ChequesSecurityTest {

	private static final String CARD = "6037701234567890", ACCOUNT = "0101234567";
	/**
	 * The extras that point a cheque screen at ACCOUNT as an account request (Type=12).
	 */
	private static final String CHEQUES = "&Type=12&AccountNumber=" + ACCOUNT;

	/**
	 * A new RunApp for each test, set up by register and closed by close.
	 */
	private RunApp app;

	/** Registers the phone (key exchange by SMS) and one card; ends on the card list. */
	@Before
	public void register() throws Exception {
		app = new RunApp();
		app.open();
		app.steps(RunApp.REGISTER);
		app.steps(RunApp.ADD_CARD);
	}

	@After
	public void close() {
		app.close();
	}

	private void assertShows(String text) {
		// The failure message is the screen text.
		assertTrue(app.screen(), app.screen().contains(text));
	}

	/** The PIN, confirmation and send that follow a request's own screen. */
	private void send(String pin) throws Exception {
		// The last click confirms the request; unlike the other test class's send, it stays on the
		// reply screen.
		app.steps("type:cardPassword=" + pin, "click:btnPassOK", "click:btnOK");
	}

	@Test
	public void chequeStatusBlockAndAmountConfirmation() throws Exception {
		// Command 92 with only a serial is refused by toast, and this command shows no amount
		// field.
		app.steps("start:ChequeSerial?Command=92" + CHEQUES, "type:txtChequeSerial=2001001", "click:btnChequeOk");
		assertEquals("Complete all info", ShadowToast.getTextOfLatestToast());
		assertFalse(app.screen(), app.screen().contains("#txtChequeAmount"));
		app.steps("type:txtChequeSeries=351", "click:btnChequeOk");
		send("1234");
		// Serial 2001001 with series 351 is a paid cheque; with series 352 it is not found.
		assertShows("Cheque Status / paid 5000000");
		app.steps("start:ChequeSerial?Command=92" + CHEQUES, "type:txtChequeSerial=2001001", "type:txtChequeSeries=352",
				"click:btnChequeOk");
		send("1234");
		assertShows("Result / Cheque not found");

		app.steps("start:ChequeSerial?Command=94" + CHEQUES, "type:txtChequeSerial=2001002", "type:txtChequeSeries=351",
				"click:btnChequeOk");
		send("1234");
		assertShows("Result / Accomplished Successfully.");
		// Command 94 blocks the cheque, and the ledger entry's status is checked directly.
		assertEquals("blocked", app.getBank().getEntry("cheque 2001002").status);

		// 96 needs an amount; a blocked cheque takes none
		app.steps("start:ChequeSerial?Command=96" + CHEQUES, "type:txtChequeSerial=2001002", "type:txtChequeSeries=351",
				"type:txtChequeAmount=0", "click:btnChequeOk", "type:txtChequeAmount=99999999999999999999",
				"click:btnChequeOk");
		// An amount of 0 and a 20-digit amount are both refused, leaving the user on ChequeSerial.
		assertEquals(ChequeSerial.class, app.current().getClass());
		app.steps("type:txtChequeAmount=750000", "click:btnChequeOk");
		send("1234");
		assertShows("Result / Cheque is blocked");
		app.steps("start:ChequeSerial?Command=96" + CHEQUES, "type:txtChequeSerial=2001003", "type:txtChequeSeries=351",
				"type:txtChequeAmount=750000", "click:btnChequeOk");
		send("1234");
		assertShows("Result / Accomplished Successfully.");

		// the newer form, as its navigator routes it (OK -> PIN): no series, the amount in its own row
		app.steps("start:ChequeStatusAgri?Command=96" + CHEQUES, "type:reference_input=2001003",
				"type:amount_input=800000", "click:cheque_submit_btn", "type:cardPassword=1234", "click:btnPassOK");
		assertShows("Amount (Rials) / 800000");
		// The PIN step shows the amount before confirming; then, for command 92, an empty submit
		// gets the toast and no reference field is shown.
		app.steps("click:btnOK", "start:ChequeStatusAgri?Command=92" + CHEQUES, "click:cheque_submit_btn");
		assertEquals("Complete all info", ShadowToast.getTextOfLatestToast());
		assertFalse(app.screen(), app.screen().contains("#reference_input"));
		// Under command 92 the serial goes into amount_input, the only field shown.
		app.steps("type:amount_input=2001003", "click:cheque_submit_btn");
		send("1234");
		// The cheque confirmed with 800000 now reports that amount.
		assertShows("Cheque Status / confirmed 800000");
	}

	@Test
	public void chequeBookOrder() throws Exception {
		// An empty branch code is refused on the form.
		app.steps("start:ChequeIssueRequest?Command=95" + CHEQUES, "click:btnChequeRequestOk");
		assertEquals("Complete all info", ShadowToast.getTextOfLatestToast());
		// The form takes a six-digit code, but the bank knows no such branch.
		app.steps("type:txtChequeBranchCode=123456", "click:btnChequeRequestOk");
		send("1234");
		assertShows("Result / Unknown branch");
		app.steps("start:ChequeIssueRequest?Command=95" + CHEQUES, "type:txtChequeBranchCode=1234",
				"item:25", "click:btnChequeRequestOk");
		send("1234");
		assertShows("Cheque book count / 25");
		assertShows("Result / Accomplished Successfully.");
	}

	@Test
	public void chequeIssueReportToAnEmailAddress() throws Exception {
		String report = "start:EmailList?Command=93&issendmode=true" + CHEQUES;
		app.steps(report, "item:New email", "type:txtEmailTitle=Home", "type:txtEmailAddress=ali.example.com",
				"click:btnOK");
		// An address without "@" is refused on the form.
		assertEquals("Email invalid", ShadowToast.getTextOfLatestToast());
		// an address the app lets through but the bank cannot mail to
		app.steps("type:txtEmailAddress=ali@home", "click:btnOK");
		send("1234");
		assertShows("Result / Email not send.");
		app.steps(report, "item:New email", "type:txtEmailTitle=Work", "type:txtEmailAddress=ali@example.com",
				"click:btnOK");
		send("1234");
		// The report lists a withdrawal with its amount and date.
		assertShows("Withdrawal");
		assertShows("5000000");
		assertShows("Date / 10/20 09:30");
		assertShows("Result / Accomplished Successfully.");
	}

	@Test
	public void blockedCardIsRefusedFromThenOn() throws Exception {
		app.steps("item:My card", "item:Block card");
		send("1234");
		assertShows("Result / Accomplished Successfully.");
		// The ledger shows the card blocked.
		assertTrue(app.getBank().getEntry(CARD).blocked);
		app.steps("click:btnOK", "dialog:Yes", "item:Balance");
		send("1234");
		// A later balance request, even with the right PIN, is refused.
		assertShows("Result / Card is Block");
	}

	@Test
	public void releasedCardIsDeletedFromThePhone() throws Exception {
		// the Maskan navigator's services list opens it ("SERVICE_RELEASE_CARD")
		app.steps("navigator:MaskanNavigator", "start:ReleaseCardAccountActivity?Command=119&Type=8&CardNumber=" + CARD);
		assertShows("This card will be released from mobile banking");
		app.steps("click:ok_button");
		send("4321");
		assertShows("Incorrect PIN");
		// A wrong PIN leaves the card stored on the phone.
		assertEquals(1, new DataBaseHelper(app.current()).getCardInfoDao().countOf());

		app.steps("start:ReleaseCardAccountActivity?Command=119&Type=8&CardNumber=" + CARD, "click:ok_button");
		send("1234");
		assertShows("Result / Accomplished Successfully.");
		// Success removes the card's row from the phone.
		assertEquals(0, new DataBaseHelper(app.current()).getCardInfoDao().countOf());
		app.steps("click:btnOK", "dialog:Yes", "item:Cards");
		assertEquals(CardList.class, app.current().getClass());
		assertTrue(app.screen(), !app.screen().contains("My card"));

		// registering it again with a wrong PIN leaves it released; with the right one it is back
		String balance = "start:ConfirmSendActivity?Command=101&Type=8&Password=1234&CardNumber=" + CARD;
		app.steps("item:Add card", "type:txtCardNumber=" + CARD, "type:txtCardTitle=My card", "click:btnCardOK");
		send("4321");
		assertShows("Incorrect PIN");
		// ConfirmSendActivity is started with the password in its extras to ask for a balance
		// directly; while the card is released the reply finds no record.
		app.steps(balance, "click:btnOK");
		assertShows("Result / No CardMobile Record.");
		app.steps("start:CardList", "item:Add card", "type:txtCardNumber=" + CARD, "type:txtCardTitle=My card", "click:btnCardOK");
		send("1234");
		app.steps(balance, "click:btnOK");
		// After registering again with the right PIN, the balance is shown.
		assertShows("15,000,000");
	}

	@Test
	public void changedPinsWorkAndTheOldOnesStop() throws Exception {
		// Back leaves the card list for the main menu, where the account is added.
		app.steps("back", "item:Accounts", "item:Add account", "type:txtAccountNumber=" + ACCOUNT,
				"type:txtAccountTitle=Main", "click:btnAccountOK");
		send("1234");
		app.steps("click:btnOK", "dialog:Yes", "item:Main", "item:Change account pass", "type:txtCurrentPassword=1234",
				"type:txtNewPassword=445", "type:txtNewPasswordRep=445", "click:btnOk");
		// A three-digit new password is refused for its length.
		assertEquals("Password length invalid", ShadowToast.getTextOfLatestToast());
		app.steps("type:txtNewPassword=4455", "type:txtNewPasswordRep=4456", "click:btnOk");
		assertEquals("Password repeat invalid", ShadowToast.getTextOfLatestToast());
		assertEquals(ChangePasswordActivity.class, app.current().getClass());
		// The final click confirms the change, with no PIN screen in between.
		app.steps("type:txtNewPasswordRep=4455", "click:btnOk", "click:btnOK");
		assertShows("Result / Accomplished Successfully.");

		app.steps("click:btnOK", "dialog:Yes", "item:Balance");
		// Afterwards the old PIN is refused, and the new one shows the balance.
		send("1234");
		assertShows("Incorrect PIN");
		app.steps("click:btnOK", "dialog:Yes", "item:Balance");
		send("4455");
		assertShows("98,000,000");
	}

	@Test
	public void cardSecondPinUnderItsBanksNavigator() throws Exception {
		// the services list of the Eghtesad Novin navigator opens the form ("TITLE_CHANGE_PIN2")
		app.steps("navigator:ENNavigator", "start:ChangePasswordCardActivity?Type=8&CardNumber=" + CARD,
				"type:old_password_txt=1234", "type:new_password_txt=8642", "type:confirm_password_txt=8624",
				"click:submit_btn");
		// Mismatched new and confirmation passwords are refused before anything is sent.
		assertEquals("Warn password mismatch", ShadowToast.getTextOfLatestToast());
		app.steps("type:confirm_password_txt=8642", "click:submit_btn", "click:btnOK");
		assertShows("Result / Accomplished Successfully.");
		// a balance (as the services list asks for it) takes the new PIN, no longer the old one
		String balance = "start:PasswordActivity?Command=101&Type=8&CardNumber=" + CARD;
		// The balance request is started as the services list starts it, so send goes straight to
		// the PIN.
		app.steps(balance);
		send("1234");
		assertShows("Incorrect PIN");
		app.steps(balance);
		send("8642");
		assertShows("15,000,000");
		// menu:Command list opens CommandList from the options menu of the PIN form.
		app.steps("start:ChangePasswordCardActivity?Type=8&CardNumber=" + CARD, "menu:Command list");
		assertEquals(CommandList.class, app.current().getClass());
	}
}
