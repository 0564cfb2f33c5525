/*
 * Walks through the app's first start screen by screen. Each next intent is taken from the
 * previous activity's shadow and the following activity is built from it, so the extras each
 * screen passes on are used as they would be. The chain runs from the splash to the language list,
 * the first password and the key-exchange confirmation. A fresh splash then goes to login, where a
 * wrong password stays put and the right one leads back to the key-exchange confirmation.
 */
package dml.pcms.mpc.droid.prz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import dml.pcms.mpc.droid.prz.common.ResourceManager;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The first start: language list, password choice, the registration request to confirm, and a
 * login with a wrong password.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private static Intent next(Activity from, Class<?> expected) {
		// Takes the intent the activity last started and checks its target, so the next screen is
		// built from exactly that intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void enterPasswords(Activity a, String password, String repeat) {
		((EditText) a.findViewById(R.id.txtPassword)).setText(password);
		((EditText) a.findViewById(R.id.txtRepassword)).setText(repeat);
		a.findViewById(R.id.btnLogin).performClick();
	}

	@Test
	public void firstStartRegistersAPasswordAndLoginRefusesAWrongOne() {
		// an empty database: the splash opens the language list
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent intent = next(splash, LanguageSelectionActivity.class);

		Activity languages = Robolectric.buildActivity(LanguageSelectionActivity.class, intent).setup().get();
		ListView list = (ListView) languages.findViewById(R.id.languageList);
		// Position 1 picks the second language. The alert that follows is confirmed before the
		// next screen starts.
		shadowOf(list).performItemClick(1);
		AlertDialog changed = ShadowAlertDialog.getLatestAlertDialog();
		changed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work posted to the main looper, so anything the confirmation posted happens
		// before the started activity is read.
		ShadowLooper.idleMainLooper();
		intent = next(languages, FirstLoginActivity.class);

		Activity firstLogin = Robolectric.buildActivity(FirstLoginActivity.class, intent).setup().get();
		// A mismatch and then a three-character password are each refused with their own toast,
		// and neither starts a screen.
		enterPasswords(firstLogin, "1234", "4321");
		assertEquals(firstLogin.getString(R.string.TITLE_NOT_PASSWORD_EQ), ShadowToast.getTextOfLatestToast());
		enterPasswords(firstLogin, "123", "123");
		assertEquals(firstLogin.getString(R.string.MSG_PASSWORD_LENTGH_INVALIDE), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(firstLogin).getNextStartedActivity());

		enterPasswords(firstLogin, "1234", "1234");
		intent = next(firstLogin, ConfirmSendActivity.class);
		Activity confirm = Robolectric.buildActivity(ConfirmSendActivity.class, intent).setup().get();
		// The title is the confirm text, a space and the en_US name of KeyExchange.
		assertEquals(confirm.getString(R.string.TITLE_CONFRIM_TO_SEND) + " "
				+ ResourceManager.getResourceName("en_US", "KeyExchange"),
				((TextView) confirm.findViewById(R.id.txtCommandName)).getText().toString());

		// the request is sent (no bank answers here); a restart goes to the login screen
		confirm.findViewById(R.id.btnOK).performClick();
		ShadowLooper.idleMainLooper();
		next(confirm, KeyWaitSplash.class);
		// A second splash now finds the stored user and opens login instead of the language list.
		intent = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), LoginActivity.class);
		Activity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.txtLoginPass)).setText("9999");
		login.findViewById(R.id.btnLogin).performClick();
		assertEquals(login.getString(R.string.MSG_LOGIN_UNSUCESS), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
		// the key is still the default one: the registration request again
		((EditText) login.findViewById(R.id.txtLoginPass)).setText("1234");
		login.findViewById(R.id.btnLogin).performClick();
		// The right password leads to ConfirmSendActivity rather than the command list, because no
		// issued key has arrived.
		next(login, ConfirmSendActivity.class);
	}
}
