/*
 * Runs the app's core pieces directly under Robolectric, with no screens: how requests and replies
 * are framed and MAC-checked, how a command-116 reply rebuilds a request, two web-service sends to
 * a local BankServer, how a failed download is reported, TLV records, the 24-bit encryptor, amount
 * formatting, Shamsi dates, bill and payment check digits, and digit conversion. A frame is a
 * header byte, then the MAC, then the ciphertext, all Base64-encoded; the frame helper builds
 * replies in the same layout the first test takes a request apart. Tests that use stored keys must
 * call storeKeys first, because the header bit and the key choice depend on what KeyBc has saved.
 */
package dml.pcms.mpc.droid.prz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.EditText;

import dml.pcms.mpc.droid.prz.base.DownloadService;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.common.DateHelper;
import dml.pcms.mpc.droid.prz.common.Encryptor24Bit;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.common.NumberTextWatcher;
import dml.pcms.mpc.droid.prz.common.Tlv;
import dml.pcms.mpc.droid.prz.common.TlvParser;
import dml.pcms.mpc.droid.prz.sqlite.KeyBc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubs.bank.BankServer;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	/**
	 * The built-in key as hex, so frame can encrypt and MAC a reply the way the default-key header
	 * (bit 2) expects.
	 */
	private static final String DEFAULT_KEY = Helper.byteToHex(Constants._DEFAULT_KEY);
	/**
	 * Stored encryption key: 32 hex digits, so 16 bytes once storeKeys converts it with hexToByte.
	 */
	private static final String ENC_KEY = "0123456789ABCDEFFEDCBA9876543210";
	private static final String MAC_KEY = "00112233445566778899AABBCCDDEEFF";

	/**
	 * The Robolectric application, so KeyBc and the request and reply code all read the same app
	 * database.
	 */
	private Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	private void storeKeys() throws Exception {
		// Saves both keys as Base64 joined by "&", encryption key first. The tests then decrypt
		// with ENC_KEY and verify with MAC_KEY, so they only pass if this order matches.
		new KeyBc(ctx()).SaveBase64Key(Helper.encodeToBase64(Helper.hexToByte(ENC_KEY)) + "&" + Helper.encodeToBase64(Helper.hexToByte(MAC_KEY)));
	}

	/**
	 * Builds a reply frame: the header byte, then a MAC over the UTF-8 plaintext made with macKey,
	 * then the plaintext encrypted with encKey. The array is sized 1 + MAC + cipher, so it follows
	 * whatever length CreateEncMac returns.
	 */
	private static String frame(int header, String plain, String encKey, String macKey) throws Exception {
		byte[] mac = Helper.CreateEncMac(plain.getBytes("UTF-8"), macKey);
		byte[] enc = Helper.EncryptMessage(true, plain, encKey);
		byte[] all = new byte[1 + mac.length + enc.length];
		all[0] = (byte) header;
		System.arraycopy(mac, 0, all, 1, mac.length);
		System.arraycopy(enc, 0, all, 1 + mac.length, enc.length);
		return Helper.encodeToBase64(all);
	}

	@Test
	public void requestFrameDecryptsToItsPlaintextAndAChangedByteFailsTheMac() throws Exception {
		storeKeys();
		CommandRequestInfo request = new CommandRequestInfo();
		request.Command = 101;
		request.Type = 8;
		request.CardNumber = "6037701234567890";
		request.Password = "1234";
		request.TrackingCode = "1700000000000";

		// getRequestString returns Base64 text; decoding it gives the raw frame bytes.
		byte[] raw = Helper.decodeFromBase64(request.getRequestString(ctx()));
		// stored (not default) keys give the header 1 | Type
		assertEquals(1 | 8, raw[0]);
		// A request's MAC takes bytes 1 to 4. Everything after it is ciphertext, decrypted with
		// the stored encryption key.
		byte[] mac = Arrays.copyOfRange(raw, 1, 5);
		byte[] enc = Arrays.copyOfRange(raw, 5, raw.length);
		byte[] plain = Helper.EncryptMessage(false, enc, ENC_KEY);
		// CheckSum recomputes the MAC over the decrypted plaintext and compares it with the 4
		// bytes taken from the frame.
		assertTrue(Helper.CheckSum(plain, mac, MAC_KEY));
		assertEquals("5.1|1700000000000|65|6037701234567890|1234|", new String(plain, "UTF-8"));

		// Flipping the lowest bit of the first cipher byte changes the decrypted text, so the MAC
		// taken from the frame no longer matches.
		enc[0] ^= 1;
		byte[] changed = Helper.EncryptMessage(false, enc, ENC_KEY);
		assertFalse(Helper.CheckSum(changed, mac, MAC_KEY));
	}

	@Test
	public void replyIsReadWithTheKeyItsHeaderNames() throws Exception {
		storeKeys();

		// Header 1|8 selects the stored keys. The reply's pipe-separated fields are read as
		// tracking code, result, response and date-time, in that order.
		CommandResponseInfo stored = new CommandResponseInfo(frame(1 | 8, "TC1|10|15000000|20240320103005", ENC_KEY, MAC_KEY), ctx());
		assertEquals("TC1", stored.TrackingCode);
		assertEquals(10, stored.Result);
		assertEquals("15000000", stored.Response);
		assertEquals("20240320103005", stored.ResponseDateTime);

		// Header 2|8 selects the default key. The response field here is empty, yet the tracking
		// code and result are still read.
		CommandResponseInfo byDefault = new CommandResponseInfo(frame(2 | 8, "TC2|55||20240320103005", DEFAULT_KEY, DEFAULT_KEY), ctx());
		assertEquals("TC2", byDefault.TrackingCode);
		assertEquals(55, byDefault.Result);

		// The header names the stored keys but the frame was made with the default key, so the
		// constructor must throw.
		try {
			new CommandResponseInfo(frame(1 | 8, "TC3|10|1|20240320103005", DEFAULT_KEY, DEFAULT_KEY), ctx());
			fail("a default-key reply under a stored-key header must not pass the MAC check");
		} catch (Exception expected) {
		}
	}

	@Test
	public void command116RepliesRebuildThePurchaseAndBillRequests() throws Exception {
		// type 110: type, card, amount and merchant (no terminal part); type 117: type, reference, bill id
		CommandResponseInfo purchase = new CommandResponseInfo(frame(2 | 8,
				"TC4|10|110~6037701234567890~50000~123456|20240320103005|116", DEFAULT_KEY, DEFAULT_KEY), ctx());
		// "110~card~50000~123456" becomes "110#card#50000#123456#": each "~" part is rejoined with
		// a trailing "#".
		assertEquals("110#6037701234567890#50000#123456#", purchase.getRequest().Parameters);
		CommandResponseInfo bill = new CommandResponseInfo(frame(2 | 8,
				"TC5|10|117~REF77~1234567890125~150001390|20240320103005|116", DEFAULT_KEY, DEFAULT_KEY), ctx());
		// The bill reply keeps only type, reference and bill id. The payment id 150001390 is not
		// copied into Parameters.
		assertEquals("117#REF77#1234567890125#", bill.getRequest().Parameters);
	}

	@Test
	public void twoQuickWebServiceSendsAreBothDelivered() throws Exception {
		// serve(0) lets the server take a free port, which getPort then reports.
		BankServer bank = new BankServer().serve(0);
		final List<String> replies = Collections.synchronizedList(new ArrayList<String>());
		// The handler can be called off the test thread, so replies go into a synchronized list.
		MagfaEmulatorService sender = new MagfaEmulatorService(new IReceivedMessageHandler() {
			public String processMsg(String msgContet, String destPhone) {
				replies.add(msgContet);
				return "";
			}
		}, "127.0.0.1:" + bank.getPort(), "989121234567");
		List<String> frames = new ArrayList<String>();
		// Distinct tracking codes let the two replies be told apart after they arrive.
		for (String code : new String[] { "1700000000001", "1700000000002" }) {
			CommandRequestInfo request = new CommandRequestInfo();
			request.Command = 101;
			request.Type = 8;
			request.CardNumber = "6037701234567890";
			request.Password = "1234";
			request.TrackingCode = code;
			frames.add(request.getRequestString(ctx()));
		}
		sender.SendSMS(frames.get(0));
		sender.SendSMS(frames.get(1));
		// Polls at most 100 times, 100 ms apart (10 s), until both replies are in.
		for (int wait = 0; replies.size() < 2 && wait < 100; wait++)
			Thread.sleep(100);
		bank.stop();
		// Compared as a set because the order of arrival is not fixed. If one reply arrived twice,
		// the set would shrink and the assert would fail.
		Set<String> codes = new HashSet<String>();
		for (String reply : replies)
			codes.add(new CommandResponseInfo(reply, ctx()).TrackingCode);
		assertEquals(new HashSet<String>(Arrays.asList("1700000000001", "1700000000002")), codes);
	}

	@Test
	public void aFailedDownloadIsNotReportedAsComplete() throws Exception {
		final List<Integer> progress = new ArrayList<Integer>();
		// A file URL that cannot be opened. The receiver records every "progress" value the
		// service reports.
		Intent intent = new Intent().putExtra("url", "file:/nonexistent/BarcodeScanner.apk").putExtra("receiver",
				new ResultReceiver(null) {
					@Override
					protected void onReceiveResult(int resultCode, Bundle resultData) {
						progress.add(resultData.getInt("progress"));
					}
				});
		// onHandleIntent is not public, so it is called by reflection and runs on the test thread
		// instead of through a started service.
		Method handle = DownloadService.class.getDeclaredMethod("onHandleIntent", Intent.class);
		handle.setAccessible(true);
		handle.invoke(new DownloadService(), intent);
		// A progress of 100 would mean the download was reported complete.
		assertFalse(progress.contains(100));
	}

	@Test
	public void tlvRecordsAreReadOneAfterAnother() throws Exception {
		TlvParser parser = new TlvParser();
		// With a 1-byte tag and a 2-byte length, the record "ab" takes 1 + 2 + 2 = 5 bytes, which
		// is the 5 that getHeader returns.
		parser.TagSize = 1;
		parser.LengthSize = 2;
		Tlv first = parser.createTlv((byte) 1, "ab"), second = parser.createTlv((byte) 2, "cde");
		byte[] bytes = parser.tlvListToByteArray(new Tlv[] { first, second });
		// Bytes to records and back to hex must equal the two records' own hex, joined in order.
		assertEquals(first.toHexString() + second.toHexString(), parser.tlvListToHexString(parser.getTlvs(bytes)));
		Tlv header = new Tlv();
		assertEquals(5, parser.getHeader(bytes, header));
		assertEquals("ab", new String(header.Value));
	}

	@Test
	public void textEncryptedWithTwoKeyBlocksComesBack() {
		Encryptor24Bit encryptor = new Encryptor24Bit("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKL");
		// Round trip of a 16-digit card number with a 48-character key.
		assertEquals("6037701234567890", encryptor.Dec(encryptor.Enc("6037701234567890")));
	}

	@Test
	public void amountKeepsTheZerosTypedAfterTheDecimalPoint() {
		EditText amount = new EditText(ctx());
		// The watcher reformats the text on each setText, grouping the whole part with commas and
		// keeping the decimals as typed.
		amount.addTextChangedListener(new NumberTextWatcher(amount));
		amount.setText("1234.0");
		assertEquals("1,234.0", amount.getText().toString());
		amount.setText("1234.05");
		assertEquals("1,234.05", amount.getText().toString());
	}

	@Test
	public void gregorianDateTimeBecomesShamsi() {
		// 2024-03-20 is 1403/01/01. The last six digits, 103005, become 10:30:05. 2025-03-20 is
		// the last day of the leap year 1403, so it becomes 1403/12/30.
		assertEquals("1403/01/01", DateHelper.getDate("20240320103005"));
		assertEquals("10:30:05", DateHelper.getTime("20240320103005"));
		assertEquals("1403/12/30", DateHelper.getDate("20250320000000"));
	}

	@Test
	public void billAndPaymentCheckDigits() {
		// Changing the bill id's last digit, or the payment id's last or an inner digit, must make
		// the check fail.
		assertTrue(Helper.CheckBillID("1234567890125"));
		assertTrue(Helper.CheckPaymentID("150001390", "1234567890125"));
		assertFalse(Helper.CheckBillID("1234567890124"));
		assertFalse(Helper.CheckPaymentID("150001391", "1234567890125"));
		assertFalse(Helper.CheckPaymentID("150001490", "1234567890125"));
	}

	@Test
	public void persianDigitsAreGroupedInThrees() {
		// Persian digits U+06F1 to U+06F7 become 1234567, then are grouped. Arabic-Indic U+0660 to
		// U+0663 become "0123", keeping the leading zero. Text with no digits is returned
		// unchanged.
		assertEquals("1,234,567", Helper.getThreePoint(Helper.getLatinDigits("\u06F1\u06F2\u06F3\u06F4\u06F5\u06F6\u06F7")));
		assertEquals("0123", Helper.getLatinDigits("\u0660\u0661\u0662\u0663"));
		assertEquals("abc", Helper.getThreePoint("abc"));
	}
}
