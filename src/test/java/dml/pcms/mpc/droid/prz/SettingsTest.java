/*
 * Drives the app's settings jobs end to end through a RunApp driver, which each test opens fresh
 * before it runs and closes after it. Steps are strings whose prefix picks the action: item,
 * dialog, click, type, long press, menu, back, restart, navigator, or start with extras written
 * after a question mark. Each test then checks the visible screen, the latest toast, the sent SMS
 * or the stored database rows. The rows are read through ORMLite DAOs from a new DataBaseHelper on
 * the Robolectric application.
 */
package dml.pcms.mpc.droid.prz;

import android.content.res.Configuration;
import android.telephony.SmsManager;
import android.widget.ToggleButton;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.EmailInfo;
import dml.pcms.mpc.droid.prz.sqlite.FaxInfo;
import dml.pcms.mpc.droid.prz.sqlite.MerchantInfo;
import dml.pcms.mpc.droid.prz.sqlite.UserBc;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.CommandList;
import dml.pcms.mpc.droid.prz.ui.EmailActivity;
import dml.pcms.mpc.droid.prz.ui.FaxActivity;
import dml.pcms.mpc.droid.prz.ui.FirstLoginActivity;
import dml.pcms.mpc.droid.prz.ui.LoginActivity;
import dml.pcms.mpc.droid.prz.ui.MerchantActivity;
import dml.pcms.mpc.droid.prz.ui.ProgramChangePassword;
import dml.pcms.mpc.droid.prz.ui.ResponseActivity;
import dml.pcms.mpc.droid.prz.ui.SelectionViewTypeActivity;
import dml.pcms.mpc.droid.prz.ui.SendTransactionToFax;
import dml.pcms.mpc.droid.prz.ui.customView.MainGridAndListAdapter$TypeOfShow;
import dml.pcms.mpc.droid.prz.ui.customView.GridAndListSwitcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue "Settings work end to end": each job from the start command (RunApp), with the bank and
 * SMS-centre stand-ins answering; screens that no menu of this build reaches are started as their
 * callers start them (start: step).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Card number passed as the CardNumber extra to the screens that mail or fax a card report.
	 */
	private static final String CARD = "6037701234567890";

	/**
	 * Replaced for every test by open(), so no screen stack or database state set by a test's
	 * steps carries into the next test through this field.
	 */
	private RunApp app;

	@Before
	public void open() throws Exception {
		app = new RunApp();
		app.open();
	}

	@After
	public void close() {
		app.close();
	}

	/**
	 * Reads every UserInfo row and returns the first, so a test sees whatever the app stored last.
	 * With no row, get(0) throws IndexOutOfBoundsException.
	 */
	private UserInfo user() throws Exception {
		return new DataBaseHelper(RuntimeEnvironment.getApplication()).getUserInfoDao().queryForAll().get(0);
	}

	/**
	 * Gives a typed ORMLite DAO with Integer ids, for the rows of a type that user() does not
	 * cover, such as the e-mail, fax and merchant rows.
	 */
	private <T> Dao<T, Integer> dao(Class<T> type) throws Exception {
		return new DataBaseHelper(RuntimeEnvironment.getApplication()).getDao(type);
	}

	/**
	 * String.valueOf turns a missing toast into the text "null", so a test expecting a message
	 * fails on a plain string mismatch.
	 */
	private String toast() {
		return String.valueOf(ShadowToast.getTextOfLatestToast());
	}

	/** Job 1: the language is stored and applied at the next start; both language screens. */
	@Test
	public void changeLanguage() throws Exception {
		app.steps(RunApp.REGISTER);
		app.steps("item:Settings", "item:Change language", "item:فارسی", "dialog:positive");
		assertEquals(CommandList.class, app.current().getClass());
		// The choice is stored as language plus country ("fa_IR"), while the locale checks after
		// the restart compare only the language part "fa".
		assertEquals("fa_IR", user().getLanguage());
		// texts that come from the app's own tables follow the stored language at once
		app.steps("item:Help");
		assertTrue(app.screen(), app.screen().contains("مانده حساب"));

		// the next start applies the stored choice to the whole app
		app.steps("restart");
		// After the restart the choice must reach three places: the screen's resource
		// configuration, the JVM default locale and BaseListActivity's static language.
		assertEquals("fa", app.current().getResources().getConfiguration().locale.getLanguage());
		assertEquals("fa", Locale.getDefault().getLanguage());
		assertEquals("fa_IR", BaseListActivity.getLanguage());

		// the newer screen, as the navigator opens it from the settings ("language"): Back and
		// its OK lead to the main menu
		app.steps("start:ChangeLanguageActivity", "item:English", "dialog:positive");
		assertEquals(CommandList.class, app.current().getClass());
		assertEquals("en_US", user().getLanguage());
		assertEquals("en_US", BaseListActivity.getLanguage());
	}

	/** Jobs 1 and 2 before any settings row is stored: the default row takes the choice. */
	@Test
	public void languageAndFontSizeWithNoSettingsRow() throws Exception {
		// The screen is started directly, before any registration, and the user row is deleted
		// between the two jobs. Both jobs must therefore store their choice in a row the app
		// creates itself.
		app.steps("start:ChangeLaguageActivity", "item:English", "dialog:positive");
		assertEquals("en_US", user().getLanguage());
		dao(UserInfo.class).delete(user());
		app.steps("start:ChangeFontSizeActivity", "item:Large", "dialog:positive");
		// Large is stored as 3, the same value the menu path stores in changeFontSize.
		assertEquals(3, user().getFontSize());
	}

	/** Job 2: the font size is stored, applied now and at the next start. */
	@Test
	public void changeFontSize() throws Exception {
		app.steps(RunApp.REGISTER);
		app.steps("item:Settings", "item:Change font size", "item:Large", "dialog:positive");
		assertEquals(CommandList.class, app.current().getClass());
		assertEquals(3, user().getFontSize());
		Configuration config = RuntimeEnvironment.getApplication().getResources().getConfiguration();
		// The assertions pair stored size 3 with fontScale 1.5 here and size 1 with 0.5 after the
		// restart.
		assertEquals(1.5f, config.fontScale, 0.001);

		app.steps("item:Settings", "item:Change font size", "item:Small", "dialog:positive");
		assertEquals(1, user().getFontSize());
		// on the same screen, back to the size it opened with
		app.steps("item:Settings", "item:Change font size", "item:Large", "back", "item:Small", "dialog:positive");
		assertEquals(1, user().getFontSize());
		// the next start (a new process, the system's font scale) applies the stored size to its screens
		app.steps("restart");
		// A restart lands on the login screen. Its resources already carry the stored Small size,
		// not the system's scale.
		assertEquals(LoginActivity.class, app.current().getClass());
		assertEquals(0.5f, app.current().getResources().getConfiguration().fontScale, 0.001);
	}

	/** Job 3: the numbers come from the bank (107); later SMS go to the number chosen. */
	@Test
	public void bankNumbers() throws Exception {
		app.steps(RunApp.REGISTER);
		app.steps("item:Settings", "item:Banks numbers", "menu:Update bank number", "click:btnOK");
		assertEquals(ResponseActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("Accomplished Successfully"));
		// After the update, the first number in the bank's reply becomes the current SMS provider
		// number.
		assertEquals("30007856", MpcInfo.getSMSProviderCurrentNumber());

		// the reply's screen closes onto the sent request's question; both answers open the settings
		app.steps("click:btnOK", "dialog:Yes", "item:Banks numbers");
		assertTrue(app.screen(), app.screen().contains("30007682"));
		app.steps("item:30007682");
		assertTrue(app.screen(), app.screen().contains("30007682"));
		app.steps("dialog:positive", "menu:Update bank number");
		// the next request leaves for the chosen number
		app.current().findViewById(R.id.btnOK).performClick();
		// The destination must be the number picked from the list, not the one the update made
		// current.
		assertEquals("30007682", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		app.settle();
		assertEquals(ResponseActivity.class, app.current().getClass());
		// refreshed over the web service, the first new number is the active one too
		app.steps("start:ChooseSMSSendType", "click:chkGPRS", "type:EditText01=@bank", "click:btnSaveSMSSendType",
				"start:BankNumberActivity", "menu:Update bank number", "click:btnOK");
		assertEquals("30007856", MpcInfo.getSMSProviderCurrentNumber());
	}

	/** Job 4: the login password changes; the old one stops working. Password management paths. */
	@Test
	public void changePassword() throws Exception {
		app.steps(RunApp.REGISTER);
		app.steps("item:Settings", "item:Change password", "type:txtOldPassword=1111", "type:txtNewPassword=5678",
				"type:txtNewPasswordRep=5678", "click:btnOk");
		// The old password 1111 does not match the registered one, so the form reports the failure
		// with a toast.
		assertEquals("Login unsuccessful change password", toast());
		// The old password is now right, but the repeat differs from the new one, so the form
		// stays open. Only the repeat field is retyped next, because the other fields keep their
		// text on the same screen.
		app.steps("type:txtOldPassword=1234", "type:txtNewPasswordRep=5679", "click:btnOk");
		assertEquals(ProgramChangePassword.class, app.current().getClass());
		app.steps("type:txtNewPasswordRep=5678", "click:btnOk");
		assertEquals(CommandList.class, app.current().getClass());

		// The old password no longer logs in: the app stays on LoginActivity until the new one is
		// given.
		app.steps("restart", "type:txtLoginPass=1234", "click:btnLogin");
		assertEquals(LoginActivity.class, app.current().getClass());
		app.steps("type:txtLoginPass=5678", "click:btnLogin");
		assertEquals(CommandList.class, app.current().getClass());

		// the password management list routes through its own bank's navigator
		app.steps("navigator:ENNavigator", "start:PasswordManagementActivity", "item:Change password2");
		assertEquals(ProgramChangePassword.class, app.current().getClass());
		app.steps("back", "item:Create password");
		assertEquals(FirstLoginActivity.class, app.current().getClass());
	}

	/** Job 5: web service with its URL, then SMS again; the send-type forms store the choice. */
	@Test
	public void sendType() throws Exception {
		app.steps(RunApp.REGISTER);
		app.steps("start:ChooseSMSSendType", "click:chkGPRS", "type:EditText01=@bank", "click:btnSaveSMSSendType");
		// UserBc reads the stored send type back, "webService" here and "sms" after the SMS form.
		assertEquals("webService", new UserBc(app.current()).getSMSSendType());
		// the version check goes over the web service: no SMS leaves the phone
		app.steps("start:ConfirmSendActivity?Type=4&Command=123&Parameters=20130101120000%231", "click:btnOK");
		// No SMS params exist at all, which proves the request left over the web service.
		assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
		assertTrue(app.screen(), app.screen().contains("Last Version"));

		app.steps("start:chooseSendTypeMenu", "click:chkSMS", "click:btnSaveSMSSendType");
		assertEquals("sms", new UserBc(app.current()).getSMSSendType());
		// the form a service screen opens ("btnsendtype") only stores the choice
		app.steps("start:SmsGprsTypeSendForm", "click:chkGPRS", "click:btnSaveSMSSendType");
		assertEquals("webService", new UserBc(app.current()).getSMSSendType());
		// The URL was never typed on this last form. It was stored by the first form, where
		// "@bank" was entered, and must still begin with the loopback address and a port.
		assertTrue(new UserBc(app.current()).getURL().startsWith("127.0.0.1:"));
	}

	/** Job 6: e-mail addresses (checks, duplicate, edit, delete) and a report mailed (113). */
	@Test
	public void emails() throws Exception {
		app.steps(RunApp.REGISTER);
		app.steps("start:EmailList?issendmode=false", "item:New email", "type:txtEmailTitle=Work",
				"type:txtEmailAddress=ali.example.org", "click:btnOK");
		assertEquals("Email invalid", toast());
		// A title of a single space counts as empty.
		app.steps("type:txtEmailTitle= ", "type:txtEmailAddress=ali@work.example.org", "click:btnOK");
		assertEquals("Email title empty", toast());
		// The last entry repeats the saved Home title and address and must not be stored. The form
		// stays open and only two rows exist.
		app.steps("type:txtEmailTitle=Work", "click:btnOK", "item:New email", "type:txtEmailTitle=Home",
				"type:txtEmailAddress=ali@home", "click:btnOK", "item:New email", "type:txtEmailTitle=Home",
				"type:txtEmailAddress=ali@home", "click:btnOK");
		assertEquals("Email saved", toast());
		assertEquals(EmailActivity.class, app.current().getClass());
		Dao<EmailInfo, Integer> emails = dao(EmailInfo.class);
		assertEquals(2, emails.countOf());

		// Back leaves the unsaved form. Work is edited into Office, then a long press on Home
		// offers deletion.
		app.steps("back", "item:Work", "type:txtEmailTitle=Office", "click:btnOK", "long:Home",
				"dialog:Delete email");
		List<EmailInfo> left = emails.queryForAll();
		assertEquals(1, left.size());
		assertEquals("Office", left.get(0).getEmailTitle());

		// send mode (as a card's service list opens it): the bank mails the report, or refuses
		// an address it cannot mail to
		app.steps("item:New email", "type:txtEmailTitle=Home", "type:txtEmailAddress=ali@home", "click:btnOK");
		app.steps("start:EmailList?issendmode=true&Type=8&Command=113&CardNumber=" + CARD, "item:Office",
				"type:cardPassword=1234", "click:btnPassOK", "click:btnOK");
		assertTrue(app.screen(), app.screen().contains("Accomplished Successfully"));
		app.steps("start:EmailList?issendmode=true&Type=8&Command=113&CardNumber=" + CARD, "item:Home",
				"type:cardPassword=1234", "click:btnPassOK", "click:btnOK");
		assertTrue(app.screen(), app.screen().contains("Email not send"));
	}

	/** Job 7: fax numbers (checks, duplicate, edit, delete) and a report to a fax (89). */
	@Test
	public void faxes() throws Exception {
		app.steps(RunApp.REGISTER);
		app.steps("start:FaxList", "item:New fax", "type:txtFaxTitle=Office", "click:btnOK");
		assertEquals("Fax number empty", toast());
		// The second entry reuses the first fax number under another title. It is refused as
		// already saved, and the form stays open for a new number.
		app.steps("type:txtFaxNumber=02188776655", "click:btnOK", "item:New fax", "type:txtFaxTitle=Branch",
				"type:txtFaxNumber=02188776655", "click:btnOK");
		assertEquals("Fax before saved", toast());
		assertEquals(FaxActivity.class, app.current().getClass());
		app.steps("type:txtFaxNumber=02166554433", "click:btnOK", "item:Office", "type:txtFaxTitle=Head office",
				"click:btnOK", "long:Branch", "dialog:Delete fax");
		List<FaxInfo> faxes = dao(FaxInfo.class).queryForAll();
		assertEquals(1, faxes.size());
		assertEquals("Head office", faxes.get(0).getTitle());

		// as the fax list's "sendtofax" opens it, with the card of the service list
		app.steps("start:SendTransactionToFax?Type=8&CardNumber=" + CARD, "click:fax_send_button");
		assertEquals(SendTransactionToFax.class, app.current().getClass());
		app.steps("type:fax_number_text=02188776655", "click:fax_send_button", "type:cardPassword=1234",
				"click:btnPassOK");
		assertTrue(app.screen(), app.screen().contains("Confirm to send Faxes"));
		app.steps("click:btnOK");
		assertTrue(app.screen(), app.screen().contains("Faxes") && app.screen().contains("Result / Accomplished Successfully."));
	}

	/** Job 8: merchant ids: add, duplicate refused, edit, delete. */
	@Test
	public void merchants() throws Exception {
		// No registration runs first: the merchant list works on an unregistered app.
		app.steps("start:MerchantList", "item:New merchant", "click:btnOK");
		assertEquals("Merchant ID empty", toast());
		app.steps("type:txtMerchantId=123456", "click:btnOK", "item:New merchant", "type:txtMerchantId=123456",
				"click:btnOK");
		assertEquals("Merchant before saved", toast());
		assertEquals(MerchantActivity.class, app.current().getClass());
		// Unlike e-mails and faxes, a merchant is edited through the long-press dialog, not by
		// tapping the row.
		app.steps("type:txtMerchantId=654321", "click:btnOK", "long:654321", "dialog:Edit merchant",
				"type:txtMerchantId=654322", "click:btnOK", "long:123456", "dialog:Delete merchant");
		List<MerchantInfo> merchants = dao(MerchantInfo.class).queryForAll();
		assertEquals(1, merchants.size());
		assertEquals("654322", merchants.get(0).getMerchantId());
	}

	/** Job 9: the bank tells of its newer version (123) and hands out its configuration (108). */
	@Test
	public void versionAndConfiguration() throws Exception {
		app.steps(RunApp.REGISTER);
		app.steps("start:ConfirmSendActivity?Type=4&Command=123&Parameters=20130101120000%231", "click:btnOK");
		assertTrue(app.screen(), app.screen().contains("Get new version"));
		assertTrue(app.screen(), app.screen().contains("5.3"));

		// as the settings list's "CONFIG_UPDATE" opens it
		app.steps("start:ConfirmSendActivity?Type=4&Command=108", "click:btnOK");
		assertTrue(app.screen(), app.screen().contains("To Apply Changes Program Must Restart"));
		// The configuration text from the bank is stored verbatim in the user row.
		assertEquals("5.1;50000000;1;", user().getConfigs());
	}

	/** Job 10: the grid/list switch and the report-type list. */
	@Test
	public void viewTypes() throws Exception {
		app.steps("start:SelectionViewTypeActivity", "item:Satim");
		// Choosing Satim only shows the "TEST" toast, and the selection screen stays current for
		// the toggle checks.
		assertEquals("TEST", toast());
		SelectionViewTypeActivity screen = (SelectionViewTypeActivity) app.current();
		ToggleButton toggle = (ToggleButton) screen.findViewById(R.id.grid_and_list_toogle);
		// Changing the toggle's state runs the screen's listener, which writes the static
		// GridAndListSwitcher.type: unchecked means Grid and checked means List.
		toggle.setChecked(false);
		assertEquals(MainGridAndListAdapter$TypeOfShow.Grid, GridAndListSwitcher.type);
		toggle.setChecked(true);
		assertEquals(MainGridAndListAdapter$TypeOfShow.List, GridAndListSwitcher.type);
	}
}
