/*
 * STAND-IN for the SMS network (the operator's SMS centre between the phone and the bank), for
 * runs under Robolectric. It takes the text SMS the app sent (prz/Sender, recorded by Robolectric's
 * ShadowSmsManager), hands its text to the bank stand-in (BankServer.handle) as coming from this
 * phone's number, and delivers the bank's reply to the phone as the incoming port-addressed data
 * SMS (SMS-DELIVER PDUs, 8-bit data, "android.intent.action.DATA_SMS_RECEIVED" on
 * sms://localhost:<MpcInfo.getDefaultPort()>) that the app's receiver reads.
 */
package stubs.bank;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.SmsManager;

import dml.pcms.mpc.droid.prz.common.MpcInfo;

import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSmsManager;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

import static org.robolectric.Shadows.shadowOf;

public class SmsCentre {

	private final BankServer bank;
	private final String phone;
	private int reference;

	/** phone: the number the network knows this phone by (the bank's customer in the ledger). */
	public SmsCentre(BankServer bank, String phone) {
		this.bank = bank;
		this.phone = phone;
	}

	public SmsCentre(BankServer bank) {
		this(bank, bank.getPhone());
	}

	/** Relays each text SMS the app has sent since the last call; returns how many. */
	public int relay(Context context) {
		int n = 0;
		ShadowSmsManager sms = shadowOf(SmsManager.getDefault());
		ShadowSmsManager.TextSmsParams sent;
		// ShadowSmsManager keeps only the last text sent, so of several SMS sent between calls
		// only the last reaches the bank, where a real network carries each one; the loop also
		// stops after ten.
		while ((sent = sms.getLastSentTextMessageParams()) != null && n < 10) {
			sms.clearLastSentTextMessageParams();
			n++;
			String reply;
			try {
				reply = bank.handle(sent.getText(), phone);
			} catch (RuntimeException ex) {
				System.out.println("SMS centre: the bank could not read the SMS to " + sent.getDestinationAddress() + ": " + ex);
				continue;
			}
			deliver(context, sent.getDestinationAddress(), reply);
		}
		return n;
	}

	/** Delivers text from number as one data SMS to the app's port (several PDUs when it is long). */
	public void deliver(Context context, String from, String text) {
		int port = MpcInfo.getDefaultPort();
		byte[] data = text.getBytes(StandardCharsets.UTF_8);
		// 140 octets of user data: 7 go to the port header, 5 more to the concatenation header
		int per = data.length <= 133 ? 133 : 128;
		int parts = (data.length + per - 1) / per;
		reference = (reference + 1) & 0xFF;
		Object[] pdus = new Object[Math.max(1, parts)];
		for (int i = 0; i < pdus.length; i++) {
			ByteArrayOutputStream udh = new ByteArrayOutputStream();
			udh.write(5); // application port addressing, 16-bit ports
			udh.write(4);
			udh.write(port >> 8);
			udh.write(port);
			udh.write(0);
			udh.write(0);
			if (parts > 1) {
				udh.write(0); // concatenated short message, 8-bit reference
				udh.write(3);
				udh.write(reference);
				udh.write(parts);
				udh.write(i + 1);
			}
			int from0 = i * per;
			pdus[i] = pdu(from, udh.toByteArray(), data, from0, Math.min(data.length, from0 + per) - from0);
		}
		Intent intent = new Intent("android.intent.action.DATA_SMS_RECEIVED", Uri.parse("sms://localhost:" + port));
		intent.putExtra("pdus", pdus);
		intent.putExtra("format", "3gpp");
		// As the system delivers an ordered broadcast to manifest receivers: the receivers whose
		// whole filter (with its sms://localhost:port data) matches, by priority, a new instance
		// each, until one aborts. (Robolectric's sendBroadcast would match the manifest filters
		// without their data part and so reach none of them.)
		for (ResolveInfo ri : context.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			BroadcastReceiver receiver;
			try {
				receiver = (BroadcastReceiver) Class.forName(ri.activityInfo.name).getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException(ex);
			}
			receiver.setPendingResult(new BroadcastReceiver.PendingResult(Activity.RESULT_OK, null, null,
					BroadcastReceiver.PendingResult.TYPE_UNREGISTERED, true, false, null, 0, 0));
			receiver.onReceive(context.getApplicationContext(), intent);
			ShadowLooper.idleMainLooper();
			if (receiver.getAbortBroadcast())
				break;
		}
	}

	/** One SMS-DELIVER TPDU (3GPP TS 23.040) with no SMSC address, 8-bit data and a user data header. */
	private static byte[] pdu(String from, byte[] udh, byte[] data, int off, int len) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(0); // no SMSC address
		o.write(0x44); // SMS-DELIVER, no more messages to send, user data header present
		String digits = from.replaceAll("[^0-9]", "");
		o.write(digits.length());
		o.write(0x81); // unknown type of number, ISDN numbering plan
		semiOctets(o, digits);
		o.write(0); // protocol identifier
		o.write(0x04); // data coding: 8-bit data
		Calendar c = Calendar.getInstance();
		// The time-zone octet is always 00 while the time is the JVM's local time; a real SMS
		// centre stamps its own zone offset.
		semiOctets(o, String.format("%02d%02d%02d%02d%02d%02d00", c.get(Calendar.YEAR) % 100, c.get(Calendar.MONTH) + 1,
				c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)));
		o.write(1 + udh.length + len);
		o.write(udh.length);
		o.write(udh, 0, udh.length);
		o.write(data, off, len);
		return o.toByteArray();
	}

	private static void semiOctets(ByteArrayOutputStream o, String digits) {
		String d = digits.length() % 2 == 1 ? digits + "F" : digits;
		for (int i = 0; i < d.length(); i += 2)
			o.write(Character.digit(d.charAt(i + 1), 16) << 4 | Character.digit(d.charAt(i), 16));
	}
}
