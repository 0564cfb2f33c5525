/*
 * Turns a banking server's response messages and screen events into the next Android screen to
 * show. NavigateConst sets the context, database helper and request tracker that processMsg later
 * relies on, and picks the display language. Both processMsg forms parse a response into header
 * and content name/value lists and handle the key-exchange and activation commands specially; the
 * two-argument form also stores accounts or cards the server confirmed. Both then build a text
 * summary and open the target activity with it. navigateTo maps a parent activity and an event
 * name to the next activity class, and hands anything it does not match to the base Navigator.
 */
package dml.pcms.mpc.droid.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.CommandResponseInfo;
import dml.pcms.mpc.droid.prz.RequestTracker;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.common.DateHelper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.common.NameValueInfo;
import dml.pcms.mpc.droid.prz.common.NameValueList;
import dml.pcms.mpc.droid.prz.sqlite.AccountInfo;
import dml.pcms.mpc.droid.prz.sqlite.CardInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.KeyBc;
import dml.pcms.mpc.droid.prz.sqlite.LogInfo;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.BarCodeBillPaymentActivity;
import dml.pcms.mpc.droid.prz.ui.BillPaymentActivity;
import dml.pcms.mpc.droid.prz.ui.CardActivity;
import dml.pcms.mpc.droid.prz.ui.ChooseBillPaymentType;
import dml.pcms.mpc.droid.prz.ui.ChooseSMSSendType;
import dml.pcms.mpc.droid.prz.ui.CommandList;
import dml.pcms.mpc.droid.prz.ui.ConfirmSendActivity;
import dml.pcms.mpc.droid.prz.ui.ENHelpActivity;
import dml.pcms.mpc.droid.prz.ui.HistoryActivity;
import dml.pcms.mpc.droid.prz.ui.PasswordActivity;
import dml.pcms.mpc.droid.prz.ui.ResponseActivity;
import dml.pcms.mpc.droid.prz.ui.ServicesList;
import dml.pcms.mpc.droid.prz.ui.SwitchExitActivity;
import dml.pcms.mpc.droid.prz.ui.TopUpActivity;
import dml.pcms.mpc.droid.prz.ui.TransferMoneyCardActivity;
import dml.pcms.mpc.droid.prz.ui.ValidateAlertForm;
import org.bouncycastle.util.Strings;

import java.sql.SQLException;
import java.util.List;

public class PostBankNavigator extends Navigator {
	/**
	 * Screen opened with the summary at the end of processMsg. Both processMsg methods reset it to
	 * ResponseActivity on entry; only a non-success activation reply changes it, to
	 * ChooseSMSSendType.
	 */
	Class<?> targetActivity = ResponseActivity.class;
	Intent navIntent = null;
	/**
	 * Summary built by processMsg and returned to the caller. It is shared instance state, which
	 * is why both processMsg methods are synchronized and clear it first.
	 */
	String logText = "";
	BarCodeBillPaymentActivity barCodeActivity = null;
	/**
	 * Creates the instance once and reuses it after that; navigateTo uses only its class as a
	 * navigation target.
	 */
	protected BarCodeBillPaymentActivity getBarCodeBillPaymentActivity() {
		if (barCodeActivity == null) {
			barCodeActivity = new BarCodeBillPaymentActivity();
		}
		return barCodeActivity;
	}
	@Override
	public void NavigateConst(Context con) {
	
		// Every processMsg call uses the tracker, helper and context set here.
		requestTracker = new RequestTracker();
		super.helper = new DataBaseHelper(con);
		this.con = con;
		try 
    	 {
    		 userInfo = helper.getUserInfoDao();
    		 List<UserInfo> list = userInfo.queryForAll();
    		 // The language comes from the first stored user row. A database error or an empty
    		 // user table (the first start) falls back to the device locale.
    		 UserInfo info = list.get(0);
    	 	 language = info.getLanguage();
    	 } catch (Exception exc) {
        	// When the device language is neither en nor fa, language keeps whatever value it
        	// already had.
        	Configuration config = this.con.getResources().getConfiguration();
		if(config.locale.getLanguage().equals("en"))
		 	language = "en_US";
		else if(config.locale.getLanguage().equals("fa"))
	     		language = "fa_IR"; 
    	 }
	}	
	@Override
	public synchronized String processMsg(Context context, String data, String regNumber) {
		logText = "";
		targetActivity = ResponseActivity.class;
		
		try {
		    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		    Ringtone r = RingtoneManager.getRingtone(con, notification);
		    r.play();
		}
		catch (Exception e) {
		    e.printStackTrace();
		}		
		// Current date and time are the defaults; a response timestamp replaces them, and a
		// timestamp that fails to parse brings them back.
		String dateValue = DateHelper.getCurrentShamsiDate();
    	String timeValue = DateHelper.getCurrentTime();
    	
		try {
			NameValueList headerNVL = new NameValueList();
			NameValueList contentNVL = new NameValueList();
			int index = 0;
		
			headerNVL.clear();
			contentNVL.clear();

			// Fills headerNVL and contentNVL from the message. A null result ends the call with an
			// empty string, and no screen is opened.
			LogInfo info = fetchRequestResponse(data, headerNVL, contentNVL);
		
			if (info == null)
				return "";
			CommandResponseInfo rspInfo = info.getCommandResponseInfo();  
		
			String commandName = info.getCommandName();
			byte result = rspInfo.Result;
			String reason = rspInfo.Response;
			byte commandType = rspInfo.Command;
			if (rspInfo.ResponseDateTime.trim().equals(""))
	    		;
	    	else{
	    		try
				{
					dateValue = DateHelper.getDate(rspInfo.ResponseDateTime);
					timeValue = DateHelper.getTime(rspInfo.ResponseDateTime);
				}
				catch (Exception ee)
				{
					dateValue = DateHelper.getCurrentShamsiDate();
					timeValue = DateHelper.getCurrentTime();
				}	    		
	    	}							
			switch(commandType)
			{
			 // On result 10 the key from the response is saved and CommandList is opened over a
			 // cleared task. The break then continues to the summary below, so ResponseActivity is
			 // started as well.
			 case 100:
					commandName = getResourceName("KeyExchange");
					if (result == 10)
					{
						KeyBc keybc = new KeyBc(con);
						keybc.SaveBase64Key(rspInfo.Response);				
						navIntent = new Intent(con, CommandList.class);
						navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						con.startActivity(navIntent);		
					}
					break;
			 // On result 10 the response is split on '~' and its second field is saved as the
			 // mobile number; for "A~B" that is "B". The early return skips the summary screen.
			 // Any other result goes on to ChooseSMSSendType.
			 case 9:
					commandName = getResourceName("ActivationKeyExchange");
					if (result == 10)//actOk, act key and switch
					{
						String[] prm = Strings.split(rspInfo.Response, '~');			
						KeyBc keybc = new KeyBc(con);
						keybc.saveActKey(true);
						keybc.saveMobileNumber(prm[1]);
						navIntent = new Intent(con, SwitchExitActivity.class);
						navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						con.startActivity(navIntent);
						return "";
					}
					targetActivity = ChooseSMSSendType.class ;
					break;
				// Other commands are also passed to the base Navigator, and the summary below is
				// still built and shown afterwards.
				default:
					super.processMsg(context, data, regNumber);
			}	
			
			// The date and time rows are added only when both values are non-blank.
			if (!(dateValue.trim().equals("") || (timeValue.trim().equals("")))) {
				headerNVL.put(getResourceName("date"), dateValue);
				headerNVL.put(getResourceName("time"), timeValue);
			}
		
			// The summary has the command name, then each header and content pair as "name :
			// \nvalue\n". For example, date 1400/01/01 becomes "date : \n1400/01/01\n" under the
			// localized label.
			logText += commandName + "\n";
			for (index = 0; index < headerNVL.size(); index++) {
				NameValueInfo v = headerNVL.getNameValue(index);
				if (v != null)
					logText += v.getName() + " : \n" + v.getValue() + "\n";
			}
			for (index = 0; index < contentNVL.size(); index++) {
				NameValueInfo v = contentNVL.getNameValue(index);
				if (v != null)
					logText += v.getName() + " : \n" + v.getValue() + "\n";
			}		
			navIntent = new Intent(con, targetActivity);
			// Only the activation path sets ChooseSMSSendType, and it does so only when the result
			// is not 10, so this flag marks that activation did not succeed.
			if (targetActivity.equals(ChooseSMSSendType.class) == true && result != 10)
				navIntent.putExtra("LoadAfterFirstLogin", true);
			navIntent.putExtra("info", logText);
			navIntent.putExtra(Constants._LOGINFO, info);
			navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			navIntent.putExtra("REQUEST_INFO", commandRequestInfo);
			con.startActivity(navIntent);
		}
		catch (Exception e) {
			logText += e.getMessage();
			Log.e("PostBank NavigatorException IN ProcessMSG", String.valueOf(e.getMessage()));
		}		
		return logText;
	}
	@Override
	public void navigateTo(Activity parent, String event, Bundle params,
			boolean forceAddPreActivity, int intentFlags, boolean loading) {
		
		if (parent instanceof BillPaymentActivity) {
			if (event.equals("BILL_PAYMENT_VALID"))
				IntentNavigationSetting(parent, PasswordActivity.class, params,
						forceAddPreActivity, intentFlags, loading);
		} else if (parent instanceof TopUpActivity) {
			if (event.equals("OK"))
				IntentNavigationSetting(parent, PasswordActivity.class, params,
						forceAddPreActivity, intentFlags, loading);
		} else if (parent instanceof TransferMoneyCardActivity) {
			if (event.equals("OK")){
				navigationTarget = ConfirmSendActivity.class;
			}
			else if (event.equals("btnhelp"))
				navigationTarget = ENHelpActivity.class;
			else if (event.equals("CHANGE_PASSWORD"))
				navigationTarget = HistoryActivity.class;
			IntentNavigationSetting(parent, navigationTarget , params,
					forceAddPreActivity, intentFlags, loading);
		} else if (parent instanceof ChooseBillPaymentType) {
			if (event.equals("barcodebillpayment")) {
				System.gc();
				// Resolves to the BarCodeBillPaymentActivity class through the lazily created
				// instance.
				navigationTarget = getBarCodeBillPaymentActivity().getClass();
				IntentNavigationSetting(parent, navigationTarget, params,
						forceAddPreActivity, intentFlags, loading);
			} else
				super.navigateTo(parent, event, params, forceAddPreActivity, intentFlags,
						loading);
		} else if (parent instanceof ConfirmSendActivity) {
			if (event.equals("OK")) {
				navigationTarget = PasswordActivity.class;
			} else if (event.equals("btnsendtype")) {
				navigationTarget = ChooseSMSSendType.class;
			} else if (event.equals("BACK")) {
				navigationTarget = CommandList.class;
			} else
				super.navigateTo(parent, event, params, forceAddPreActivity, intentFlags,
						loading);
			IntentNavigationSetting(parent, navigationTarget, params,
					forceAddPreActivity, intentFlags, loading);
		} else if (parent instanceof CardActivity) {
			if (event.equals("CARD_NEW")) {
				navigationTarget = ValidateAlertForm.class;
				IntentNavigationSetting(parent, navigationTarget, params,
						forceAddPreActivity, intentFlags, loading);
			} else
				super.navigateTo(parent, event, params, forceAddPreActivity, intentFlags,
						loading);
		} else if (parent instanceof ChooseSMSSendType) {
			if (event.equals("OK_FOR_SMS")) {
				navigationTarget = ConfirmSendActivity.class;
				IntentNavigationSetting(parent, navigationTarget, params,
						forceAddPreActivity, intentFlags, loading);
			} else
				super.navigateTo(parent, event, params, forceAddPreActivity, intentFlags,
						loading);
		} else if (parent instanceof ServicesList) {
			if (event.equals("topup"))
				IntentNavigationSetting(parent, TopUpActivity.class, params,
						forceAddPreActivity, intentFlags, loading);
			else if (event.equals("bill")) {
				navigationTarget = dml.pcms.mpc.droid.prz.ui.ChooseBillPaymentType.class;
				IntentNavigationSetting(parent, navigationTarget, params,
						forceAddPreActivity, intentFlags, loading);
			} else
				super.navigateTo(parent, event, params, forceAddPreActivity, intentFlags,
						loading);
		} else
			super.navigateTo(parent, event, params, forceAddPreActivity, intentFlags,
					loading);
	}
	/**
	 * Same flow as the context form, with three differences: no sound is played, command 105 saves
	 * the confirmed account or card locally, and commands not handled here are not passed to the
	 * base Navigator.
	 */
	public synchronized String processMsg(String msg, String regNumber) {
		logText = "";
		targetActivity = ResponseActivity.class;
		
		String dateValue = DateHelper.getCurrentShamsiDate();
    	String timeValue = DateHelper.getCurrentTime();
    	
		try {
			NameValueList headerNVL = new NameValueList();
			NameValueList contentNVL = new NameValueList();
			int index = 0;
		
			headerNVL.clear();
			contentNVL.clear();

			LogInfo info = fetchRequestResponse(msg, headerNVL, contentNVL);
		
			if (info == null)
				return "";
			CommandResponseInfo rspInfo = info.getCommandResponseInfo();  
		
			String commandName = info.getCommandName();
			byte result = rspInfo.Result;
			String reason = rspInfo.Response;
			byte commandType = rspInfo.Command;
			// An empty response timestamp is shown as a fixed placeholder date and time, not the
			// current time.
			if (rspInfo.ResponseDateTime.trim().equals("")) {
		    	dateValue = "8888/88/88";
		    	timeValue = "88:88:88";
	    	} else {
	    		// Versions below 5 keep the current date and time even when the response has a
	    		// timestamp.
	    		try
				{ if (MpcInfo.getVersionMajor() >= 5)
				  {
					dateValue = DateHelper.getDateWithoutConvert(rspInfo.ResponseDateTime);
					timeValue = DateHelper.getTimeWithoutConvert(rspInfo.ResponseDateTime);
				  }
				}
				catch (Exception ee)
				{
					dateValue = DateHelper.getCurrentShamsiDate();
					timeValue = DateHelper.getCurrentTime();
				}	    		
	    	}							
			switch(commandType)
			{
			 case 100:
					commandName = getResourceName("KeyExchange");
					if (result == 10)
					{
						KeyBc keybc = new KeyBc(con);
						keybc.SaveBase64Key(rspInfo.Response);				
						navIntent = new Intent(con, CommandList.class);
						navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						con.startActivity(navIntent);		
					}
					break;
			 case 9:
					commandName = getResourceName("ActivationKeyExchange");
					if (result == 10)//actOk, act key and switch
					{
						String[] prm = Strings.split(rspInfo.Response, '~');			
						KeyBc keybc = new KeyBc(con);
						keybc.saveActKey(true);
						keybc.saveMobileNumber(prm[1]);
						navIntent = new Intent(con, SwitchExitActivity.class);
						navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						con.startActivity(navIntent);
						return "";
					}
					targetActivity = ChooseSMSSendType.class ;
					break;					
				// On success, the original request decides what is stored. Type 12 records an
				// account; every other type records a card.
				case 105:
					if(result == 10)
					{				
						CommandRequestInfo orgCommand = info.getCommandRequestInfo();						
						if (orgCommand.Type == 12)//account
						{						
							Dao<AccountInfo, Integer> tmpDao = helper.getAccountInfoDao();
							List<AccountInfo> list = tmpDao.queryForAll();
							AccountInfo account = null;
							boolean flag = false;	
							//check whether an account with the same number already exists
							for (AccountInfo ainfo: list)
							{
								// Numbers are compared as returned by getAccountNumber(con), so
								// stored rows and the request's plain number are matched on that
								// value.
								if(ainfo.getAccountNumber(con).equals(orgCommand.AccountNumber) == true)
								{
									flag = true;
									break;
								}
							}							
							// When the number already exists, only a row not yet marked
							// saveFromAccounts is updated. If every matching row is already
							// marked, the invalid-account toast is shown and nothing is written.
							if(flag == true)
							{
								flag = false;
								for (AccountInfo ainfo: list)
								{
								  if(ainfo.getAccountNumber(con).equals(orgCommand.AccountNumber) == true && ainfo.isSaveFromAccounts() == false)
								  {
									 account = ainfo;
									 flag = true;
									 break;
								  }
								}					
								
								if(flag == true)
								{
									account.setTitle(orgCommand.AccountTitle);
									account.setSaveFromAccounts(true);
									// The first '~' field selects the type: "2" gives 2, "3" gives
									// 3, anything else gives 1. For "3~x" the type is 3. A reply
									// with no '~' leaves the type unchanged.
									String[] prm = Strings.split(rspInfo.Response, '~');											
									if(prm.length > 1)
									{
										String tmpType = prm[0];
										if(tmpType.equals("2"))
										{
											account.setAccountType((byte) 2);
											account.setSaveFromAccounts(true);
										}
										else if(tmpType.equals("3"))
										{
											account.setAccountType((byte) 3);
											account.setSaveFromAccounts(true);
										}
										else
										{
											account.setAccountType((byte) 1);
											account.setSaveFromAccounts(true);
										}
									}					
									tmpDao.update(account);
								}
								else
								{
									Toast.makeText(con, R.string.num_account_is_not_valid, 1000).show();
								}
							}
							else
							{		
								// The number is not in the table yet, so a new row is built,
								// marked saved and typed from the reply in the same way. On the
								// account paths, only this one calls setRequestInfo.
								account = new AccountInfo();
								account.setTitle(orgCommand.AccountTitle);
								account.setAccountNumber(orgCommand.AccountNumber,con);
								account.setSaveFromAccounts(true);							
								String[] prm = Strings.split(rspInfo.Response, '~');
								if(prm.length > 1)
								{
									String tmpType = prm[0];
									if(tmpType.equals("2"))
									{
										account.setAccountType((byte) 2);
										account.setSaveFromAccounts(true);
									}
									else if(tmpType.equals("3"))
									{
										account.setAccountType((byte) 3);
										account.setSaveFromAccounts(true);
									}
									else
									{
										account.setAccountType((byte) 1);
										account.setSaveFromAccounts(true);
									}
								}
								setRequestInfo(orgCommand);
								tmpDao.create(account);
							}
						}
						else //card
						{						
							// Here the card type comes from the second '~' field: "2" gives type
							// 2, anything else or a single-field reply gives 1. For "x~2" the type
							// is 2.
							Dao<CardInfo, Integer> tmpDao = helper.getCardInfoDao();
							CardInfo card = null;
							boolean flag = false;
							String[] prm = Strings.split(rspInfo.Response, '~');							
							byte cardType = 1;
							if(prm.length > 1)
							{
								String tmpType = prm[1];
								if(tmpType.equals("2"))
									cardType = 2;
								else
									cardType = 1;
							}
							// Only type-2 cards look for an existing row to reuse. Any other card
							// always gets a new row.
							if(cardType == 2)
							{
								QueryBuilder<CardInfo, Integer> queryBuilder = tmpDao.queryBuilder();
								// look for an unsaved card of type 2 with the same number
								Where<CardInfo, Integer> where = queryBuilder.where();				
								where.eq("cardNumber", getNumberEncrypted(orgCommand.CardNumber));
								where.and();
								where.eq("saveFromCards", false);
								where.and();
								where.eq("cardType", (byte) 2);
								PreparedQuery<CardInfo> preparedQuery = queryBuilder.prepare();


								List<CardInfo> cards = tmpDao.query(preparedQuery);
								if(cards.size() != 0)
								{
									
									// When several rows match, only the first is reused and marked
									// saved.
									card = cards.get(0);
									card.setSaveFromCards(true);
									flag = true;
								}								
							}
							
							if(flag == true)
							{							
								card.setTitle(orgCommand.CardTitle);
							}
							else
							{		
								card = new CardInfo();
								card.setTitle(orgCommand.CardTitle);
								card.setCardNumber(orgCommand.CardNumber,con);
								card.setCvv2("");
								card.setSaveFromCards(true);
								card.setExpireDate("");
							}		
							
							card.setCardType(cardType);
							// From major version 7, the third '~' field is stored as the card's
							// services, or an empty string if the field is missing. For "x~2~S"
							// the services are "S".
							if(MpcInfo.getVersionMajor() >= 7)
							{
								if(prm.length > 2)								
									card.setServices(prm[2]);								
								else
									card.setServices("");
							}
							// A reused row is updated and a new one is created. Either way
							// setRequestInfo then receives the original request.
							if(flag == true)
							{								
								tmpDao.update(card);
							}
							else
							{
								tmpDao.create(card);
							}
							setRequestInfo(orgCommand);
						}
					}
					break;
				// Commands other than 100, 9 and 105 only get the summary screen below.
				default:
					;
			}	
			
			if (!(dateValue.trim().equals("") || (timeValue.trim().equals("")))) {
				headerNVL.put(getResourceName("date"), dateValue);
				headerNVL.put(getResourceName("time"), timeValue);
			}
		
			logText += commandName + "\n";
			for (index = 0; index < headerNVL.size(); index++) {
				NameValueInfo v = headerNVL.getNameValue(index);
				if (v != null)
					logText += v.getName() + " : \n" + v.getValue() + "\n";
			}
			for (index = 0; index < contentNVL.size(); index++) {
				NameValueInfo v = contentNVL.getNameValue(index);
				if (v != null)
					logText += v.getName() + " : \n" + v.getValue() + "\n";
			}		
			// Builds the summary and opens the target screen exactly as the context form does,
			// with the same extras.
			navIntent = new Intent(con, targetActivity);
			if (targetActivity.equals(ChooseSMSSendType.class) == true && result != 10)
				navIntent.putExtra("LoadAfterFirstLogin", true);
			navIntent.putExtra("info", logText);
			navIntent.putExtra(Constants._LOGINFO, info);
			navIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			navIntent.putExtra("REQUEST_INFO", commandRequestInfo);
			con.startActivity(navIntent);
		}
		catch (Exception e) {
			logText += e.getMessage();
			Log.e("PostBankkk NavigatorException IN ProcessMSG", String.valueOf(e.getMessage()));
		}		
		return logText;
	}	
}
