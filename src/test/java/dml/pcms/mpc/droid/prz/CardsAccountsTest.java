/*
 * Robolectric tests that drive the app through RunApp's scripted steps (taps, typing, list items,
 * long presses, dialog answers and direct activity starts with extras). After the steps they check
 * the text of the current screen and the rows stored through DataBaseHelper's DAOs. Most tests
 * begin with registered() and use send() to confirm a request, read its reply and leave the reply
 * screen. Each test closes its RunApp in a finally block, so a failed assertion still releases it.
 * Numbers are read back through getters that take a context, while the raw stored fields must
 * differ from the typed numbers.
 */
package dml.pcms.mpc.droid.prz;

import android.app.Activity;
import android.widget.EditText;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.InvalidAccountNoException;
import dml.pcms.mpc.droid.prz.base.RequestInfoContainer;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.sqlite.AccountInfo;
import dml.pcms.mpc.droid.prz.sqlite.CardInfo;
import dml.pcms.mpc.droid.prz.sqlite.Charity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.TicalAccountInfo;
import dml.pcms.mpc.droid.prz.ui.AccountList;
import dml.pcms.mpc.droid.prz.ui.BillPaymentActivity;
import dml.pcms.mpc.droid.prz.ui.CardList;
import dml.pcms.mpc.droid.prz.ui.ChangePasswordActivity;
import dml.pcms.mpc.droid.prz.ui.EvoucherActivity;
import dml.pcms.mpc.droid.prz.ui.LastThreeEvoucherCharge;
import dml.pcms.mpc.droid.prz.ui.PasswordActivity;
import dml.pcms.mpc.droid.prz.ui.ServicesList;
import dml.pcms.mpc.droid.prz.ui.TransferMoneyActivity;
import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ENCardUpdateCIFPassword;
import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ENCardUpdateListActivity;
import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.AccountText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * Cards, accounts, saved destinations and the service menus, from the start command with the bank
 * and SMS-centre stand-ins answering; screens no menu of this build reaches are started as their
 * callers start them.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsAccountsTest {

	/** First run: language, app password and the key exchange, ending on the main menu. */
	static RunApp registered() throws Exception {
		RunApp app = new RunApp();
		app.open();
		app.steps(RunApp.REGISTER);
		return app;
	}

	/** Confirms the request shown, sends it, and returns to the screen the app opens after sending. */
	static String send(RunApp app) throws Exception {
		app.step("click:btnOK");
		// The first OK confirms the request, and the screen read right after it is the reply that
		// is returned; the second OK and the "Yes" answer then leave the reply screen.
		String reply = app.screen();
		app.steps("click:btnOK", "dialog:Yes");
		return reply;
	}

	private static void check(boolean condition, RunApp app) {
		// The whole screen text is the failure message, so a failed check shows what was
		// displayed.
		assertTrue(app.screen(), condition);
	}

	@Test
	public void registerAccounts() throws Exception {
		RunApp app = registered();
		try {
			Dao<AccountInfo, Integer> accounts = new DataBaseHelper(app.current()).getAccountInfoDao();
			// A title without a number must be refused on the form itself, before any PIN is
			// asked.
			app.steps("item:Accounts", "item:Add account", "type:txtAccountTitle=Main", "click:btnAccountOK");
			check(app.screen().contains("Account number empty"), app);

			// With the number added the form goes on to the PIN screen; PIN 9999 gets "Incorrect
			// PIN." and the next number, sent with PIN 1234, has no record.
			app.steps("type:txtAccountNumber=0101234567", "click:btnAccountOK", "type:cardPassword=9999", "click:btnPassOK");
			check(send(app).contains("Incorrect PIN."), app);
			app.steps("item:Add account", "type:txtAccountNumber=0101999999", "type:txtAccountTitle=Nobody",
					"click:btnAccountOK", "type:cardPassword=1234", "click:btnPassOK");
			check(send(app).contains("No account Record."), app);
			// Neither refused reply may leave a stored account row.
			assertEquals(0, accounts.countOf());

			app.steps("item:Add account", "type:txtAccountNumber=0101234567", "type:txtAccountTitle=Main",
					"click:btnAccountOK", "type:cardPassword=1234", "click:btnPassOK");
			// The reply is not checked here; the stored rows and the list are checked further
			// down.
			send(app);
			// a payment-only (loan) account: the reply's "2~x" type field
			app.steps("item:Add account", "type:txtAccountNumber=0109990001", "type:txtAccountTitle=Loan",
					"click:btnAccountOK", "type:cardPassword=7777", "click:btnPassOK");
			send(app);
			// After the last send the app is back on AccountList, showing both titles.
			assertEquals(AccountList.class, app.current().getClass());
			check(app.screen().contains("- Main") && app.screen().contains("- Loan"), app);
			AccountInfo main = accounts.queryForEq("title", "Main").get(0);
			// The context-taking getter must give back the typed number while the raw column holds
			// something else, so the number is not stored as typed.
			assertEquals("0101234567", main.getAccountNumber(app.current()));
			assertNotEquals("0101234567", main.getAccountNumberRaw());
			// Type 1 for the ordinary account and 2 for the loan, both taken from the bank's
			// reply.
			assertEquals(1, main.getAccountType());
			assertEquals(2, accounts.queryForEq("title", "Loan").get(0).getAccountType());
		} finally {
			app.close();
		}
	}

	@Test
	public void renameAndRemoveCardsAndAccounts() throws Exception {
		RunApp app = new RunApp();
		app.open();
		try {
			// Rows are written straight to the database before any list opens, so the lists can
			// only show what is stored.
			Activity a = app.current();
			DataBaseHelper db = new DataBaseHelper(a);
			// stored ahead of the others: a payment card not saved from cards and a type 3 account, neither listed
			CardInfo hidden = new CardInfo();
			hidden.setCardNumber("6037705555000011", a);
			hidden.setCardType((byte) 2);
			hidden.setSaveFromCards(false);
			db.getCardInfoDao().create(hidden);
			AccountInfo other = new AccountInfo();
			other.setAccountNumber("0109990001", a);
			other.setAccountType((byte) 3);
			db.getAccountInfoDao().create(other);
			// Each card gets an account numbered "01" plus the card's digits from index 8, e.g.
			// 6037701234567890 gives 0134567890 ("First account").
			for (String[] c : new String[][] { { "6037701234567890", "First" }, { "6037701234567891", "Second" } }) {
				CardInfo card = new CardInfo();
				card.setCardNumber(c[0], a);
				card.setTitle(c[1]);
				db.getCardInfoDao().create(card);
				AccountInfo account = new AccountInfo();
				account.setAccountNumber("01" + c[0].substring(8), a);
				account.setTitle(c[1] + " account");
				db.getAccountInfoDao().create(account);
			}
			// as the main menu opens the lists
			app.steps("start:CardList?Type=8", "long:Second", "dialog:Edit card", "type:txtCardTitle=Travel",
					"click:btnCardOK");
			// Editing keeps the user on CardList, with the new title shown and the old one gone.
			assertEquals(CardList.class, app.current().getClass());
			check(app.screen().contains("- Travel") && !app.screen().contains("- Second"), app);
			app.steps("long:First", "dialog:Delete card");
			check(!app.screen().contains("- First") && app.screen().contains("- Travel"), app);
			// The hidden card was created first, so once First is deleted, index 1 of all cards
			// holds the renamed card, whose number must still read back as typed.
			assertEquals("6037701234567891", db.getCardInfoDao().queryForAll().get(1).getCardNumber(a));

			// Type=12 opens the account list just as Type=8 opened the card list.
			app.steps("start:AccountList?Type=12", "long:First account", "dialog:Edit account",
					"type:txtAccountTitle=Salary", "click:btnAccountOK");
			assertEquals(AccountList.class, app.current().getClass());
			check(app.screen().contains("- Salary") && !app.screen().contains("- First account"), app);
			app.steps("long:Second account", "dialog:Delete account");
			check(app.screen().contains("- Salary") && !app.screen().contains("- Second account"), app);
			// Two rows remain: the unlisted type 3 account and the renamed Salary account.
			assertEquals(2, db.getAccountInfoDao().countOf());
		} finally {
			app.close();
		}
	}

	@Test
	public void serviceMenusOpenTheirScreens() throws Exception {
		RunApp app = new RunApp();
		app.open();
		try {
			// Each row holds the menu label, the activity it must open, and the command that
			// activity's request must carry.
			Object[][] card = { { "Balance", PasswordActivity.class, 101 },
					{ "Transfer funds to card", TransferMoneyActivity.class, 106 },
					{ "Bill", BillPaymentActivity.class, 122 }, { "Charge purchase", EvoucherActivity.class, 121 },
					{ "Last e-voucher purchases", LastThreeEvoucherCharge.class, 99 },
					{ "Block card", PasswordActivity.class, 114 } };
			Object[][] account = { { "Balance", PasswordActivity.class, 101 },
					{ "Transfer funds to account", TransferMoneyActivity.class, 106 },
					{ "Bill", BillPaymentActivity.class, 103 }, { "Get transactions", PasswordActivity.class, 104 },
					{ "Change account pass", ChangePasswordActivity.class, 120 } };
			// as CardList and AccountList open it for the chosen card or account
			for (Object[][] menu : new Object[][][] { card, account }) {
				app.step(menu == card ? "start:ServicesList?Type=8&CardNumber=6037701234567890"
						: "start:ServicesList?Type=12&AccountNumber=0101234567");
				List<String> shown = new ArrayList<String>();
				// Menu entries are the screen lines indented with "    - "; the six-character
				// prefix is cut off to leave the label.
				for (String line : app.screen().split("\n"))
					if (line.startsWith("    - "))
						shown.add(line.substring(6));
				// Comparing counts also catches a menu showing entries the table lacks.
				assertEquals(menu.length, shown.size());
				for (Object[] item : menu) {
					assertTrue(shown.contains(item[0]));
					app.step("item:" + item[0]);
					assertEquals(item[1], app.current().getClass());
					CommandRequestInfo request = ((RequestInfoContainer) app.current()).getRequestInfo();
					// Command is compared as a byte, so the table's Integer is narrowed first.
					assertEquals(((Integer) item[2]).byteValue(), request.Command);
					// The card or account number given in the start extras must reach the request
					// unchanged.
					assertEquals(menu == card ? "6037701234567890" : "0101234567",
							menu == card ? request.CardNumber : request.AccountNumber);
					// Back must return to ServicesList so the next item is picked from the same
					// menu.
					app.step("back");
					assertEquals(ServicesList.class, app.current().getClass());
				}
			}
		} finally {
			app.close();
		}
	}

	@Test
	public void savedDestinations() throws Exception {
		RunApp app = new RunApp();
		app.open();
		try {
			// as the newer main menu opens "other services"
			app.steps("start:OtherServicesActivity", "item:Saved cards", "item:Add a new card", "type:txtAccountTitle=Reza",
					"click:btnAccountOK");
			// A title without a number is refused with a message.
			check(app.screen().contains("Card number empty"), app);
			// The second attempt to add 6037701234567891, under the title Again, shows "Card
			// saved"; the single card left after Second is deleted shows that no second row was
			// kept.
			app.steps("type:txtAccountNumber=6037709876543210", "click:btnAccountOK", "item:Add a new card",
					"type:txtAccountNumber=6037701234567891", "type:txtAccountTitle=Second", "click:btnAccountOK",
					"item:Add a new card", "type:txtAccountNumber=6037701234567891", "type:txtAccountTitle=Again",
					"click:btnAccountOK");
			check(app.screen().contains("Card saved"), app);
			// Opening a saved entry fills the form with its stored number, read here from the
			// field looked up by its id name.
			app.steps("back", "item:Reza");
			assertEquals("6037709876543210", ((EditText) app.current().findViewById(
					app.current().getResources().getIdentifier("txtAccountNumber", "id", app.current().getPackageName())))
					.getText().toString());
			// Renaming goes through the same form; deleting needs the dialog item and then the
			// positive confirmation.
			app.steps("type:txtAccountTitle=Reza K", "click:btnAccountOK", "long:Second", "dialog:Delete account",
					"dialog:positive");
			check(app.screen().contains("- Reza K") && !app.screen().contains("- Second"), app);

			app.steps("back", "item:Saved accounts", "item:Add a new account", "type:txtAccountNumber=0109990001",
					"type:txtAccountTitle=Home loan", "click:btnAccountOK");
			// getList reads saved destinations by kind: CART for cards, ACCOUNT for accounts.
			List<TicalAccountInfo> cards = TicalAccountInfo.getList(app.current(), Enumeration.eFINANCIALACCOUNTType.CART);
			List<TicalAccountInfo> accounts = TicalAccountInfo.getList(app.current(), Enumeration.eFINANCIALACCOUNTType.ACCOUNT);
			assertEquals(1, cards.size());
			assertEquals("6037709876543210", cards.get(0).getAccountNumber(app.current()));
			// The public accountNumber field differs from the number, so the value is not stored
			// as typed.
			assertNotEquals("6037709876543210", cards.get(0).accountNumber);
			assertEquals("Home loan", accounts.get(0).getTitle());
			assertEquals("0109990001", accounts.get(0).getAccountNumber(app.current()));
		} finally {
			app.close();
		}
	}

	@Test
	public void ibanFromOtherServices() throws Exception {
		RunApp app = registered();
		try {
			// Continuing with an empty number field is refused.
			app.steps("start:OtherServicesActivity", "item:Sheba number", "click:cont26");
			check(app.screen().contains("Input account title invalid"), app);
			app.steps("type:textNumberEdit=0101234567", "click:cont26");
			String reply = send(app);
			// The IBAN is the text after "IBAN number / " up to the end of that line; 14 is that
			// label's length.
			String iban = reply.substring(reply.indexOf("IBAN number / ") + 14).split("\n")[0];
			// It must be "IR" plus 24 digits and end with the typed account number.
			assertTrue(reply, iban.matches("IR[0-9]{24}") && iban.endsWith("0101234567"));
			// The standard IBAN mod-97 check: the digits after the first four, then 1827, then the
			// two check digits, must leave remainder 1.
			assertEquals(1, new BigInteger(iban.substring(4) + "1827" + iban.substring(2, 4)).mod(BigInteger.valueOf(97)).intValue());

			// Another known account also gets an IBAN; an unknown one gets "No account Record.".
			app.steps("start:OtherServicesActivity", "item:Sheba number", "type:textNumberEdit=0101234568", "click:cont26");
			check(send(app).contains("IBAN number / IR"), app);
			app.steps("start:OtherServicesActivity", "item:Sheba number", "type:textNumberEdit=0101111111", "click:cont26");
			check(send(app).contains("No account Record."), app);
		} finally {
			app.close();
		}
	}

	@Test
	public void newerCardAndAccountForms() throws Exception {
		RunApp app = registered();
		try {
			// CardActivity's CARD_NEW opens ValidateAlertForm (Eghtesad Novin and Post Bank navigators)
			app.step("start:ValidateAlertForm?Command=105&Type=8&CardNumber=6037701234567891&CardTitle=Spare");
			// The confirmation shows the card number in groups of four, together with the given
			// title.
			check(app.screen().contains("6037 7012 3456 7891") && app.screen().contains("Spare"), app);
			// msgBtnOk accepts the confirmation and leads on to the PIN screen.
			app.steps("click:msgBtnOk", "type:cardPassword=4321", "click:btnPassOK");
			send(app);
			assertEquals(CardList.class, app.current().getClass());
			check(app.screen().contains("- Spare"), app);
			// a payment-only card: the reply's "x~2" type field
			app.steps("start:ValidateAlertForm?Command=105&Type=8&CardNumber=6037705555000011&CardTitle=Loan card",
					"click:msgBtnOk", "type:cardPassword=5555", "click:btnPassOK");
			send(app);
			check(app.screen().contains("- Loan card"), app);
			Dao<CardInfo, Integer> cards = new DataBaseHelper(app.current()).getCardInfoDao();
			// The card types come from the bank's replies: 1 for Spare and 2 for the payment-only
			// card.
			assertEquals(1, cards.queryForEq("title", "Spare").get(0).getCardType());
			assertEquals(2, cards.queryForEq("title", "Loan card").get(0).getCardType());

			// AccountActivity's ACCOUNT_NEW opens ValidateAccountForm (Eghtesad Novin navigator)
			app.step("start:ValidateAccountForm?Command=105&Type=12&AccountNumber=0101234568&AccountTitle=Savings");
			// The account confirmation shows the number and title as passed in the extras.
			check(app.screen().contains("0101234568") && app.screen().contains("Savings"), app);
			app.steps("click:msgBtnOk", "type:cardPassword=5678", "click:btnPassOK");
			send(app);
			assertEquals(AccountList.class, app.current().getClass());
			check(app.screen().contains("- Savings"), app);

			// the four-part account form, routed and answered by the navigator that opens it
			app.steps("navigator:ENNavigator", "start:AccountENActivity?Type=12", "type:acc_part1=02", "type:acc_part2=850",
					"type:acc_part3=1234567", "type:acc_part4=1", "type:title_entry=Business", "click:add");
			// A first part of "02" has fewer than three digits, so the form refuses it.
			check(app.screen().contains("Input account incorrect"), app);
			// Only the first part is retyped; the other parts keep their values for the second
			// try.
			app.steps("type:acc_part1=0201", "click:add", "type:cardPassword=2468", "click:btnPassOK");
			send(app);
			AccountInfo business = new DataBaseHelper(app.current()).getAccountInfoDao().queryForEq("title", "Business").get(0);
			// The stored number joins the four parts with "-".
			assertEquals("0201-850-1234567-1", business.getAccountNumber(app.current()));
		} finally {
			app.close();
		}
	}

	@Test
	public void listsFetchedFromTheBank() throws Exception {
		RunApp app = registered();
		try {
			// the Eghtesad Novin settings open ServiceUpdateActivity; its navigator stores the lists
			DataBaseHelper db = new DataBaseHelper(app.current());
			// before the charities are fetched, the donation form has none to offer
			app.steps("navigator:ENNavigator", "start:PublicDonationActivity?Type=8&CardNumber=6037701234567890",
					"type:pcible_amount=5000", "click:btn_submit");
			// No charity is stored yet, so submitting with only an amount gives the
			// incomplete-info toast.
			assertEquals("Complete all info", ShadowToast.getTextOfLatestToast());
			// Submitting with nothing ticked must leave ServiceUpdateActivity open; the class is
			// compared by its full name.
			app.steps("start:ServiceUpdateActivity", "click:btn_submit");
			assertEquals("dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ServiceUpdateActivity", app.current().getClass().getName());
			// Ticking only cards and sending fetches this customer's cards.
			app.steps("click:check_box_card", "click:btn_submit");
			send(app);
			// the phone's customer's cards and accounts (the ledger may hold more of them), nobody else's
			app.steps("start:ENCardUpdateListActivity", "item:6037701234567891");
			String cards = app.screen();
			assertTrue(cards, cards.contains("- 6037701234567890") && cards.contains("- 6037701234567891")
					&& !cards.contains("6037709876543210") && !cards.contains("6037705555000011"));
			// Picking one item selects exactly one entry in the adapter.
			assertEquals(1, ((ENCardUpdateListActivity) app.current()).cardAdapter.getSelectedCardAdapterVOs().size());
			// the card update's password step goes on from its Continue (to the navigator's target)
			app.steps("start:ENCardUpdateCIFPassword", "click:cif_password_continue_button");
			// Continue must leave the password screen.
			assertNotEquals(ENCardUpdateCIFPassword.class, app.current().getClass());

			// Both boxes are clicked before this send; afterwards the stored accounts must hold
			// the three numbers below, and 0109990001 must not be among them.
			app.steps("start:ServiceUpdateActivity", "click:check_box_card", "click:check_box_account", "click:btn_submit");
			send(app);
			List<String> accounts = new ArrayList<String>();
			for (AccountInfo c : db.getAccountInfoDao().queryForAll())
				accounts.add(c.getAccountNumber(app.current()));
			assertTrue(accounts.toString(), accounts.containsAll(List.of("0101234567", "0101234568", "0201-850-1234567-1"))
					&& !accounts.contains("0109990001"));

			app.steps("start:ServiceUpdateActivity", "click:check_box_charity", "click:btn_submit");
			send(app);
			List<String> charities = new ArrayList<String>();
			for (Charity c : db.getCharityDao().queryForAll())
				charities.add(c.getCode() + " " + c.getName());
			// Compared as an ordered list, so both the codes and their order count.
			assertEquals(List.of("101 Mahak", "102 Kahrizak", "103 Imam Ali Foundation"), charities);
			// the donation form offers them (its command is left as its caller, EN's services list, sets it)
			app.steps("start:PublicDonationActivity?Type=8&CardNumber=6037701234567890", "item:Kahrizak",
					"type:pcible_amount=5000", "click:btn_submit");
			assertEquals(PasswordActivity.class, app.current().getClass());
			// The parameters are the charity code, the amount and the name, each ended with "#".
			assertEquals("102#5000#Kahrizak#", ((RequestInfoContainer) app.current()).getRequestInfo().Parameters);
		} finally {
			app.close();
		}
	}

	/** The four-part account of the newer forms: 3+ digits in the first part, 1+ in the others. */
	@Test
	public void accountTextParts() throws Exception {
		// A bare Activity is enough to host the AccountText view.
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		AccountText text = new AccountText(a, null);
		// The first case keeps every rule; each of the others breaks one: a two-digit first part,
		// an empty second part, an empty fourth part.
		String[][] cases = { { "020", "8", "1", "1" }, { "02", "850", "1234567", "1" }, { "0201", "", "1", "1" },
				{ "0201", "850", "1234567", "" } };
		for (String[] c : cases) {
			((EditText) text.findViewById(a.getResources().getIdentifier("first_part", "id", a.getPackageName()))).setText(c[0]);
			text.secondPart.setText(c[1]);
			text.thirdPart.setText(c[2]);
			text.fourthPart.setText(c[3]);
			try {
				// A case that does not throw must come back as its parts joined by sep and must
				// have a first part of three or more; an invalid case reaching assertTrue fails
				// the test.
				assertEquals(String.join(AccountText.sep, c), text.getText());
				assertTrue(c[0].length() >= 3);
			} catch (InvalidAccountNoException ex) {
				// An exception is only accepted for a case that breaks a rule, and it must carry
				// this message.
				assertTrue(c[0].length() < 3 || c[1].isEmpty() || c[3].isEmpty());
				assertEquals("Invalid Account", ex.getMessage());
			}
		}
		assertEquals("-", InvalidAccountNoException.COMMON_ACCOUNT_SEPARATOR);
	}
}
