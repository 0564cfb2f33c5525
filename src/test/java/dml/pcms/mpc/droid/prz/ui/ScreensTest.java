/*
 * Drives single screens directly with Robolectric: fax entries, saved destination cards, the
 * program password and the merchant list. Each test checks both the database rows the screen
 * leaves and the next activity it starts. The helpers start an activity from an intent, type into
 * an EditText by id and reach the UserInfo DAO. Each test stores the user or rows it needs first,
 * since the database starts empty.
 */
package dml.pcms.mpc.droid.prz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.FaxInfo;
import dml.pcms.mpc.droid.prz.sqlite.MerchantInfo;
import dml.pcms.mpc.droid.prz.sqlite.TicalAccountInfo;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	private <T extends Activity> T start(Class<T> clazz, Intent intent) {
		// setup() runs create, start and resume, so the views can be used on return.
		return Robolectric.buildActivity(clazz, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private Dao<UserInfo, Integer> users() throws Exception {
		return new DataBaseHelper(ctx()).getUserInfoDao();
	}

	private String md5(String pass) {
		// Passwords are stored and compared as the hex of their MD5, the same form UserInfo rows
		// are created with.
		return Helper.byteToHex(Helper.md5Byte(pass));
	}

	@Test
	public void faxIsAddedThenEditedAndADuplicateNumberIsRefused() throws Exception {
		Dao<FaxInfo, Integer> faxes = new DataBaseHelper(ctx()).getFaxInfoDao();

		// An empty number extra opens the form for a new entry; a stored number opens it on that
		// entry, as edit below shows.
		FaxActivity add = start(FaxActivity.class, new Intent(ctx(), FaxActivity.class).putExtra("number", ""));
		type(add, R.id.txtFaxTitle, "office");
		type(add, R.id.txtFaxNumber, "02188776655");
		add.findViewById(R.id.btnOK).performClick();
		assertTrue(add.isFinishing());

		FaxActivity again = start(FaxActivity.class, new Intent(ctx(), FaxActivity.class).putExtra("number", ""));
		type(again, R.id.txtFaxTitle, "other");
		type(again, R.id.txtFaxNumber, "02188776655");
		again.findViewById(R.id.btnOK).performClick();
		// A second save with the same number is refused with a toast and the screen stays open.
		assertFalse(again.isFinishing());
		assertEquals(ctx().getString(R.string.MSG_FAX_BEFORE_SAVED), ShadowToast.getTextOfLatestToast());

		FaxActivity edit = start(FaxActivity.class, new Intent(ctx(), FaxActivity.class).putExtra("number", "02188776655"));
		assertEquals("office", ((EditText) edit.findViewById(R.id.txtFaxTitle)).getText().toString());
		type(edit, R.id.txtFaxTitle, "home");
		edit.findViewById(R.id.btnOK).performClick();

		List<FaxInfo> all = faxes.queryForAll();
		// Editing replaced the title on the existing row instead of adding a second one.
		assertEquals(1, all.size());
		assertEquals("home", all.get(0).getTitle());
		assertEquals("02188776655", all.get(0).getNumber());
	}

	@Test
	public void faxWithoutTitleIsNotSaved() throws Exception {
		FaxActivity add = start(FaxActivity.class, new Intent(ctx(), FaxActivity.class).putExtra("number", ""));
		type(add, R.id.txtFaxNumber, "02188776655");
		add.findViewById(R.id.btnOK).performClick();

		assertEquals(ctx().getString(R.string.MSG_FAX_TITLE_EMPTY), ShadowToast.getTextOfLatestToast());
		// Without a title, nothing is stored.
		assertEquals(0, new DataBaseHelper(ctx()).getFaxInfoDao().queryForAll().size());
	}

	@Test
	public void ticalCardIsSavedAsTicalAccountInfoStoresNumbers() throws Exception {
		Intent intent = new Intent(ctx(), TicalAccountActivity.class)
				.putExtra("financialType", Enumeration.eFINANCIALACCOUNTType.convertToByte(Enumeration.eFINANCIALACCOUNTType.CART));
		TicalAccountActivity a = start(TicalAccountActivity.class, intent);
		type(a, R.id.txtAccountTitle, "brother");
		type(a, R.id.txtAccountNumber, "6037991234567890");
		a.findViewById(R.id.btnAccountOK).performClick();

		assertTrue(a.isFinishing());
		List<TicalAccountInfo> cards = TicalAccountInfo.getList(ctx(), Enumeration.eFINANCIALACCOUNTType.CART);
		assertEquals(1, cards.size());
		assertEquals("brother", cards.get(0).getTitle());
		assertEquals("6037991234567890", cards.get(0).getAccountNumber(ctx()));
		// The field holds ciphertext, while getAccountNumber returns the plain number.
		assertNotEquals("6037991234567890", cards.get(0).accountNumber);
		// Entries are listed by type, so a CART entry never shows among ACCOUNT ones.
		assertEquals(0, TicalAccountInfo.getList(ctx(), Enumeration.eFINANCIALACCOUNTType.ACCOUNT).size());
	}

	@Test
	public void programPasswordChangesOnlyWithTheOldPassword() throws Exception {
		users().create(new UserInfo("en_US", md5("1234"), "5.1;30000000;1;", 2, "sms", "localhost"));

		ProgramChangePassword a = start(ProgramChangePassword.class, new Intent(ctx(), ProgramChangePassword.class));
		type(a, R.id.txtOldPassword, "9999");
		type(a, R.id.txtNewPassword, "5678");
		type(a, R.id.txtNewPasswordRep, "5678");
		a.findViewById(R.id.btnOk).performClick();
		assertEquals(ctx().getString(R.string.MSG_LOGIN_UNSUCESS_CHANGE_PASSWORD), ShadowToast.getTextOfLatestToast());
		// A wrong old password leaves the stored hash as it was.
		assertEquals(md5("1234"), users().queryForAll().get(0).getPass());

		// Only the old password is retyped; both new fields still hold 5678.
		type(a, R.id.txtOldPassword, "1234");
		a.findViewById(R.id.btnOk).performClick();
		assertEquals(md5("5678"), users().queryForAll().get(0).getPass());
		// On success the screen moves on to CommandList.
		assertEquals(CommandList.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void merchantListOpensMerchantActivityWithTheChosenId() throws Exception {
		users().create(new UserInfo("en_US", md5("1234"), "5.1;30000000;1;", 2, "sms", "localhost"));
		new DataBaseHelper(ctx()).getMerchantInfoDao().create(new MerchantInfo("40012345"));

		MerchantList list = start(MerchantList.class, new Intent(ctx(), MerchantList.class));
		// With one merchant stored, a click at position 1 starts MerchantActivity with that
		// merchant's id in the merchantid extra.
		list.getListView().performItemClick(null, 1, 1);

		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(MerchantActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("40012345", next.getStringExtra("merchantid"));
	}
}
