/*
 * Sends a single SMS through the platform's default SmsManager. SendSMS stores the text, number
 * and context in fields that sendMessage then reads; with sync true it goes through run(), which
 * prints and swallows any exception, and otherwise it calls sendMessage directly, so exceptions
 * reach the caller.
 */
package dml.pcms.mpc.droid.prz;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.telephony.gsm.SmsManager;

public class Sender  implements Runnable {

	private String message;
	private String phoneNumber = "20002502";
	private Context con;

	public Sender(String sendPort ) {
	}

	@Override
	public void run() {
		try {
			sendMessage();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	public void SendSMS(String message, String phoneNumber,boolean sync, Context con) throws Exception {
		this.message = message;
		this.phoneNumber = phoneNumber;
		this.con = con;
		if (sync)
			run();
		else
			sendMessage();
	}

    private void sendMessage() throws Exception {
        // The pending intent is given to the platform as the sent-status callback; no delivery
        // intent is requested.
        PendingIntent pi = PendingIntent.getActivity(con, 0, new Intent(con, Sender.class), 0);
        SmsManager sms = SmsManager.getDefault();
        sms.sendTextMessage(phoneNumber, null, message, pi, null);
    }

	protected String doInBackground(String... params) {

		return "";
	}
	

}
