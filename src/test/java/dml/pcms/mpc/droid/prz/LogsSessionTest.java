/*
 * Drives the log, history, help, about, terms, activation, session-timer and exit screens end to
 * end. A fresh RunApp is opened before each test and closed after it. Most tests first run
 * RunApp.REGISTER, then ADD_CARD and BALANCE when they need logs, in that order. The LogInfo and
 * KeyInfo DAOs and UserBc are used directly, to set preconditions and to read results the screens
 * do not show. Any test that switches the send type to "webService" switches it back to "sms"
 * before going on, because the later steps send by SMS. Lost or undelivered messages are produced
 * through Robolectric's ShadowSmsManager.
 */
package dml.pcms.mpc.droid.prz;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.view.MotionEvent;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.HomeWatcher;
import dml.pcms.mpc.droid.HomeWatcher$OnHomePressedListener;
import dml.pcms.mpc.droid.acc.CheckPermission;
import dml.pcms.mpc.droid.acc.PermissionException;
import dml.pcms.mpc.droid.prz.common.DialogActivity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.KeyBc;
import dml.pcms.mpc.droid.prz.sqlite.LogBc;
import dml.pcms.mpc.droid.prz.sqlite.LogInfo;
import dml.pcms.mpc.droid.prz.sqlite.UserBc;
import dml.pcms.mpc.droid.prz.ui.AboutActivity;
import dml.pcms.mpc.droid.prz.ui.AccountList;
import dml.pcms.mpc.droid.prz.ui.AgreementFormActivity;
import dml.pcms.mpc.droid.prz.ui.CardList;
import dml.pcms.mpc.droid.prz.ui.ChooseLog;
import dml.pcms.mpc.droid.prz.ui.ChooseSMSSendType;
import dml.pcms.mpc.droid.prz.ui.CommandList;
import dml.pcms.mpc.droid.prz.ui.ConfigurationsList;
import dml.pcms.mpc.droid.prz.ui.ENCommandList;
import dml.pcms.mpc.droid.prz.ui.FirstLoginActivity;
import dml.pcms.mpc.droid.prz.ui.HelpActivity;
import dml.pcms.mpc.droid.prz.ui.HelpList;
import dml.pcms.mpc.droid.prz.ui.HistoryActivity;
import dml.pcms.mpc.droid.prz.ui.LogActivity;
import dml.pcms.mpc.droid.prz.ui.LoginActivity;
import dml.pcms.mpc.droid.prz.ui.LogsList;
import dml.pcms.mpc.droid.prz.ui.OtherServicesActivity;
import dml.pcms.mpc.droid.prz.ui.ResponseActivity;
import dml.pcms.mpc.droid.prz.ui.SwitchExitActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue "Logs, history, help, about, activation, session and exit work end to end": each job from
 * the start command (RunApp), with the bank and SMS-centre stand-ins answering; screens that no
 * menu of this build reaches are started as their callers start them (start: step). Timers run on
 * Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class LogsSessionTest {

	/** After RunApp.ADD_CARD: the card's balance (101), then the app started again and logged in. */
	private static final String[] BALANCE = { "item:My card", "item:Balance", "type:cardPassword=1234",
			"click:btnPassOK", "click:btnOK", "restart", "type:txtLoginPass=1234", "click:btnLogin" };

	/**
	 * A new RunApp for each test, so logs, keys and settings never carry over.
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

	private Dao<LogInfo, Integer> logs() throws Exception {
		// A new helper on the application context reads the same database the app writes.
		return new DataBaseHelper(RuntimeEnvironment.getApplication()).getLogInfoDao();
	}

	private int result(LogInfo log) throws Exception {
		// Re-reads the row by tracking code, so the value includes updates made after the LogInfo
		// was loaded. get(0) throws if no row matches.
		return logs().queryForEq("TrackingCode", log.getTrackingCode()).get(0).getResult();
	}

	private boolean activated() throws Exception {
		// The first KeyInfo row's activation flag. This throws if the table is empty.
		return new DataBaseHelper(RuntimeEnvironment.getApplication()).getKeyInfoDao().queryForAll().get(0).getActKey();
	}

	/** Job 1: every request and reply listed newest first, one opened, one and all deleted. */
	@Test
	public void requestsAndReplies() throws Exception {
		app.steps(RunApp.REGISTER);
		app.steps(RunApp.ADD_CARD);
		app.steps(BALANCE);
		app.steps("item:Logs", "item:All logs");
		assertEquals(LogsList.class, app.current().getClass());
		String screen = app.screen();
		// Newest first: Balance with a 14xx Shamsi date, then Save Card, then Key Exchange, one
		// log each from REGISTER, ADD_CARD and BALANCE.
		assertTrue(screen, screen.matches("(?s).*- Balance  /  14\\d\\d/\\d\\d/\\d\\d\n.*Save Card.*Key Exchange.*"));

		app.steps("item:Balance");
		assertEquals(LogActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("15,000,000"));
		assertTrue(app.screen(), app.screen().matches("(?s).*Time / \\d\\d:\\d\\d:\\d\\d.*"));

		// Deleting one of the three logs leaves 2. "Delete all" leaves 0 and returns the app to
		// the main menu.
		app.steps("back", "long:Key Exchange", "dialog:Delete");
		assertEquals(2, logs().countOf());
		assertFalse(app.screen(), app.screen().contains("Key Exchange"));
		app.steps("long:Balance", "dialog:Delete all");
		assertEquals(0, logs().countOf());
		assertEquals(CommandList.class, app.current().getClass());

		// the e-voucher log (as the log menu of the other flavour opens it) lists command 121 only
		CommandRequestInfo voucher = new CommandRequestInfo();
		voucher.Command = 121;
		voucher.Type = 8;
		voucher.TrackingCode = CommandRequestInfo.getNewTrackingCode();
		// The request is logged through LogBc without being sent, so the e-voucher list has a
		// command-121 entry to show.
		new LogBc(app.current()).LogRequest(voucher);
		app.steps("start:EvoucherLogsList");
		assertTrue(app.screen(), app.screen().contains("Purchase Charge"));
	}

	/**
	 * Job 2: the history with its filters; a request whose reply was lost is traced (46) and gets
	 * the bank's answer; a request the bank never got is reported so; a log deleted.
	 */
	@Test
	public void historyWithFilters() throws Exception {
		app.steps(RunApp.REGISTER);
		app.steps(RunApp.ADD_CARD);
		app.steps(BALANCE);
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		// a balance request reaches the bank, its reply is lost on the way back
		app.steps("item:Cards", "item:My card", "item:Balance", "type:cardPassword=1234", "click:btnPassOK");
		// OK is pressed on the view itself. The SMS the shadow records is taken and cleared, then
		// handed to the bank by hand, so its reply is never delivered.
		app.current().findViewById(R.id.btnOK).performClick();
		String request = sms.getLastSentTextMessageParams().getText();
		sms.clearLastSentTextMessageParams();
		app.getBank().handle(request, app.getBank().getPhone());
		app.settle();
		// a second one never reaches the bank
		app.steps("dialog:Yes", "item:Balance", "type:cardPassword=1234", "click:btnPassOK");
		app.current().findViewById(R.id.btnOK).performClick();
		// This SMS is cleared without going to the bank, so the bank never sees the request.
		sms.clearLastSentTextMessageParams();
		app.settle();
		List<LogInfo> balances = logs().queryForEq("Command", (byte) 101);
		// Three balance logs: one from BALANCE and the two just sent. The one at index 1, whose
		// reply was lost, still has result 100.
		assertEquals(3, balances.size());
		assertEquals(100, balances.get(1).getResult());

		// as the log menu's "logsearch" opens it: card, balance, doubtful (no reply yet)
		// (and routed on by the navigator that opens it)
		app.steps("navigator:ENNavigator", "start:ChooseHistoryFilters", "item:Balance", "item:Doubtful transactions",
				"click:submit_btn");
		assertEquals(HistoryActivity.class, app.current().getClass());
		String screen = app.screen();
		// Splitting with limit -1 keeps trailing pieces: three pieces mean exactly two "- Balance"
		// entries, the two requests with no reply.
		assertEquals(screen, 3, screen.split("- Balance", -1).length);
		// over the web service, which this handset is not activated for, a trace is refused: no wait, no other screen
		new UserBc(app.current()).setSMSSendType("webService");
		app.steps("long:Balance", "dialog:Request trace code");
		assertEquals(HistoryActivity.class, app.current().getClass());
		new UserBc(app.current()).setSMSSendType("sms");
		app.steps("long:Balance", "dialog:Request trace code");
		// The bank had this request, so its trace brings the answer. The result becomes 10 and the
		// balance is shown.
		assertEquals(10, result(balances.get(1)));
		assertTrue(app.screen(), app.screen().contains("15,000,000"));
		assertEquals(ResponseActivity.class, app.current().getClass());

		app.steps("start:ChooseHistoryFilters", "item:Balance", "item:Doubtful transactions", "click:submit_btn",
				"long:Balance", "dialog:Request trace code");
		// The bank never got this one. Its result becomes 11, a wait toast appears and the screen
		// says "has reached the bank".
		assertEquals(11, result(balances.get(2)));
		assertEquals("Your request is on its way. Please wait for the response.", ShadowToast.getTextOfLatestToast());
		assertTrue(app.screen(), app.screen().contains("has reached the bank"));

		// all types, all services, all results: the key exchange too; one deleted, one opened
		app.steps("start:ChooseHistoryFilters", "item:All transactions", "item:All results",
				"click:submit_btn");
		assertTrue(app.screen(), app.screen().contains("Key Exchange"));
		long before = logs().countOf();
		app.steps("long:Key Exchange", "dialog:Delete");
		assertEquals(before - 1, logs().countOf());
		// Tapping the Save Card entry opens its log.
		app.steps("item:Your Request To Save Card");
		assertEquals(LogActivity.class, app.current().getClass());
	}

	/** Job 3: the help topics, one topic, and a service's own help. */
	@Test
	public void help() throws Exception {
		app.steps(RunApp.REGISTER);
		app.steps("item:Help", "item:Card Balance");
		assertEquals(HelpActivity.class, app.current().getClass());
		String card = app.screen();
		app.steps("back", "item:Transfer Fund From Account");
		assertTrue(app.screen(), app.screen().contains("Follow these steps to transfer fund from your account"));
		assertTrue(card, card.contains("Follow These Steps To Receive Your Card Balance"));

		// as a service screen's help button ("btnhelp") opens it
		app.steps("start:ENHelpActivity?helpinfo=billFromCard&helptitle=Bill");
		assertTrue(app.screen(), app.screen().contains("Follow These Steps To Bill from Your Card"));
	}

	/** Job 4: about (version and build) and the security tips (as "securitypoints" opens them). */
	@Test
	public void aboutAndSecurityTips() throws Exception {
		app.steps(RunApp.REGISTER);
		app.steps("item:About");
		assertEquals(AboutActivity.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("version 5.2"));
		// The about screen shows the version and build text.
		assertTrue(app.screen(), app.screen().contains("(Build 2013"));
		app.steps("start:SecurityPointsActivity");
		assertTrue(app.screen(), app.screen().contains("Security tip 17"));
	}

	/** Job 5: the terms of use as the navigator routes them after the language choice. */
	@Test
	public void termsOfUse() throws Exception {
		// No REGISTER is needed here. Declining leaves the terms screen, and accepting leads to
		// FirstLoginActivity.
		app.steps("start:AgreementFormActivity", "click:declineButtonAgreementForm");
		assertFalse(app.current() instanceof AgreementFormActivity);
		app.steps("start:AgreementFormActivity", "click:acceptButtonAgreementForm");
		assertEquals(FirstLoginActivity.class, app.current().getClass());
	}

	/**
	 * Job 6: activation by mobile number and short code (9); the web service is allowed only after
	 * it. Activation by national code over SMS.
	 */
	@Test
	public void activation() throws Exception {
		app.steps(RunApp.REGISTER);
		CommandRequestInfo report = new CommandRequestInfo();
		report.Command = 101;
		new UserBc(app.current()).setSMSSendType("webService");
		try {
			// Before activation, a web-service request must throw PermissionException. The send
			// type goes back to "sms" right after.
			CheckPermission.checkPermission(report);
			fail("a web-service request passed before activation");
		} catch (PermissionException expected) {
		}
		new UserBc(app.current()).setSMSSendType("sms");

		// as the login's "FIRST_GET_KEY_AFTER_ACTKEY" opens it: the number is the one the bank gave
		app.steps("start:GetMobileNumberActivity", "click:submit");
		// An empty short code only raises a toast.
		assertEquals("Enter a valid short code", ShadowToast.getTextOfLatestToast());
		// A wrong short code goes back to ChooseSMSSendType and leaves the phone inactive.
		app.steps("type:shortcode=7654321", "click:submit", "click:btnOK");
		assertEquals(ChooseSMSSendType.class, app.current().getClass());
		assertFalse(activated());

		app.steps("start:GetMobileNumberActivity", "type:shortcode=1234567", "click:submit", "click:btnOK");
		// The right code opens SwitchExitActivity. Its positive button finishes it, sets the
		// activation flag and stores the bank's phone number.
		assertEquals(SwitchExitActivity.class, app.current().getClass());
		Activity done = app.current();
		app.steps("dialog:positive");
		assertTrue(done.isFinishing());
		KeyBc keys = new KeyBc(RuntimeEnvironment.getApplication());
		assertTrue(activated());
		assertEquals(app.getBank().getPhone(), keys.getMobileNumber());
		new UserBc(RuntimeEnvironment.getApplication()).setSMSSendType("webService");
		// After activation, the same web-service request passes without an exception.
		CheckPermission.checkPermission(report);
		new UserBc(RuntimeEnvironment.getApplication()).setSMSSendType("sms");

		// by national code over SMS (as "OK_FOR_SMS" opens it): a key exchange
		String key = keys.GetEncKey();
		app.steps("start:GetNationalCodeInSMSTypeActivity", "type:masknumber=12345", "click:nationalcodesubmit");
		// A 5-digit national code gets a toast. The 10-digit one goes on to a key exchange.
		assertEquals("Enter valid mak", ShadowToast.getTextOfLatestToast());
		app.steps("type:masknumber=0012345678", "click:nationalcodesubmit", "click:btnOK");
		assertTrue(app.screen(), app.screen().contains("Key Exchange"));
		assertFalse(key.equals(new KeyBc(RuntimeEnvironment.getApplication()).GetEncKey()));
	}

	/** Job 7: inactivity logout; use resets the timer. */
	@Test
	public void inactivityLogout() throws Exception {
		app.steps(RunApp.REGISTER);
		// the activation screens restart the application's timer when they come to the front
		app.steps("start:GetNationalCodeInSMSTypeActivity", "idle:180", "back", "start:GetNationalCodeInSMSTypeActivity",
				"idle:180");
		assertFalse(app.current() instanceof DialogActivity);
		app.steps("idle:61");
		assertEquals(DialogActivity.class, app.current().getClass());
		// Confirming the dialog returns to the login screen.
		app.steps("click:ok_button");
		assertEquals(LoginActivity.class, app.current().getClass());
	}

	/** Job 7: the list screens' session timer asks to log out; a touch restarts it. Home key. */
	@Test
	public void sessionTimerAndHomeKey() throws Exception {
		app.steps("start:ENCommandList");
		Activity menu = app.current();
		app.steps("idle:40");
		long now = SystemClock.uptimeMillis();
		// A touch at 40 s restarts the timer. 40 s later there is no prompt; 21 s more (61 s)
		// brings it, so the limit lies over 40 s and at most 61 s.
		menu.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		app.steps("idle:40");
		assertFalse(app.screen(), app.screen().contains("Log out of the application?"));
		app.steps("idle:21");
		assertTrue(app.screen(), app.screen().contains("Log out of the application?"));
		app.steps("dialog:Cancel");
		assertEquals(ENCommandList.class, app.current().getClass());
		// Called on the menu directly. Choosing Exit ends at the login screen.
		ENCommandList.promptExit((ENCommandList) menu);
		app.steps("dialog:Exit");
		assertEquals(LoginActivity.class, app.current().getClass());

		final List<String> pressed = new ArrayList<String>();
		HomeWatcher watcher = new HomeWatcher(RuntimeEnvironment.getApplication());
		watcher.setOnHomePressedListener(new HomeWatcher$OnHomePressedListener() {
			public void onHomePressed() {
				pressed.add("home");
			}

			public void onHomeLongPressed() {
				pressed.add("long");
			}
		});
		// Only "homekey" and "recentapps" call the listener (pressed, then long-pressed); "other"
		// is ignored. settle runs before stopWatch so all three broadcasts are delivered while
		// watching.
		watcher.startWatch();
		for (String reason : new String[] { "homekey", "recentapps", "other" })
			RuntimeEnvironment.getApplication().sendBroadcast(
					new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
		app.settle();
		watcher.stopWatch();
		assertEquals(List.of("home", "long"), pressed);
	}

	/** Job 8: the newer main menu opens its screens through the navigator; its exit dialogs. */
	@Test
	public void newerMainMenu() throws Exception {
		app.steps(RunApp.REGISTER);
		// Each main-menu item opens its own screen, and back returns to the menu.
		app.steps("start:ENCommandList", "item:Cards");
		assertEquals(CardList.class, app.current().getClass());
		app.steps("back", "item:Accounts");
		assertEquals(AccountList.class, app.current().getClass());
		app.steps("back", "item:Other services");
		assertEquals(OtherServicesActivity.class, app.current().getClass());
		app.steps("back", "item:Configuration");
		assertEquals(ConfigurationsList.class, app.current().getClass());
		app.steps("back", "item:Logs");
		assertEquals(ChooseLog.class, app.current().getClass());
		app.steps("back", "item:Help");
		assertEquals(HelpList.class, app.current().getClass());
		app.steps("back", "item:About");
		assertEquals(AboutActivity.class, app.current().getClass());

		// "No" keeps the menu. Back then "Yes" finishes it.
		app.steps("back", "item:Exit", "dialog:No");
		assertEquals(ENCommandList.class, app.current().getClass());
		Activity menu = app.current();
		app.steps("back", "dialog:Yes");
		assertTrue(menu.isFinishing() || menu.isDestroyed());
	}

	/** Job 9: exit from the main menu, by its item and by Back, cancelled and confirmed. */
	@Test
	public void exitFromMainMenu() throws Exception {
		app.steps(RunApp.REGISTER);
		// After a restart and login, the older CommandList menu is in front. Its Exit, then "No",
		// keeps it open.
		app.steps("restart", "type:txtLoginPass=1234", "click:btnLogin", "item:Exit", "dialog:No");
		assertEquals(CommandList.class, app.current().getClass());
		app.steps("back");
		assertTrue(app.screen(), app.screen().contains("Do you want to exit?"));
		// "Yes" closes the app, so no activity is left in front.
		app.steps("dialog:No", "item:Exit", "dialog:Yes");
		assertNull(app.screen(), app.current());
	}
}
