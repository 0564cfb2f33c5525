/*
 * Drives the app through RunApp from a fresh key exchange and card registration into each payment
 * flow, then checks both what the screen shows and how the balances in BankServer's ledger moved.
 * Every test builds its own RunApp through open, reads the balances it needs before the flow
 * starts, and closes the app in a finally block so the bank server stops even when an assertion
 * fails. Screens are reached either through menu items from the main menu or directly with a
 * start: step built from START. The last test calls Helper and BillInfo directly, with no app
 * running.
 */
package dml.pcms.mpc.droid.prz;

import dml.pcms.mpc.droid.prz.common.BillInfo;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.ui.BillPaymentActivity;
import dml.pcms.mpc.droid.prz.ui.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.bank.BankServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Bills, charge vouchers, top-ups, payments by payment id, purchases and toll tags, each from the
 * app's start (or its screen, started as its callers start it) with the bank and SMS-centre
 * stand-ins answering from the ledger.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

	/**
	 * CARD must be the card that RunApp.ADD_CARD registers, because the tests read its ledger
	 * entry by this number. ACCOUNT is the account that open(true) adds, and the account-paid bill
	 * is debited from it.
	 */
	private static final String CARD = "6037701234567890", ACCOUNT = "0101234567";
	/**
	 * This is a format for start: steps. %s takes the activity's simple name, and start() copies
	 * Type and CardNumber into the CommandRequestInfo fields of the same names. Callers append
	 * further &Field=value pairs such as Command.
	 */
	private static final String START = "start:%s?Type=8&CardNumber=" + CARD;

	/** Key exchange, then the ledger's first card (and, if asked, first account) registered. */
	private RunApp open(boolean account) throws Exception {
		RunApp app = new RunApp();
		app.open();
		app.steps(RunApp.REGISTER);
		app.steps(RunApp.ADD_CARD);
		// The account steps begin with back because ADD_CARD ends on the card list, and the
		// Accounts item sits in the main menu below it.
		if (account)
			app.steps("back", "item:Accounts", "item:Add account", "type:txtAccountNumber=" + ACCOUNT,
					"type:txtAccountTitle=My account", "click:btnAccountOK", "type:cardPassword=1234",
					"click:btnPassOK", "click:btnOK", "click:btnOK", "dialog:Yes");
		return app;
	}

	/**
	 * The balance is read from BankServer's ledger, not from the app, so a flow's debit shows up
	 * as the difference from a value read before that flow.
	 */
	private static long balance(RunApp app, String number) {
		return app.getBank().getEntry(number).balance;
	}

	/**
	 * Takes one screen() snapshot and checks that each text is a substring of it; the failure
	 * message carries the whole screen. screen() reports a toast only when it appeared after the
	 * current step began, so a toast must be asserted right after the step that raised it.
	 */
	private static void assertShows(RunApp app, String... texts) {
		String screen = app.screen();
		for (String t : texts)
			assertTrue(t + " in\n" + screen, screen.contains(t));
	}

	@Test
	public void billByCardVerifiesThenPaysAndByAccountRefusesAWrongPaymentId() throws Exception {
		RunApp app = open(true);
		try {
			// The balances are read after open, so the debits from registration are not part of
			// the expected differences.
			long card = balance(app, CARD), account = balance(app, ACCOUNT);
			// The first attempt uses a payment id that the app rejects on the phone. The toast
			// appears and the screen stays on BillPaymentActivity, so the next step only retypes
			// the payment field.
			app.steps("item:My account", "item:Bill", "type:txtBillId=765432145626", "type:txtBillPayment=4830283",
					"click:btnOK");
			assertShows(app, "BillPaymentActivity", "toast: \"Bill payment invalid\"");
			app.steps("type:txtBillPayment=4830282", "click:btnOK", "type:cardPassword=1234", "click:btnPassOK");
			// On the account path the service and amount appear after the PIN and before the OK
			// that pays.
			assertShows(app, "Electricity Bill", "48,000");
			app.steps("click:btnOK");
			assertShows(app, "ResponseActivity", "Journal Number", "Accomplished Successfully");
			// The debit equals the 48,000 that the confirmation showed at the previous check.
			assertEquals(account - 48000, balance(app, ACCOUNT));

			// card: the bank verifies the ids (122) and names the amount, then the PIN pays (103)
			app.steps("click:btnOK", "dialog:Yes", "back", "back", "item:Cards", "item:My card", "item:Bill",
					"type:txtBillId=123456712317", "type:txtBillPayment=12530188", "click:btnOK", "click:btnOK");
			// On the card path the confirmation comes before the PIN, the reverse of the account
			// path above.
			assertShows(app, "Your Request To Pay", "Water Bill", "125,000");
			app.steps("click:btnOK", "type:cardPassword=1234", "click:btnPassOK");
			assertShows(app, "ResponseActivity", "Transaction Code", "Accomplished Successfully");
			assertEquals(card - 125000, balance(app, CARD));
		} finally {
			app.close();
		}
	}

	@Test
	public void billByBarcodeOrManuallyFromTheChoice() throws Exception {
		RunApp app = open(false);
		try {
			long card = balance(app, CARD);
			// Command=122 is set on the request. The scanned text reaches the waiting screen
			// through the scan: step, because open registered a scanner activity that lies outside
			// the app.
			app.steps(String.format(START, "ChooseBillPaymentType") + "&Command=122",
					"click:barcode_bill_payment_type_button", "scan:07654321456260000004830283", "click:barcode_pay",
					"click:btnOK");
			// a bill the bank finds wrong (the payment id's check digits) is refused
			assertShows(app, "Payment ID invalid");
			app.steps(String.format(START, "ChooseBillPaymentType") + "&Command=122",
					"click:barcode_bill_payment_type_button", "scan:01234567123170000012530188", "click:barcode_pay",
					"click:btnOK", "click:btnOK",
					"type:cardPassword=1234", "click:btnPassOK");
			assertShows(app, "Water Bill", "Accomplished Successfully");
			// Only the second scan is charged, so the refused first bill must have left the card
			// untouched.
			assertEquals(card - 125000, balance(app, CARD));

			// Without a Command, choosing manual entry on either choice screen (with or without
			// the EN prefix) leads to BillPaymentActivity.
			app.steps(String.format(START, "ChooseBillPaymentType"), "click:manual_bill_payment_type_button");
			assertEquals(BillPaymentActivity.class, app.current().getClass());
			app.steps(String.format(START, "ENChooseBillPaymentType"), "click:manual_bill_payment_type_button");
			assertEquals(BillPaymentActivity.class, app.current().getClass());
		} finally {
			app.close();
		}
	}

	@Test
	public void chargeVoucherIssuesSerialAndPinAndRecordsTheSale() throws Exception {
		RunApp app = open(false);
		try {
			long card = balance(app, CARD);
			// The ledger appends one record for each voucher sold, so the count taken before the
			// flow is the index of the new sale.
			int sold = app.getBank().getEntry(CARD).vouchers.size();
			// The wrong PIN is refused. The OK and Yes that follow leave the result screen, so
			// Charge purchase can be reached again from the card's menu.
			app.steps("item:My card", "item:Charge purchase", "item:MCI", "item:200000", "click:btnOK",
					"type:cardPassword=4321", "click:btnPassOK", "click:btnOK");
			assertShows(app, "Incorrect PIN");
			app.steps("click:btnOK", "dialog:Yes", "item:Charge purchase", "item:MCI", "item:20000", "click:btnOK",
					"type:cardPassword=1234", "click:btnPassOK", "click:btnOK");
			BankServer.Entry e = app.getBank().getEntry(CARD);
			assertEquals(sold + 1, e.vouchers.size());
			// Each sale record is a String array. Element 0 is compared with a fixed value, and
			// elements 1 and 2 must appear on the result screen as the serial and the password.
			String[] sale = e.vouchers.get(sold);
			assertEquals("2", sale[0]);
			assertShows(app, "Charge Serial / " + sale[1], "Charge Password / " + sale[2]);
			// Only the 20,000 voucher is charged; the refused 200,000 attempt must not move the
			// balance.
			assertEquals(card - 20000, e.balance);
		} finally {
			app.close();
		}
	}

	@Test
	public void topUpOwnNumberWithAnAmountAndAnotherNumberDirectly() throws Exception {
		RunApp app = open(false);
		try {
			long card = balance(app, CARD);
			// Tops up the card's own number with a typed amount.
			app.steps(String.format(START, "TopUpActivity"), "item:Specify the amount", "type:amountEdit=30000",
					"click:btnSubmit", "type:cardPassword=1234", "click:btnPassOK", "click:btnOK");
			assertShows(app, "ResponseActivity", "Accomplished Successfully");
			assertEquals(card - 30000, balance(app, CARD));
			// its history opens once: back returns to the top-up
			app.steps(String.format(START, "TopUpActivity"), "click:history_btn", "back");
			assertShows(app, "TopUpActivity");

			// A six-digit number is refused on the phone with a toast, and the screen stays on
			// DirectTopUp, so only the number is retyped.
			app.steps(String.format(START, "DirectTopUp"), "item:Another number", "type:mobile_number_input=935111",
					"click:submit_btn");
			assertShows(app, "DirectTopUp", "toast: \"Enter a valid mobile number\"");
			app.steps("type:mobile_number_input=9351112233", "item:Irancell", "item:50000", "click:submit_btn",
					"type:cardPassword=1234", "click:btnPassOK", "click:btnOK");
			assertShows(app, "Charge Vendor / Irancell", "Accomplished Successfully");
			// 80,000 is 30,000 plus 50,000, because card was read before the first top-up.
			assertEquals(card - 80000, balance(app, CARD));
		} finally {
			app.close();
		}
	}

	@Test
	public void paymentByPaymentIdVerifiesThenPaysTheInstallment() throws Exception {
		RunApp app = open(true);
		try {
			// debt is the ledger entry of the number entered as the payment target, and it must
			// drop by the same amount the card pays.
			long card = balance(app, CARD), debt = balance(app, "6037705555000011");
			// Command and paymentType go into the request through start(). The first PIN only
			// verifies the target and opens PaymentActivity with the amount the bank returned
			// already filled in.
			app.steps(String.format(START, "PaymentsCardsList") + "&Command=111&paymentType=8",
					"item:New card payment", "type:txtCardNumber=6037705555000011", "click:btnOK",
					"type:cardPassword=1234", "click:btnPassOK", "click:btnOK");
			assertEquals(PaymentActivity.class, app.current().getClass());
			assertShows(app, "Maryam Rahimi", "#txtAmount \"3500000\"");
			// The second PIN pays.
			app.steps("click:btnOK", "type:cardPassword=1234", "click:btnPassOK", "click:btnOK");
			assertShows(app, "Payment Amount In Rial / 3,500,000", "Accomplished Successfully");
			assertEquals(card - 3500000, balance(app, CARD));
			assertEquals(debt - 3500000, balance(app, "6037705555000011"));

			// from an account, to a number that is no payment id
			app.steps("start:ChoosePaymentType?Type=12&Command=111&AccountNumber=" + ACCOUNT,
					"click:btnChoosePaymentTypeAccount", "item:New account payment", "type:txtCardNumber=0101234568",
					"click:btnOK", "type:cardPassword=1234", "click:btnPassOK", "click:btnOK");
			// The refusal arrives on ResponseActivity after the same steps that verified the card
			// target above, so no PaymentActivity is reached.
			assertShows(app, "ResponseActivity", "Payment ID not found");
		} finally {
			app.close();
		}
	}

	@Test
	public void purchaseIsVerifiedThenPaidWithThePin() throws Exception {
		RunApp app = open(false);
		try {
			long card = balance(app, CARD);
			// An unknown merchant id is refused before any PIN is asked for.
			app.steps(String.format(START, "PurchaseActivity"), "type:txtDstCard=999999", "type:txtAmount=250000",
					"click:btnOK", "click:btnOK");
			assertShows(app, "Invalid Merchant");
			app.steps(String.format(START, "PurchaseActivity"), "type:txtDstCard=123456", "type:txtAmount=250000",
					"click:btnOK", "click:btnOK");
			// A known merchant id returns a verification screen with the merchant's details, and
			// only then is the PIN asked for.
			assertShows(app, "Purchase Verify", "Sepah Book Store, Tehran");
			app.steps("click:btnOK", "type:cardPassword=1234", "click:btnPassOK", "click:btnOK");
			assertShows(app, "Purchase", "Accomplished Successfully");
			assertEquals(card - 250000, balance(app, CARD));
			// The merchant's entry ends at exactly the amount paid, so the ledger must start it at
			// zero.
			assertEquals(250000, balance(app, "123456"));

			// merchant ids kept on the phone
			app.steps("start:MerchantList", "item:New merchant", "type:txtMerchantId=123456", "click:btnOK",
					"item:New merchant", "type:txtMerchantId=123456", "click:btnOK");
			// The second add of the same id is not accepted, and the screen stays on
			// MerchantActivity. back then returns to the list, where the stored row is edited.
			assertShows(app, "MerchantActivity");
			app.steps("back", "item:123456", "type:txtMerchantId=654321", "click:btnOK");
			// The edit is checked in the phone's database through the DAO: exactly one row must
			// carry the new id.
			assertEquals(1, new DataBaseHelper(app.current()).getMerchantInfoDao().queryForEq("MerchantId", "654321").size());
		} finally {
			app.close();
		}
	}

	@Test
	public void tollTagServicesAndCharge() throws Exception {
		RunApp app = open(false);
		try {
			long card = balance(app, CARD);
			// The serial, the service and the amount are all chosen on one screen before the PIN.
			app.steps(String.format(START, "EvoucherRFIDActivity"), "type:txtRFIDSerial=1234567890128",
					"item:Pay toll service e-voucher", "item:Pay toll charge amount other", "type:txtRFIDOtherAmount=35000",
					"click:btnOK", "type:cardPassword=1234", "click:btnPassOK", "click:btnOK");
			// The result reports both the amount charged and the tag's balance after the charge.
			assertShows(app, "Performed charge amount / 35,000", "Pay toll balance / 115,000");
			assertEquals(card - 35000, balance(app, CARD));

			// A serial that differs only in its last digit is refused on the phone.
			app.steps("start:RFIDSerialList", "item:Add new serial", "type:serial_text=1234567890127",
					"click:db_but_apply");
			assertShows(app, "Wrong check digit");
			app.steps("type:serial_text=1234567890128", "click:db_but_apply", "item:Financial balance", "click:btnOK");
			// The balance query reports the same 115,000 that the charge result showed, so both
			// read the same ledger entry.
			assertShows(app, "Balance In Rial / 115,000");
			// Each service is reached again by backing out to the serial's menu. Deactivation
			// clears the entry's active flag, and the ride activation that follows is refused
			// because of that state.
			app.steps("back", "back", "back", "item:Deactivation", "click:btnOK");
			assertFalse(app.getBank().getEntry("1234567890128").active);
			app.steps("back", "back", "back", "item:Activate ride", "click:btnOK");
			assertShows(app, "Toll tag is not active");
			// the tag voucher needs a card whose services name the tags; this build stores none
			app.steps("back", "back", "back", "item:Buy e-voucher");
			assertShows(app, "No RFID found");
			// the stored serial's own row is the one deleted
			app.steps("start:RFIDSerialList", "long:1234567890128", "dialog:Delete serial");
			assertFalse(app.screen(), app.screen().contains("1234567890128"));
		} finally {
			app.close();
		}
	}

	/** The bill rules the app checks before sending and the bank checks again. */
	@Test
	public void billIdRules() {
		// CheckBillID accepts the bill id and refuses the same id with its last digit changed.
		assertTrue(Helper.CheckBillID("123456712317"));
		assertFalse(Helper.CheckBillID("123456712318"));
		// CheckPaymentID takes the payment id first and the bill id second.
		assertTrue(Helper.CheckPaymentID("12530188", "123456712317"));
		assertFalse(Helper.CheckPaymentID("12530189", "123456712317"));
		// the same payment id checks against its own bill id only
		assertFalse(Helper.CheckPaymentID("12530188", "765432145626"));

		// amount in thousands before the year, period and check digits; service from the bill id
		BillInfo water = BillInfo.Create("12530188", "123456712317", "en_US", (byte) 12);
		// The four-argument Create is given no service name, so the type comes from the bill id;
		// the last argument is the card version.
		assertEquals(125000, water.priceNumber);
		assertEquals("Water Bill", water.billType);
		assertEquals(7, water.billId);
		assertEquals(1, water.periodNumber);
		BillInfo power = BillInfo.Create("4830282", "765432145626", "en_US", (byte) 12);
		assertEquals(48000, power.priceNumber);
		assertEquals("Electricity Bill", power.billType);
		// a card at version 4 or later takes the service the bank names
		assertEquals("Gas Bill", BillInfo.Create("12530188", "123456712317", "en_US", "GA", (byte) 8).billType);
	}
}
