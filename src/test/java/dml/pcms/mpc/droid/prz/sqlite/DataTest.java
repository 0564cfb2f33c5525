/*
 * Checks the storage layer without going through the UI: card and account numbers kept encrypted
 * in the database yet still searchable, KeyBc's key store across instances, and AgriPermission's
 * gate on web-service sends. Each test builds its own DataBaseHelper or KeyBc over the Robolectric
 * application context, which starts empty for every test. That is why the first key KeyBc returns
 * is the default one it seeds.
 */
package dml.pcms.mpc.droid.prz.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.provider.Settings;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.acc.AgriPermission;
import dml.pcms.mpc.droid.acc.PermissionException;
import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void cardAndAccountNumbersAreStoredAsCipherTextAndFoundAgainByIt() throws Exception {
		DataBaseHelper helper = new DataBaseHelper(ctx);
		Dao<CardInfo, Integer> cards = helper.getCardInfoDao();
		CardInfo card = new CardInfo();
		card.setCardNumber("6037701234567890", ctx);
		cards.create(card);
		Dao<AccountInfo, Integer> accounts = helper.getAccountInfoDao();
		AccountInfo account = new AccountInfo();
		account.setAccountNumber("0101234567", ctx);
		accounts.create(account);

		CardInfo storedCard = cards.queryForAll().get(0);
		// The raw column differs from the plain number, while getCardNumber decrypts it back.
		assertNotEquals("6037701234567890", storedCard.getCardNumberRaw());
		assertEquals("6037701234567890", storedCard.getCardNumber(ctx));
		assertEquals("0101234567", accounts.queryForAll().get(0).getAccountNumber(ctx));
		// the navigators look a stored number up by encrypting it again
		CardInfo probe = new CardInfo();
		probe.setCardNumber("6037701234567890", ctx);
		// Finding the row by encrypting a second time only works because the same number always
		// encrypts to the same stored text.
		assertEquals(1, cards.queryForEq("cardNumber", probe.getCardNumberRaw()).size());
	}

	@Test
	public void keyBcSeedsTheDefaultKeyThenKeepsTheIssuedKeys() {
		KeyBc keys = new KeyBc(ctx);
		String defaultKey = Helper.byteToHex(Constants._DEFAULT_KEY);
		assertEquals(defaultKey, keys.GetEncKey());
		assertEquals(defaultKey, keys.GetMacKey());

		byte[] enc = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16 };
		byte[] mac = { 16, 15, 14, 13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1 };
		// The argument is the encryption key, the MAC key and the mobile number, each key Base64
		// encoded, joined by '&'. The getters return the decoded bytes as hex.
		keys.SaveBase64Key(Base64.getEncoder().encodeToString(enc) + "&" + Base64.getEncoder().encodeToString(mac) + "&989121234567");

		// A new instance reads what the first one saved, so the keys persist outside the object.
		KeyBc reopened = new KeyBc(ctx);
		assertEquals(Helper.byteToHex(enc), reopened.GetEncKey());
		assertEquals(Helper.byteToHex(mac), reopened.GetMacKey());
		assertEquals("989121234567", reopened.getMobileNumber());
	}

	@Test
	public void closingOneKeyObjectLeavesAnotherOpen() {
		KeyBc first = new KeyBc(ctx);
		KeyBc second = new KeyBc(ctx);
		// Closing first must not close the storage that second still reads from.
		first.close();
		assertEquals(Helper.byteToHex(Constants._DEFAULT_KEY), second.GetEncKey());
		second.close();
	}

	@Test
	public void agriWebServiceSendsNeedTheActivationOfThisHandset() throws Exception {
		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "4f1c2d3e5a6b7c8d");
		CommandRequestInfo balance = new CommandRequestInfo();
		balance.Command = 101;
		AgriPermission permission = new AgriPermission();
		// An SMS send of 101 must return without throwing even before activation; only web-service
		// sends are refused below.
		permission.isAllowed(Enumeration.eBankName.AGRI, Enumeration.eSendType.SMS, balance);
		assertDenied(permission, balance);

		// reply to command 9: activated, with the number the bank returns
		KeyBc keys = new KeyBc(ctx);
		// Activation and the mobile number together, as stored from command 9's reply, let the
		// same web-service request through.
		keys.saveActKey(true);
		keys.saveMobileNumber("989121234567");
		permission.isAllowed(Enumeration.eBankName.AGRI, Enumeration.eSendType.WebService, balance);

		// the same data on another handset
		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "99aa88bb77cc66dd");
		assertDenied(permission, balance);
	}

	private static void assertDenied(AgriPermission permission, CommandRequestInfo request) {
		try {
			permission.isAllowed(Enumeration.eBankName.AGRI, Enumeration.eSendType.WebService, request);
			fail("web service send allowed");
		} catch (PermissionException e) {
			// A refusal is a PermissionException with code 0. Reaching fail means the send was let
			// through.
			assertEquals(0, e.getCode());
		}
	}
}
