/*
 * Handles incoming data SMS broadcasts and keeps only those sent to the port from
 * MpcInfo.getDefaultPort() by the current SMS provider number. It joins the bodies of all PDUs
 * into one string, stops the broadcast, and passes the text to the bank's navigation factory
 * together with the provider number. Any exception ends in a long toast that starts with whatever
 * text was gathered before the failure.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.telephony.gsm.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import dml.pcms.mpc.droid.banks.BankInfo;
import dml.pcms.mpc.droid.prz.common.MpcInfo;

public class ReceiverKeshavarzi extends BroadcastReceiver {
	
		private static final String TAG = "DML";

		@Override
		public void onReceive(Context context, Intent intent) {
			String MessageString = "";
			try
			{
				Bundle bundle = intent.getExtras();
				// Data SMS intents carry the destination port in their data URI; an intent without
				// data throws here and ends up in the RuntimeException toast.
				int messagePort = intent.getData().getPort();
				
				
				if( messagePort!= MpcInfo.getDefaultPort())
					return;
				if (bundle != null)
				{
					// A long message arrives as several PDUs, and their bodies are joined in order
					// into one string.
					Object[] pdus = (Object[]) bundle.get("pdus");
					SmsMessage[] msgs = new SmsMessage[pdus.length];
					for (int i=0; i<msgs.length; i++)
					{
						msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
						MessageString +=  msgs[i].getMessageBody().toString();
					}
					
					// only the SMS centre the requests go to answers them
					if (!PhoneNumberUtils.compare(msgs[0].getOriginatingAddress(), MpcInfo.getSMSProviderCurrentNumber()))
						return;
					// Called only after the port and sender checks pass, so other data SMS still
					// reach later receivers of an ordered broadcast.
					abortBroadcast();
					Log.i(TAG+" MessageString",MessageString);
					
					//read sms messages and process them
					BankInfo.NavigationFactory().processMsg(context, MessageString, MpcInfo.getSMSProviderCurrentNumber());
				}
			}
			catch (RuntimeException ex) 
			{
				Toast.makeText(context, MessageString+"RuntimeException : " + ex.toString(), Toast.LENGTH_LONG).show();
			}
			catch (Exception ex) 
			{
				Toast.makeText(context, MessageString+"Exception : " + ex.toString(), Toast.LENGTH_LONG).show();
			}
		}
		
		
	
}
