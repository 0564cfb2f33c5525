/*
 * Receives data SMS and processes replies sent to the port from MpcInfo.getDefaultPort(). For the
 * data SMS action it joins the bodies of all PDUs and then checks the sender of the first PDU
 * against the current provider number. A matching, non-blank message goes to the bank's navigation
 * factory. Exceptions are shown as a long toast.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.telephony.SmsMessage;
import android.util.Log;
import android.widget.Toast;

import dml.pcms.mpc.droid.banks.BankInfo;
import dml.pcms.mpc.droid.prz.common.MpcInfo;

public class SMSBroadcastReceiver extends BroadcastReceiver {
	
  @SuppressLint("ShowToast")
  @Override
  public void onReceive(Context context, Intent intent) {
	  Log.i("SMSBroadcastReceiver", "Intent recieved: " + intent.getAction());
	  
	  try
	  {
		  // Other broadcast actions are ignored; a null action throws and is shown in the toast.
		  if (intent.getAction().equals("android.intent.action.DATA_SMS_RECEIVED")) {
			  String msgBodySMSCText = "";
			  int listeningPort = MpcInfo.getDefaultPort();
			  //Get port the data SMS was sent to
			  int messagePort = intent.getData().getPort();

			  if (messagePort == listeningPort) {
				  //Get Message Body
				  Bundle bundle = intent.getExtras();

				  if (bundle != null) {
					  //Retrieve the SMS Message
					  Object[] pdus = (Object[]) bundle.get("pdus");

					 
					  // A multipart message is joined in PDU order, so the processor always gets
					  // the whole text.
					  for (int i = 0; i < pdus.length; i++) {              
						  SmsMessage currentMsg = SmsMessage.createFromPdu((byte[]) pdus[i]);
						  msgBodySMSCText += currentMsg.getMessageBody();
					  }
					  
					  // only the SMS centre the requests go to answers them
					  if(msgBodySMSCText != null && !msgBodySMSCText.trim().isEmpty() && PhoneNumberUtils.compare(
							  SmsMessage.createFromPdu((byte[]) pdus[0]).getOriginatingAddress(), MpcInfo.getSMSProviderCurrentNumber())){
						  BankInfo.NavigationFactory().processMsg(context, msgBodySMSCText, MpcInfo.getSMSProviderCurrentNumber()); 
					  }
					  // Runs for every message on the listening port with extras, whether or not
					  // it was processed.
					  abortBroadcast();
				  }	   
			  }
		  }

	  }
	  catch (RuntimeException ex) 
	  {
		  Toast.makeText(context, "RuntimeException : " + ex.toString(), Toast.LENGTH_LONG).show();
	  }
	  catch (Exception ex) 
	  {
		  Toast.makeText(context, "Exception : " + ex.toString(), Toast.LENGTH_LONG).show();
	  }

  }
}
