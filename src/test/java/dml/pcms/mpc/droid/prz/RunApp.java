/*
 * Hosts the app under Robolectric as a small activity manager. It keeps its own back stack of
 * ActivityControllers, turns started intents into new screens, drops finished ones and resumes the
 * screen beneath them. Every action goes through step(), which performs one user input and then
 * settle(); settle() loops over worker threads, the main looper, started and finished activities
 * and SMS relay until nothing changes. open() must run first: it starts BankServer and SmsCentre,
 * records the threads already alive and the fresh configuration, and then launches the launcher
 * activity. close() tears down the stack and stops the bank.
 */
package dml.pcms.mpc.droid.prz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsSpinner;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import dml.pcms.mpc.droid.banks.BankInfo;
import dml.pcms.mpc.droid.mobile.INavigator;
import dml.pcms.mpc.droid.prz.common.CommonBase;
import dml.pcms.mpc.droid.prz.ui.BankingApp;

import stubs.bank.BankServer;
import stubs.bank.SmsCentre;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app from its launcher activity under Robolectric (the app's host here), with the
 * bank stand-in (SOAP on a free 127.0.0.1 port) and the SMS-centre stand-in in the same run, and
 * drives it with steps: type:ID=text, click:ID or click:text, item:text, long:text, menu:text,
 * dialog:text|positive|negative|neutral, back, restart, start:Class[?Field=value&...], scan:text,
 * sms, navigator:NAME, idle:SECONDS; "@bank" in a step stands for the bank's 127.0.0.1:PORT (the
 * app's web-service URL). After each step it prints the screen and writes
 * target/screenshots/step-N.png.
 * Run: mvn -q test-compile exec:java -Dexec.args="item:English ..." (not a test: surefire skips
 * the name, and app.run keeps the test method inert).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {

	/** First run: language, app password and the key exchange with the bank, ending on the main menu. */
	public static final String[] REGISTER = { "item:English", "dialog:positive", "type:txtPassword=1234",
			"type:txtRepassword=1234", "click:btnLogin", "click:btnOK", "back" };
	/** From the main menu: the ledger's first card added and registered (105), ending on the card list. */
	public static final String[] ADD_CARD = { "item:Cards", "item:Add card", "type:txtCardNumber=6037701234567890",
			"type:txtCardTitle=My card", "click:btnCardOK", "type:cardPassword=1234", "click:btnPassOK", "click:btnOK",
			"click:btnOK", "dialog:Yes" };

	/**
	 * JUnitCore constructs RunApp itself, so the steps and the run switch are passed to it through
	 * system properties. The exit code is 0 only when the run succeeded.
	 */
	public static void main(String[] args) {
		System.setProperty("app.run", "true");
		// The arguments are joined with newlines, so split() keeps each argument as one step even
		// when it contains spaces.
		System.setProperty("app.actions", String.join("\n", args));
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		Result result = new JUnitCore().run(Request.aClass(RunApp.class));
		for (Failure f : result.getFailures())
			System.out.println(f.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		// Without app.run this is an assumption failure, which counts as skipped rather than
		// failed, so an ordinary test run never drives the app.
		Assume.assumeTrue(Boolean.getBoolean("app.run"));
		open();
		int n = 0;
		print(n);
		for (String step : split(System.getProperty("app.actions", ""))) {
			System.out.println("--- step " + (++n) + ": " + step);
			// A failed step is printed and the run goes on, so the later screens and screenshots
			// still show the resulting state.
			try {
				step(step);
			} catch (Exception ex) {
				System.out.println("step failed: " + ex);
			}
			print(n);
		}
		close();
	}

	/** One screen of the host's back stack. */
	private static class Screen {
		ActivityController<? extends Activity> controller;
		boolean noHistory, paused;
	}

	/**
	 * The stack runs bottom to top, and the last element is the current screen.
	 */
	private final List<Screen> stack = new ArrayList<Screen>();
	private Application app;
	private BankServer bank;
	private SmsCentre centre;
	/**
	 * Holds the intent for another app's screen that the current screen is waiting on. It stays
	 * non-null until a scan or a back delivers the result.
	 */
	private Intent outside;
	/**
	 * These threads were alive before the app did any work; waitForWorkers only waits on the
	 * others.
	 */
	private Set<Thread> known = new HashSet<Thread>();
	/**
	 * toasts is the toast count at the start of the current step, so screen() reports only newer
	 * toasts. logs is the index of the first log entry screen() has not yet printed.
	 */
	private int toasts, logs;
	/**
	 * The configuration and default locale as they were at open. restart restores them, so a
	 * language the app applied at runtime carries over only through what the app stored.
	 */
	private Configuration fresh;
	private Locale freshLocale;

	/** Starts the bank and SMS-centre stand-ins, then the app from its launcher activity. */
	public void open() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// the app leaves its database helpers open: no "never released" traces between the screens
		dalvik.system.CloseGuard.setEnabled(false);
		// this device's id, as a phone has one (activation binds web-service access to it)
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e2a9c41d07b3f68");
		// serve(0) takes a free port, and that port feeds the @bank substitution.
		bank = new BankServer().serve(0);
		centre = new SmsCentre(bank);
		System.out.println("bank stand-in (SOAP DirectNotify): http://127.0.0.1:" + bank.getPort() + BankServer.PATH
				+ "  (GPRS URL in the app: 127.0.0.1:" + bank.getPort() + ")");
		// the barcode scanner app is installed on this device; its result comes by the scan: step
		ResolveInfo scanner = new ResolveInfo();
		scanner.activityInfo = new ActivityInfo();
		scanner.activityInfo.packageName = "com.google.zxing.client.android";
		scanner.activityInfo.name = "com.google.zxing.client.android.CaptureActivity";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent("com.google.zxing.client.android.SCAN").addCategory(Intent.CATEGORY_DEFAULT), scanner);
		// and a notification sound
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Settings.System.DEFAULT_NOTIFICATION_URI),
				new ShadowMediaPlayer.MediaInfo());
		// Recorded after BankServer starts, so its threads count as known and are never waited on.
		known.addAll(Thread.getAllStackTraces().keySet());
		fresh = new Configuration(app.getResources().getConfiguration());
		freshLocale = Locale.getDefault();
		launch();
	}

	public void close() {
		while (!stack.isEmpty())
			stack.remove(stack.size() - 1).controller.close();
		bank.stop();
	}

	public BankServer getBank() {
		return bank;
	}

	/** The activity on top of the back stack, or null when the app has closed. */
	public Activity current() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	private void launch() {
		// a new process: the app's static timeout flag starts cleared, as declared
		CommonBase.isTimeOut = false;
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Resolved through the package manager, so the launcher activity is whichever one the
		// manifest declares.
		ResolveInfo ri = app.getPackageManager().resolveActivity(main, 0);
		main.setClassName(app.getPackageName(), ri.activityInfo.name);
		main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		System.out.println("launcher activity: " + ri.activityInfo.name);
		show(main);
		settle();
	}

	// ---------------------------------------------------------------- the host's activity handling

	/** Starts the activity an intent names, as the system would, on top of the back stack. */
	@SuppressWarnings("unchecked")
	private void show(Intent intent) {
		// cls stays null when the intent resolves to another package or to nothing. The top is
		// then paused, and outside keeps the intent until a result arrives.
		Class<? extends Activity> cls = null;
		ResolveInfo ri = app.getPackageManager().resolveActivity(intent, 0);
		if (ri != null && ri.activityInfo.packageName.equals(app.getPackageName())) {
			try {
				cls = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
			} catch (ClassNotFoundException ex) {
				throw new IllegalStateException(ex);
			}
		}
		Screen top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (cls == null) {
			// another app's screen (the barcode scanner): the caller waits for its result
			outside = intent;
			System.out.println("(started outside the app: " + intent + ")");
			if (top != null && !top.paused) {
				top.controller.pause();
				top.paused = true;
			}
			return;
		}
		// Only CLEAR_TASK, CLEAR_TOP and NO_HISTORY are honoured. With CLEAR_TOP the existing
		// instance and everything above it are closed, so a fresh one is built: for a stack of A,
		// B, C, starting B leaves A and then adds a new B.
		int flags = intent.getFlags();
		if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
			remove(0);
		else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
			for (int i = stack.size() - 1; i >= 0; i--)
				if (stack.get(i).controller.get().getClass() == cls) {
					remove(i);
					break;
				}
		top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
		if (top != null && !top.paused) {
			top.controller.pause();
			top.paused = true;
		}
		Screen s = new Screen();
		s.noHistory = (flags & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0;
		// setup() brings the new screen to resumed before the old top is stopped, the order in
		// which the system hands over between activities.
		s.controller = Robolectric.buildActivity(cls, intent).setup();
		if (top != null) {
			if (top.noHistory)
				top.controller.get().finish();
			top.controller.stop();
		}
		stack.add(s);
	}

	/** Closes the screens from index i up. */
	private void remove(int i) {
		while (stack.size() > i)
			stack.remove(stack.size() - 1).controller.close();
	}

	/** Drops finished screens; brings the new top back to the front. Returns true if any went. */
	private boolean dropFinished() {
		// Walks from the top down, so a removal never shifts an index still to be visited. The new
		// top is restarted and resumed only when the old top itself went; a finished screen lower
		// down is removed without touching the one shown.
		boolean topGone = false, any = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity a = stack.get(i).controller.get();
			if (a.isFinishing() || a.isDestroyed()) {
				topGone |= i == stack.size() - 1;
				stack.remove(i).controller.close();
				any = true;
			}
		}
		if (topGone && !stack.isEmpty()) {
			Screen top = stack.get(stack.size() - 1);
			top.controller.restart().resume();
			top.paused = false;
		}
		return any;
	}

	/** Lets the app's work finish: worker threads, the main looper, started and finished activities, SMS. */
	public void settle() {
		// Runs at most 100 rounds. A round that starts or drops no screen and relays no SMS ends
		// the loop, so chains such as a worker's reply starting a screen that sends an SMS are
		// followed to the end.
		for (int round = 0; round < 100; round++) {
			waitForWorkers();
			ShadowLooper.idleMainLooper();
			// Robolectric hands out the started activities newest first: start them in their order
			List<Intent> started = new ArrayList<Intent>();
			for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null;)
				started.add(0, next);
			for (Intent next : started)
				show(next);
			// dropFinished() comes first in the ||, so it always runs, even in rounds that started
			// activities.
			boolean changed = dropFinished() || !started.isEmpty();
			// The SMS relay runs only in a round with no screen change. A nonzero count means
			// messages moved, so another round follows.
			if (!changed && centre.relay(app) == 0)
				break;
		}
	}

	/** Waits (at most 15 s) while threads the app started are running, e.g. a web-service call. */
	private void waitForWorkers() {
		// A new non-daemon thread counts as busy only while it is RUNNABLE or BLOCKED; a WAITING
		// or sleeping thread counts as idle, so a parked thread does not stall the run. The main
		// looper is idled on every poll, so tasks that workers post to it are run.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			boolean busy = false;
			for (Thread t : Thread.getAllStackTraces().keySet())
				if (!known.contains(t) && t.isAlive() && !t.isDaemon()
						&& (t.getState() == Thread.State.RUNNABLE || t.getState() == Thread.State.BLOCKED))
					busy = true;
			if (!busy)
				return;
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(50);
			} catch (InterruptedException ex) {
				return;
			}
		}
		// If threads are still busy after 15 s, every current thread joins known, so later settles
		// no longer wait on them.
		known.addAll(Thread.getAllStackTraces().keySet());
	}

	// ---------------------------------------------------------------- steps

	/** Splits the step list: one step a line, or (on one line) at spaces outside quotes. */
	static List<String> split(String text) {
		// Quote characters are dropped, and spaces inside quotes are kept. For example,
		// type:txtAccountTitle="My account" click:btnOK gives the two steps
		// type:txtAccountTitle=My account and click:btnOK. An unclosed quote keeps the rest of the
		// line as one step.
		List<String> out = new ArrayList<String>();
		if (text.contains("\n")) {
			for (String s : text.split("\n"))
				if (!s.trim().isEmpty())
					out.add(s.trim());
			return out;
		}
		StringBuilder b = new StringBuilder();
		char quote = 0;
		for (char c : text.toCharArray()) {
			if (quote == 0 && (c == '"' || c == '\''))
				quote = c;
			else if (c == quote)
				quote = 0;
			else if (c == ' ' && quote == 0) {
				if (b.length() > 0)
					out.add(b.toString());
				b.setLength(0);
			} else
				b.append(c);
		}
		if (b.length() > 0)
			out.add(b.toString());
		return out;
	}

	/** Runs one step and lets the app settle; "@bank" in it stands for 127.0.0.1:PORT of the bank. */
	public void step(String step) throws Exception {
		// Replaced before parsing, so @bank may appear in any argument.
		step = step.replace("@bank", "127.0.0.1:" + bank.getPort());
		int colon = step.indexOf(':');
		String verb = colon < 0 ? step : step.substring(0, colon);
		String arg = colon < 0 ? "" : step.substring(colon + 1);
		// Surrounding quotes are stripped only when they enclose the whole argument, which covers
		// steps passed straight to step() without split().
		if (arg.length() > 1 && arg.startsWith("\"") && arg.endsWith("\""))
			arg = arg.substring(1, arg.length() - 1);
		// This count bounds the toast that screen() reports for this step.
		toasts = ShadowToast.shownToastCount();
		if (List.of("type", "click", "item", "long", "menu").contains(verb) && current() != null)
			current().onUserInteraction(); // a touch on the screen, as the activity's dispatch reports it
		switch (verb) {
		case "type": {
			// The text after the first = is typed, so that text may itself contain =.
			int eq = arg.indexOf('=');
			View v = byId(arg.substring(0, eq));
			if (!(v instanceof TextView))
				throw new IllegalArgumentException("no text field " + arg.substring(0, eq));
			// The field is focused first, as a tap would focus it, and then its text is set.
			v.requestFocus();
			((TextView) v).setText(arg.substring(eq + 1));
			break;
		}
		case "click": {
			// An id takes precedence over text. Only when no view with that resource id is on
			// screen is the argument matched against the texts shown.
			View v = byId(arg);
			if (v != null)
				v.performClick();
			else
				click(find(arg, true), false);
			break;
		}
		case "item":
			// With views false, only list and spinner rows can match, never plain text views.
			click(find(arg, false), false);
			break;
		case "long":
			click(find(arg, false), true);
			break;
		case "menu": {
			Activity a = current();
			// The options menu is rebuilt fresh each time, and the chosen item is passed to
			// onMenuItemSelected the way the system passes a tapped menu entry.
			Menu menu = optionsMenu(a);
			MenuItem item = null;
			for (int i = 0; i < menu.size(); i++)
				if (arg.equals(String.valueOf(menu.getItem(i).getTitle()).trim()))
					item = menu.getItem(i);
			if (item == null)
				throw new IllegalArgumentException("no menu item " + arg);
			a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
			break;
		}
		case "dialog": {
			Dialog d = dialog();
			if (d == null)
				throw new IllegalArgumentException("no dialog is shown");
			// The named buttons map to AlertDialog's constants. Any other argument, or a dialog
			// that is not an AlertDialog, is matched as text, first in the dialog and then in the
			// activity beneath it.
			int which = arg.equals("positive") ? AlertDialog.BUTTON_POSITIVE : arg.equals("negative")
					? AlertDialog.BUTTON_NEGATIVE : arg.equals("neutral") ? AlertDialog.BUTTON_NEUTRAL : 0;
			if (which != 0 && d instanceof AlertDialog)
				((AlertDialog) d).getButton(which).performClick();
			else
				click(find(arg, true), false);
			break;
		}
		case "back": {
			Dialog d = dialog();
			// Down and up both go to a shown dialog, or else to the current activity. While
			// another app's screen is waiting, neither gets them; instead the waiting screen
			// receives RESULT_CANCELED.
			for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
				KeyEvent e = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
				if (d != null)
					d.dispatchKeyEvent(e);
				else if (outside == null)
					current().dispatchKeyEvent(e);
			}
			if (d == null && outside != null)
				result(Activity.RESULT_CANCELED, null);
			break;
		}
		case "restart":
			// Every screen is closed and pending started intents are discarded, so the relaunch
			// begins from the launcher alone.
			remove(0);
			outside = null;
			while (shadowOf(app).getNextStartedActivity() != null)
				;
			// a new process: the system's configuration, then the app's own start applies what it stored
			Locale.setDefault(freshLocale);
			app.getResources().updateConfiguration(new Configuration(fresh), null);
			((BankingApp) app).onCreate();
			launch();
			break;
		case "navigator": {
			// the navigator NavigateFactory gives that bank (dml.pcms.mpc.droid.mobile.NAME)
			INavigator navigator = (INavigator) Class.forName("dml.pcms.mpc.droid.mobile." + arg).getConstructor().newInstance();
			// The navigator is given the application before BankInfo starts handing it out.
			navigator.NavigateConst(app);
			BankInfo.setNavigationFactory(navigator);
			break;
		}
		case "idle":
			// time passes on the main looper's clock, which the app's count-down timers use
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(arg)));
			break;
		case "start":
			start(arg);
			break;
		case "scan": {
			// The result carries the extras IntentIntegrator reads. The format is always CODE_128,
			// whatever text is scanned.
			Intent data = new Intent("com.google.zxing.client.android.SCAN");
			data.putExtra("SCAN_RESULT", arg);
			data.putExtra("SCAN_RESULT_FORMAT", "CODE_128");
			result(Activity.RESULT_OK, data);
			break;
		}
		case "sms":
			// The step does nothing itself; the settle that follows every step relays pending SMS.
			break;
		default:
			throw new IllegalArgumentException("unknown step " + step);
		}
		settle();
	}

	/** Runs steps one after another. */
	public void steps(String... steps) throws Exception {
		for (String s : steps)
			step(s);
	}

	/** The result of the other app's screen (the scanner) comes back to the screen that asked. */
	private void result(int code, Intent data) {
		// The result goes to the top screen with IntentIntegrator's request code, so the waiting
		// screen must be on top. outside is cleared first, so screen() stops reporting the wait.
		Screen top = stack.get(stack.size() - 1);
		outside = null;
		shadowOf(top.controller.get()).callOnActivityResult(IntentIntegrator.REQUEST_CODE, code, data);
		// The screen is resumed only if show() paused it when the outside intent was started.
		if (top.paused) {
			top.controller.resume();
			top.paused = false;
		}
	}

	/**
	 * start:Class?Field=value&...: the named activity with a CommandRequestInfo in REQUEST_INFO; a
	 * name that is no CommandRequestInfo field goes into the intent as a string extra.
	 */
	private void start(String arg) throws Exception {
		// The name matches a manifest activity by its full name or by a dot-prefixed suffix, for
		// example TopUpActivity matches ui.TopUpActivity. When several match, the last one in the
		// manifest wins.
		String name = arg.contains("?") ? arg.substring(0, arg.indexOf('?')) : arg;
		String cls = null;
		for (ActivityInfo ai : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities)
			if (ai.name.equals(name) || ai.name.endsWith("." + name))
				cls = ai.name;
		if (cls == null)
			throw new IllegalArgumentException("no activity " + name + " in the manifest");
		CommandRequestInfo info = new CommandRequestInfo();
		Intent intent = new Intent().setClassName(app.getPackageName(), cls);
		if (arg.contains("?"))
			for (String pair : arg.substring(arg.indexOf('?') + 1).split("&")) {
				String[] kv = pair.split("=", 2);
				// Values are URI-decoded, so %20 becomes a space; a pair without = gets an empty
				// value.
				String v = Uri.decode(kv.length > 1 ? kv[1] : "");
				Field f;
				try {
					// getField finds public fields only.
					f = CommandRequestInfo.class.getField(kv[0]);
				} catch (NoSuchFieldException ex) {
					intent.putExtra(kv[0], v);
					continue;
				}
				Class<?> t = f.getType();
				// The value is converted to the field's type. byte goes through an int parse, so
				// 200 wraps to -56; int and boolean are parsed; any other type receives the
				// string.
				f.set(info, t == byte.class ? (Object) Byte.valueOf((byte) Integer.parseInt(v)) : t == int.class
						? (Object) Integer.valueOf(v) : t == boolean.class ? (Object) Boolean.valueOf(v) : v);
			}
		// The request info is always attached, even when no fields were given.
		intent.putExtra("REQUEST_INFO", info);
		show(intent);
	}

	// ---------------------------------------------------------------- finding views

	/** The newest dialog shown over the current activity (its window hangs on the activity's). */
	private Dialog dialog() {
		// Matches by window token, because ShadowDialog keeps every dialog shown in the run,
		// including those of screens below or already closed. The search runs newest first, so a
		// dialog opened over another one is found.
		Activity a = current();
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; a != null && i >= 0; i--) {
			Object token = shown.get(i).getWindow().getAttributes().token;
			if (shown.get(i).isShowing() && (token == a.getWindow().getAttributes().token
					|| token == a.getWindow().getDecorView().getWindowToken()))
				return shown.get(i);
		}
		return null;
	}

	/**
	 * The dialog's views come first, so they win over the activity's when both match.
	 */
	private List<View> roots() {
		List<View> roots = new ArrayList<View>();
		Dialog d = dialog();
		if (d != null)
			roots.add(d.getWindow().getDecorView());
		if (current() != null)
			roots.add(current().getWindow().getDecorView());
		return roots;
	}

	/**
	 * android:NAME looks up a framework id. An unknown name gives id 0 and null, which click turns
	 * into a text search.
	 */
	private View byId(String name) {
		boolean system = name.startsWith("android:");
		int id = app.getResources().getIdentifier(system ? name.substring(8) : name, "id",
				system ? "android" : app.getPackageName());
		if (id == 0)
			return null;
		for (View root : roots()) {
			View v = root.findViewById(id);
			if (v != null)
				return v;
		}
		return null;
	}

	/** A view showing text, or a row of a list/spinner (list, position) showing it. */
	private static class Target {
		View view;
		AdapterView<?> list;
		int position;
	}

	private Target find(String text, boolean views) {
		for (View root : roots()) {
			Target t = find(root, text, views);
			if (t != null)
				return t;
		}
		throw new IllegalArgumentException("nothing shows \"" + text + "\"");
	}

	/**
	 * Hidden views are skipped along with their children. Each adapter row is built fresh with
	 * getView, so rows that are not laid out are found too; when a laid-out child holds that
	 * position it replaces the built row, which a long press needs.
	 */
	private Target find(View v, String text, boolean views) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			Adapter ad = list.getAdapter();
			for (int i = 0; ad != null && i < ad.getCount(); i++) {
				View row = ad.getView(i, null, list);
				if (shows(texts(row), text)) {
					Target t = new Target();
					t.list = list;
					t.position = i;
					t.view = row;
					for (int c = 0; c < list.getChildCount(); c++)
						if (list.getPositionForView(list.getChildAt(c)) == i)
							t.view = list.getChildAt(c);
					return t;
				}
			}
			return null;
		}
		if (views && v instanceof TextView && shows(List.of(String.valueOf(((TextView) v).getText())), text)) {
			Target t = new Target();
			t.view = v;
			return t;
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				Target t = find(((ViewGroup) v).getChildAt(i), text, views);
				if (t != null)
					return t;
			}
		return null;
	}

	/** True when one of the texts, or one line of them, is text. */
	private static boolean shows(List<String> texts, String text) {
		// Needs an exact match after trimming, either of a whole text or of one of its lines:
		// item:Bill does not match Water Bill.
		for (String t : texts)
			if (t.trim().equals(text) || List.of(t.split("\n")).stream().anyMatch(line -> line.trim().equals(text)))
				return true;
		return false;
	}

	/**
	 * A spinner takes the row as its selection, and a list row goes through performItemClick with
	 * its adapter id. A plain view hands the click to its nearest clickable ancestor, such as a
	 * clickable row around a text.
	 */
	private void click(Target t, boolean longPress) {
		if (longPress) {
			// the row laid out in the list: its long press opens the list's context menu
			if (t.view.getParent() != t.list)
				throw new IllegalArgumentException("the row is not on screen");
			t.view.performLongClick();
		} else if (t.list instanceof AbsSpinner)
			t.list.setSelection(t.position);
		else if (t.list != null)
			t.list.performItemClick(t.view, t.position, t.list.getAdapter().getItemId(t.position));
		else {
			View v = t.view;
			while (!v.isClickable() && v.getParent() instanceof View)
				v = (View) v.getParent();
			(v.isClickable() ? v : t.view).performClick();
		}
	}

	/**
	 * onPrepareOptionsMenu runs only when onCreateOptionsMenu returns true, as in the framework.
	 */
	private Menu optionsMenu(Activity a) {
		Menu menu = new RoboMenu(a);
		if (a.onCreateOptionsMenu(menu))
			a.onPrepareOptionsMenu(menu);
		return menu;
	}

	// ---------------------------------------------------------------- printing

	/** The texts a view shows (with its children), one a line. */
	private static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		collect(v, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(String.valueOf(((TextView) v).getText()).trim());
		// Lists are not descended, so their rows are read only through the adapter, in find() and
		// describe().
		if (v instanceof ViewGroup && !(v instanceof AdapterView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), out);
	}

	/**
	 * Each line has an indent, a kind, an optional #id and the quoted text, for example EditText
	 * #txtAmount "3500000", which is what tests search the screen for.
	 */
	private String describe(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE)
			return "";
		StringBuilder b = new StringBuilder();
		String id = v.getId() > 0 ? idName(v.getId()) : "";
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			Adapter ad = list.getAdapter();
			b.append(indent).append(v.getClass().getSimpleName()).append(id).append(":\n");
			for (int i = 0; ad != null && i < ad.getCount(); i++) {
				// A spinner lists only its selected row; other lists list every adapter row, with
				// the row's texts joined by " / ".
				if (v instanceof AbsSpinner && i != list.getSelectedItemPosition())
					continue;
				b.append(indent).append("  - ").append(String.join(" / ", texts(ad.getView(i, null, list))).replace("\n", " / "))
						.append('\n');
			}
			return b.toString();
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String kind = v instanceof EditText ? "EditText" : v instanceof CompoundButton
					? (((CompoundButton) v).isChecked() ? "[x]" : "[ ]") : v instanceof Button ? "Button" : "Text";
			// Empty text views are left out, but empty EditTexts are kept along with their hint,
			// so a form's fields still show.
			if (t.getText().length() > 0 || v instanceof EditText)
				b.append(indent).append(kind).append(id).append(" \"").append(t.getText()).append('"')
						.append(t.getText().length() == 0 && t.getHint() != null ? " (hint: " + t.getHint() + ")" : "")
						.append(v.isEnabled() ? "" : " (disabled)").append('\n');
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				b.append(describe(((ViewGroup) v).getChildAt(i), indent));
		return b.toString();
	}

	private String idName(int id) {
		try {
			// An id that has no resource entry name prints nothing.
			return " #" + app.getResources().getResourceEntryName(id);
		} catch (Exception ex) {
			return "";
		}
	}

	/** The current screen's class, title and visible texts, with any dialog, menu and new toast. */
	public String screen() {
		// Each call advances logs, so every error log line is printed once. The toast line depends
		// on the count taken at the start of the step, so repeated calls within one step keep
		// showing it.
		Activity a = current();
		if (a == null)
			return "(no activity: the app has closed)\n";
		StringBuilder b = new StringBuilder("screen: " + a.getClass().getName() + " \"" + a.getTitle() + "\"\n");
		if (outside != null)
			b.append("(waiting for another app: ").append(outside.getAction()).append(")\n");
		b.append(describe(a.getWindow().getDecorView(), "  "));
		try {
			// Building the menu runs the app's own menu code, and anything it throws is shown in
			// place of the menu.
			Menu menu = optionsMenu(a);
			List<String> items = new ArrayList<String>();
			for (int i = 0; i < menu.size(); i++)
				if (menu.getItem(i).isVisible())
					items.add(String.valueOf(menu.getItem(i).getTitle()));
			if (!items.isEmpty())
				b.append("  menu: ").append(String.join(" | ", items)).append('\n');
		} catch (RuntimeException ex) {
			b.append("  menu: (").append(ex).append(")\n");
		}
		Dialog d = dialog();
		if (d != null)
			b.append("dialog: ").append(d.getClass().getSimpleName()).append('\n').append(describe(d.getWindow().getDecorView(), "  "));
		if (ShadowToast.shownToastCount() > toasts)
			b.append("toast: \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
		List<ShadowLog.LogItem> log = ShadowLog.getLogs();
		for (; logs < log.size(); logs++)
			if (log.get(logs).type >= android.util.Log.ERROR)
				b.append("log E/").append(log.get(logs).tag).append(": ").append(log.get(logs).msg).append('\n');
		return b.toString();
	}

	/** Prints the screen and writes target/screenshots/step-n.png. */
	public void print(int n) {
		System.out.print(screen());
		Activity a = current();
		if (a == null)
			return;
		try {
			View root = a.getWindow().getDecorView();
			// Before the first layout the decor view has zero size. It is then measured and laid
			// out at the display size set by the qualifiers, for example 720 by 1280 pixels for
			// w360dp-h640dp at the xhdpi factor of 2.
			int w = root.getWidth() > 0 ? root.getWidth() : app.getResources().getDisplayMetrics().widthPixels;
			int h = root.getHeight() > 0 ? root.getHeight() : app.getResources().getDisplayMetrics().heightPixels;
			if (root.getWidth() == 0) {
				root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
				root.layout(0, 0, w, h);
			}
			Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bmp);
			root.draw(canvas);
			Dialog d = dialog();
			if (d != null) {
				View dv = d.getWindow().getDecorView();
				// The dialog is drawn centred over a black dim at alpha 0x80.
				canvas.drawARGB(0x80, 0, 0, 0);
				canvas.translate(Math.max(0, (w - dv.getWidth()) / 2), Math.max(0, (h - dv.getHeight()) / 2));
				dv.draw(canvas);
			}
			File file = new File("target/screenshots/step-" + n + ".png");
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("screenshot: " + file.getPath());
		} catch (Exception ex) {
			System.out.println("screenshot failed: " + ex);
		}
	}
}
