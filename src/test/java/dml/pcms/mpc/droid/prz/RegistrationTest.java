/*
 * Runs the first-start registration through RunApp and checks what it leaves on the phone: the
 * stored key, the card table and, after a later login, requests sent over the web service instead
 * of SMS. Each test opens a fresh RunApp and closes it in a finally block, so the bank server
 * stops.
 */
package dml.pcms.mpc.droid.prz;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.sqlite.CardInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.KeyBc;
import dml.pcms.mpc.droid.prz.ui.CommandList;
import dml.pcms.mpc.droid.prz.ui.SwitchExitActivity;

import android.telephony.SmsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * First run from the launcher: key exchange by SMS, then a card registered (wrong PIN refused,
 * right PIN stored) and its balance, answered by the bank and SMS-centre stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

	/**
	 * This is the ledger's card; its entry's balance is what the balance screen must show.
	 */
	private static final String CARD = "6037701234567890";

	@Test
	public void keyExchangeThenCardAndBalance() throws Exception {
		RunApp app = new RunApp();
		app.open();
		try {
			app.steps(RunApp.REGISTER);
			assertEquals(CommandList.class, app.current().getClass());
			// KeyBc reads the stored key through the activity. After the exchange, the encryption
			// key must differ from Constants._DEFAULT_KEY, and the mobile number must be the one
			// BankServer reports.
			KeyBc keys = new KeyBc(app.current());
			assertNotEquals(Helper.byteToHex(Constants._DEFAULT_KEY), keys.GetEncKey());
			assertEquals(app.getBank().getPhone(), keys.getMobileNumber());

			Dao<CardInfo, Integer> cards = new DataBaseHelper(app.current()).getCardInfoDao();
			app.steps("item:Cards", "item:Add card", "type:txtCardNumber=" + CARD, "type:txtCardTitle=My card",
					"click:btnCardOK", "type:cardPassword=9999", "click:btnPassOK", "click:btnOK");
			assertTrue(app.screen(), app.screen().contains("Incorrect PIN"));
			// A refused PIN leaves no card row.
			assertEquals(0, cards.countOf());

			app.steps("click:btnOK", "dialog:Yes", "item:Add card", "type:txtCardNumber=" + CARD,
					"type:txtCardTitle=My card", "click:btnCardOK", "type:cardPassword=1234", "click:btnPassOK",
					"click:btnOK");
			assertEquals(1, cards.countOf());

			app.steps("click:btnOK", "dialog:Yes", "item:My card", "item:Balance", "type:cardPassword=1234",
					"click:btnPassOK", "click:btnOK");
			// The balance is formatted with US grouping commas, which is how the screen shows
			// amounts.
			String balance = String.format(Locale.US, "%,d", app.getBank().getEntry(CARD).balance);
			assertTrue(app.screen(), app.screen().contains(balance));
		} finally {
			app.close();
		}
	}

	/**
	 * Under another bank's navigator, installed before any user row exists: the key exchange opens
	 * the menu, the activation (9) its closing screen.
	 */
	@Test
	public void keyExchangeAndActivationUnderAnotherBanksNavigator() throws Exception {
		RunApp app = new RunApp();
		app.open();
		try {
			// The navigator is set before the key exchange. The step builds the class by name and
			// installs it in BankInfo.
			app.steps("navigator:MaskanNavigator");
			app.steps(RunApp.REGISTER);
			assertEquals(CommandList.class, app.current().getClass());
			// GetMobileNumberActivity is opened directly, and its submit sends the activation.
			app.steps("start:GetMobileNumberActivity", "type:shortcode=1234567", "click:submit", "click:btnOK");
			assertEquals(SwitchExitActivity.class, app.current().getClass());
		} finally {
			app.close();
		}
	}

	@Test
	public void laterLoginThenRequestOverWebService() throws Exception {
		RunApp app = new RunApp();
		app.open();
		try {
			app.steps(RunApp.REGISTER);
			// The exchanged key is kept so the test can show that the later login reuses it
			// without a new exchange.
			String key = new KeyBc(app.current()).GetEncKey();
			// Exit closes the app: no registration screen stays under the menu
			app.steps("item:Exit", "dialog:Yes");
			assertNull(app.current());
			// Choosing GPRS with @bank stores the bank server's address as the web-service URL.
			// restart then starts a new process, so the app opens on its login screen.
			app.steps("start:ChooseSMSSendType", "click:chkGPRS", "type:EditText01=@bank", "click:btnSaveSMSSendType",
					"restart", "type:txtLoginPass=9999", "click:btnLogin");
			assertTrue(app.screen(), app.screen().contains("Login unsuccessful"));
			app.steps("type:txtLoginPass=1234", "click:btnLogin");
			assertEquals(CommandList.class, app.current().getClass());
			assertEquals(key, new KeyBc(app.current()).GetEncKey());

			// The SMS record is cleared first, so a null afterwards proves that the card
			// registration used the web service.
			shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
			app.steps("item:Cards", "item:Add card", "type:txtCardNumber=" + CARD, "type:txtCardTitle=My card",
					"click:btnCardOK", "type:cardPassword=1234", "click:btnPassOK", "click:btnOK");
			assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
			assertEquals(1, new DataBaseHelper(app.current()).getCardInfoDao().countOf());
		} finally {
			app.close();
		}
	}
}
