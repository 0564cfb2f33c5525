/*
 * Picks the next screen from the type of the current screen and a target string, and turns
 * incoming command responses into stored data and a result screen. navigateTo tests the current
 * activity against a chain of instanceof branches. The first branch that matches handles the call,
 * and many branches pass unknown targets to the base Navigator. processMsg parses a response,
 * dispatches on its command byte to save keys, cards, accounts or charities, then builds a summary
 * text and starts the pending activity with it. NavigateConst must run first, because processMsg
 * reads con, helper and the inherited launchIntent, navigationTarget, errorMessage and
 * pendingActivity fields that both methods share.
 */
package dml.pcms.mpc.droid.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;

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
import dml.pcms.mpc.droid.prz.sqlite.CharityBc;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.KeyBc;
import dml.pcms.mpc.droid.prz.sqlite.LogInfo;
import dml.pcms.mpc.droid.prz.ui.AccountActivity;
import dml.pcms.mpc.droid.prz.ui.AccountENActivity;
import dml.pcms.mpc.droid.prz.ui.AccountList;
import dml.pcms.mpc.droid.prz.ui.BarCodeBillPaymentActivity;
import dml.pcms.mpc.droid.prz.ui.BillPaymentActivity;
import dml.pcms.mpc.droid.prz.ui.CardActivity;
import dml.pcms.mpc.droid.prz.ui.ChangePasswordActivity;
import dml.pcms.mpc.droid.prz.ui.ChooseBillPaymentType;
import dml.pcms.mpc.droid.prz.ui.ChooseHistoryFilters;
import dml.pcms.mpc.droid.prz.ui.ChooseLog;
import dml.pcms.mpc.droid.prz.ui.ChooseSMSSendType;
import dml.pcms.mpc.droid.prz.ui.CommandList;
import dml.pcms.mpc.droid.prz.ui.ConfigurationsList;
import dml.pcms.mpc.droid.prz.ui.ConfirmSendActivity;
import dml.pcms.mpc.droid.prz.ui.ENChooseBillPaymentType;
import dml.pcms.mpc.droid.prz.ui.ENHelpActivity;
import dml.pcms.mpc.droid.prz.ui.EvoucherActivity;
import dml.pcms.mpc.droid.prz.ui.FirstLoginActivity;
import dml.pcms.mpc.droid.prz.ui.GetMobileNumberActivity;
import dml.pcms.mpc.droid.prz.ui.HistoryActivity;
import dml.pcms.mpc.droid.prz.ui.LastTransactionsActivity;
import dml.pcms.mpc.droid.prz.ui.LogActivity;
import dml.pcms.mpc.droid.prz.ui.LoginActivity;
import dml.pcms.mpc.droid.prz.ui.LogsList;
import dml.pcms.mpc.droid.prz.ui.PasswordActivity;
import dml.pcms.mpc.droid.prz.ui.ProgramChangePassword;
import dml.pcms.mpc.droid.prz.ui.ResponseActivity;
import dml.pcms.mpc.droid.prz.ui.SelectionViewTypeActivity;
import dml.pcms.mpc.droid.prz.ui.ServicesList;
import dml.pcms.mpc.droid.prz.ui.SmsGprsTypeSendForm;
import dml.pcms.mpc.droid.prz.ui.SwitchExitActivity;
import dml.pcms.mpc.droid.prz.ui.TransferMoneyActivity;
import dml.pcms.mpc.droid.prz.ui.TransferMoneyCardActivity;
import dml.pcms.mpc.droid.prz.ui.TransferSatnaActivity;
import dml.pcms.mpc.droid.prz.ui.ValidateAccountForm;
import dml.pcms.mpc.droid.prz.ui.ValidateAlertForm;
import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ChangePasswordCardActivity;
import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ENCardUpdateCIFPassword;
import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ENTransferMoneyToAccountActivity;
import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.PasswordManagementActivity;
import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.PublicDonationActivity;
import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ServiceUpdateActivity;
import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.TransferMoneyCardToAccountActivity;
import org.bouncycastle.util.Strings;

import java.sql.SQLException;
import java.util.List;
import java.util.StringTokenizer;

public class ENNavigator extends Navigator {

	/**
	 * Cached activity instance, used only to read its class for bar-code bill payment navigation;
	 * it stays null until the getter below first runs.
	 */
	BarCodeBillPaymentActivity barCodeBillPaymentActivity = null;
	
	/**
	 * Lazy getter: the first call constructs the instance and later calls return the same object,
	 * so at most one is created per navigator.
	 */
	protected BarCodeBillPaymentActivity getBarCodeBillPaymentActivity() {
		if (barCodeBillPaymentActivity == null)
			barCodeBillPaymentActivity = new BarCodeBillPaymentActivity();
		return barCodeBillPaymentActivity;
	}
	
	/**
	 * Must be called before navigateTo or processMsg: it sets the context, a new RequestTracker
	 * and the DataBaseHelper that processMsg uses to reach the card and account DAOs.
	 */
	@Override
	public  void NavigateConst(Context con_){
		requestTracker = new RequestTracker();
		con = con_;
		// A new DataBaseHelper is built on every call, so calling NavigateConst again replaces the
		// helper and the DAO it handed out.
		this.helper = new DataBaseHelper(con);
		try {
			this.userInfo = helper.getUserInfoDao();				
			// The language comes from the first stored user row.
			this.language = userInfo.queryForAll().get(0).getLanguage();
			
		} catch (Exception e) {		
			// On a database error or an empty user table (the first start) the device locale
			// decides the language; when it matches neither value, language keeps what it already held.
			Configuration config = con.getResources().getConfiguration(); 
			// Only the language part of the locale is compared, so a locale "en" with any country
			// still becomes "en_US", and "fa" becomes "fa_IR".
			if(config.locale.getLanguage().equals("en"))
				language="en_US";
			else if(config.locale.getLanguage().equals("fa"))
				language="fa_IR";
		
		}		
		
	}
	
	 /**
	  * Routes by screen type first, then by target string. Only the first matching instanceof
	  * branch runs, so a branch placed later for the same type can never be reached. Branches with
	  * no else do nothing for a target they do not name, while branches with an else defer to the
	  * base Navigator.
	  */
	 @Override
	public void navigateTo(Activity currentActivity, String target, Bundle bundle,boolean forceAddPreActivity, int intentFlags, boolean loading) {
		
		if(currentActivity instanceof AccountENActivity){		
			if(target.equals("ACCOUNT_NEW")) {
				// launchIntent is set here, while IntentNavigationSetting receives
				// PasswordActivity as its target class, so both values are handed on together.
				launchIntent = new Intent(currentActivity.getBaseContext(),ValidateAccountForm.class);				
				IntentNavigationSetting(currentActivity, PasswordActivity.class, bundle,forceAddPreActivity, intentFlags, loading);				
			} else if(target.equals("ACCOUNT_EDIT")) {
				launchIntent = new Intent(currentActivity.getBaseContext(),AccountList.class);					
				IntentNavigationSetting(currentActivity, PasswordActivity.class, bundle,forceAddPreActivity, intentFlags, loading);				
			}
		}else if(currentActivity instanceof ChooseBillPaymentType){
			// Only "barcodebillpayment" is handled locally from ChooseBillPaymentType; every other
			// target goes to the base class.
			if(target.equals("barcodebillpayment")) {
				System.gc();
				// The target class is read from the cached instance, so the first bar-code
				// navigation also constructs that instance.
				navigationTarget = getBarCodeBillPaymentActivity().getClass();
				IntentNavigationSetting(currentActivity, navigationTarget , bundle,forceAddPreActivity, intentFlags, loading);
			}else{
				super.navigateTo(currentActivity, target, bundle, forceAddPreActivity, intentFlags, loading);				
			}
		}else if(currentActivity instanceof CardActivity){		
			// CARD_NEW is the only target handled for CardActivity; any other target starts no
			// navigation.
			if(target.equals("CARD_NEW")){
				navigationTarget = ValidateAlertForm.class;				
				IntentNavigationSetting(currentActivity, navigationTarget, bundle,forceAddPreActivity, intentFlags, loading);
			}
		}else if(currentActivity instanceof EvoucherActivity){			
			if(target.equals( "COMMAND_SERVICE_HISTORY")){
				navigationTarget = HistoryActivity.class;
				IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
			}else if(target.equals("btnhelp")) {
				navigationTarget = ENHelpActivity.class;
				IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
			}else{
				super.navigateTo(currentActivity, target, bundle, forceAddPreActivity, intentFlags, loading);
			}
		}else if(currentActivity instanceof HistoryActivity){
			// HistoryActivity has no else: targets other than these two are ignored rather than
			// passed to the base class.
			if(target.equals("lastevoucher")){
				navigationTarget = CommandList.class;
				IntentNavigationSetting(currentActivity, navigationTarget, bundle,forceAddPreActivity, intentFlags, loading);
			}else if(target.equals("LOGS_SELECT")){
				
				navigationTarget = LogActivity.class;
				
				IntentNavigationSetting(currentActivity, navigationTarget, bundle,forceAddPreActivity, intentFlags, loading);
			}
		}
		else if(currentActivity instanceof ServiceUpdateActivity){
			if(target.equals("OK")){
				navigationTarget = ConfirmSendActivity.class;
				IntentNavigationSetting(currentActivity, navigationTarget, bundle,forceAddPreActivity, intentFlags, loading);
			}else if(target.equals("SERVICE_CARD_UPDATE")){
				navigationTarget = ENCardUpdateCIFPassword.class;
				IntentNavigationSetting(currentActivity, navigationTarget, bundle,forceAddPreActivity, intentFlags, loading);
			}else if(target.equals("SERVICE_ACCOUNT_UPDATE")){
				navigationTarget = ENCardUpdateCIFPassword.class;
				IntentNavigationSetting(currentActivity, navigationTarget, bundle,forceAddPreActivity, intentFlags, loading);
			}
		}
		
		else if(currentActivity instanceof TransferMoneyActivity){
			
			// Here the target only chooses navigationTarget; the IntentNavigationSetting call
			// after the chain runs for every target.
			if(target.equals("OK")) 	
				navigationTarget = ConfirmSendActivity.class;	
			else if(target.equals("CHANGE_PASSWORD"))
				navigationTarget = HistoryActivity.class;
			else if(target.equals("btnhelp")) {
				navigationTarget = ENHelpActivity.class;
				
			}
			// Runs whatever target arrived, so a target not named above reuses the
			// navigationTarget left over from the last navigation.
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);					
		}else if(currentActivity instanceof ChangePasswordActivity){
			
			if(target.equals("OK"))
			
				navigationTarget = ConfirmSendActivity.class;	
			else if(target.equals("COMMAND_SERVICE_HISTORY"))
			
				navigationTarget = HistoryActivity.class;	
			else if(target.equals("btnhelp")) {
				
				navigationTarget = ENHelpActivity.class;	
				
			}
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
			
		}else if(currentActivity instanceof TransferMoneyCardActivity){
			if(target.equals("OK")){
				navigationTarget = ConfirmSendActivity.class;	
			}else if(target.equals("btnhelp")){
				navigationTarget = ENHelpActivity.class;	
			}else if(target.equals("CHANGE_PASSWORD")){
				navigationTarget = HistoryActivity.class;	
			}
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}
		
		
		else if(currentActivity instanceof TransferSatnaActivity){
			
			if(target.equals( "COMMAND_SERVICE_HISTORY")){
				
				navigationTarget = HistoryActivity.class;
				
				IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
			}else if(target.equals("btnhelp")) {
				
				navigationTarget = ENHelpActivity.class;
				
				IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
			}else{
				super.navigateTo(currentActivity, target, bundle, forceAddPreActivity, intentFlags, loading);
			}
		}		
		else if(currentActivity instanceof TransferMoneyCardToAccountActivity){
			if(target.equals("OK")){
				navigationTarget = ConfirmSendActivity.class;	
			}else if(target.equals("btnhelp")){
				navigationTarget = ENHelpActivity.class;	
			}else if(target.equals("CHANGE_PASSWORD")){
				navigationTarget = HistoryActivity.class;	
			}
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}
		else if(currentActivity instanceof ENTransferMoneyToAccountActivity){
			if(target.equals("OK")){
				navigationTarget = ConfirmSendActivity.class;	
			}else if(target.equals("btnhelp")){
				navigationTarget = ENHelpActivity.class;	
			}else if(target.equals("CHANGE_PASSWORD")){
				navigationTarget = HistoryActivity.class;	
			}
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}
		
	else if(currentActivity instanceof AccountList){
			// Editing and creating an account open the same screen; the caller's bundle carries
			// the difference.
			if((target.equals("ACCOUNT_EDIT") || target.equals("ACCOUNT_NEW"))){
				navigationTarget = AccountENActivity.class;								
				IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
			}else if(target.equals("SERVICES_SELECT")){
				navigationTarget = ServicesList.class;
				IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
			}else if(target.equals("ACCOUNT_PASSWORD_VALID")){
				navigationTarget = ChangePasswordActivity.class;				
				IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
			}
		}
	else if(currentActivity instanceof ChangePasswordCardActivity){
		
		if(target.equals("OK"))		
			navigationTarget = ConfirmSendActivity.class;			
		else if(target.equals("COMMAND_SERVICE_HISTORY"))		
			navigationTarget = HistoryActivity.class;	
		else if(target.equals("btnhelp"))		
			navigationTarget = ENHelpActivity.class;	
		
		IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		
	}				
	else if(currentActivity instanceof ENChooseBillPaymentType){
		// Both bill-payment modes are chosen here; "OK" leads to history, and, as in the branches
		// above, one IntentNavigationSetting call serves all targets.
		if(target.equals("manuallybillpayment"))
			navigationTarget = BillPaymentActivity.class;
		else if(target.equals("barcodebillpayment"))
			navigationTarget = BarCodeBillPaymentActivity.class;
		else if(target.equals("OK")) 	
			navigationTarget = HistoryActivity.class;
		
		else if(target.equals("btnhelp"))
			navigationTarget = ENHelpActivity.class;
		
		IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
	}

		else if(currentActivity instanceof ConfigurationsList){
			// The four settings targets open their own screens; any other target falls through to
			// the base Navigator.
			if(target.equals("SEND_TYPE")){
				navigationTarget = SmsGprsTypeSendForm.class;
				IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
			}else if(target.equals("VIEW_TYPE")){
				navigationTarget = SelectionViewTypeActivity.class;
				IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
			}else if(target.equals("COMMAND_PASSWORD_SETTING")){
				navigationTarget = PasswordManagementActivity.class;
				IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
			}else if(target.equals("servicesupdate")){
				navigationTarget = ServiceUpdateActivity.class;
				IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
			}
			else
				super.navigateTo(currentActivity, target, bundle, forceAddPreActivity, intentFlags, loading);					
		}
	else if(currentActivity instanceof ServicesList){
		// Service names from the service list map to their screens here; unlisted services are
		// left to the base class.
		if(target.equals("bill")){
			navigationTarget = ENChooseBillPaymentType.class;
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}else if(target.equals("TITLE_CHANGE_PIN2")){
			navigationTarget = ChangePasswordCardActivity.class;
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}else if(target.equals("treelasttransaction")){
			navigationTarget = LastTransactionsActivity.class;
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}else if(target.equals("transfercardacc")){
			navigationTarget = TransferMoneyCardToAccountActivity.class;
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}else if(target.equals("transferacc")){
			navigationTarget = ENTransferMoneyToAccountActivity.class;
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}else if(target.equals("publiccontribution")){
			navigationTarget = PublicDonationActivity.class;
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}
		else
			super.navigateTo(currentActivity, target, bundle, forceAddPreActivity, intentFlags, loading);
	}
	else if(currentActivity instanceof ChooseHistoryFilters){
		// A confirmed filter selection opens history; other targets go to the base class.
		if(target.equals("OK")){
			navigationTarget = HistoryActivity.class;	
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}
		else
			super.navigateTo(currentActivity, target, bundle, forceAddPreActivity, intentFlags, loading);
	}
	else if(currentActivity instanceof PublicDonationActivity){
		// Confirming a donation goes to password entry before anything is sent; help and history
		// are the other local targets.
		if(target.equals("OK")){
			navigationTarget = PasswordActivity.class;	
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}else if(target.equals("btnhelp")){
			navigationTarget = ENHelpActivity.class;	
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}else if(target.equals("COMMAND_SERVICE_HISTORY")){
			navigationTarget = HistoryActivity.class;	
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}else{
			super.navigateTo(currentActivity, target, bundle, forceAddPreActivity, intentFlags, loading);
		}
	}
	else if(currentActivity instanceof TransferMoneyCardActivity){
		if(target.equals("OK") ){
			navigationTarget = ConfirmSendActivity.class;	
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}			 
	}
	else if(currentActivity instanceof PasswordManagementActivity){
		
		// Both password targets open their screens; other targets from PasswordManagementActivity
		// are ignored.
		if(target.equals("COMMAND_PASSWORD_SETTING")){
			navigationTarget = FirstLoginActivity.class;
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}else if(target.equals("CHANGE_PASSWORD")){
			navigationTarget = ProgramChangePassword.class;
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}
		
	}else if(currentActivity instanceof FirstLoginActivity){	
		// After a first login, "OK" continues to choosing the send channel and
		// CONFIGS_USER_SETTINGS opens the configuration list.
		if(target.equals("OK")){
			navigationTarget = SmsGprsTypeSendForm.class;						
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}else if(target.equals("CONFIGS_USER_SETTINGS")){			
			navigationTarget = ConfigurationsList.class;
			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
		}
	}

			else if(currentActivity instanceof LoginActivity){					
				// Only "OK" is handled locally after login; other targets go to the base class.
				if(target.equals("OK")){					
					navigationTarget = SmsGprsTypeSendForm.class;				
					IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
				}else
					super.navigateTo(currentActivity, target, bundle, forceAddPreActivity, intentFlags, loading);	
			}
			else if(currentActivity instanceof SmsGprsTypeSendForm){		
				// SMS sending confirms directly, while GPRS first asks for the mobile number;
				// UPDATE also goes to confirmation.
				if(target.equals("OK_FOR_SMS")){
					
					navigationTarget = ConfirmSendActivity.class;
					IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
					
				}
				else if(target.equals("OK_FOR_GPRS")){
					
					navigationTarget =GetMobileNumberActivity.class;
					IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
				}
				
				else if(target.equals("UPDATE")){
					
					navigationTarget =ConfirmSendActivity.class;
					IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
				}
				
			}
			else if(currentActivity instanceof LastTransactionsActivity){
				// "OK" requires the password screen before the last-transactions request goes out.
				if(target.equals("OK")){
					navigationTarget =PasswordActivity.class;
					IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
				}else if(target.equals("COMMAND_SERVICE_HISTORY")){
					navigationTarget = HistoryActivity.class;
					IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
				}else	if(target.equals("btnhelp")){
					navigationTarget = ENHelpActivity.class;
					IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
				}
				
			}
			 	else if(currentActivity instanceof AccountActivity){
					 // Both ACCOUNT_EDIT and BACK return to the account list; the single call
					 // after the chain runs for every target.
					 if(target.equals("ACCOUNT_EDIT"))
							navigationTarget = AccountList.class;										
						else if(target.equals("ACCOUNT_NEW") )
							navigationTarget = ValidateAccountForm.class;						
						else if(target.equals("BACK") )						
								navigationTarget = AccountList.class;																	
					 IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
				} 
			 
			 	else if(currentActivity instanceof ChooseLog){
			 		// "logsearch" opens the filter chooser and "historyall" lists all logs; other
			 		// targets are deferred.
			 		if(target.equals("logsearch")){
			 			navigationTarget = ChooseHistoryFilters.class;
			 			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
			 		}else if(target.equals("historyall")){
			 			navigationTarget = LogsList.class;	
			 			IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
			 		}else
			 			super.navigateTo(currentActivity, target, bundle, forceAddPreActivity, intentFlags, loading);
				}
			 	else if(currentActivity instanceof ResponseActivity){
					// "OK" on a response returns to the command list.
					if(target.equals("OK") ) {
						navigationTarget = CommandList.class;
						IntentNavigationSetting(currentActivity, navigationTarget,bundle,forceAddPreActivity, intentFlags, loading);
					}
				else
					super.navigateTo(currentActivity, target, bundle, forceAddPreActivity, intentFlags, loading);
				} 	
			else			
				super.navigateTo(currentActivity, target, bundle, forceAddPreActivity, intentFlags, loading);
	}
	
	/**
	 * Synchronized because it writes the shared navigator fields errorMessage, pendingActivity and
	 * launchIntent. It returns the summary text, or "" when nothing was parsed or the activation
	 * path already started its screen.
	 */
	@Override
	public synchronized String processMsg(Context context, String msgBody, String phoneNumber) 
	{
		// Resets the output text and defaults the screen to ResponseActivity; the activation case
		// below changes it on failure.
		errorMessage = "";		
		pendingActivity = ResponseActivity.class; 
		// The local date and time are defaults, used when the response carries no usable
		// timestamp.
		String __reqDate = DateHelper.getCurrentShamsiDate();
		String __reqTime = DateHelper.getCurrentTime();		
		
		try {
			
			NameValueList __reqInfo = new NameValueList();
			NameValueList __resInfo = new NameValueList();
			
			__reqInfo.clear();
			__resInfo.clear();	
			
			// Fills the request and response name-value lists as a side effect; a null result
			// means the message could not be matched, so no screen is started.
			LogInfo logInfo = fetchRequestResponse(msgBody, __reqInfo, __resInfo);
			if(logInfo == null)
				return "";
			CommandResponseInfo commandResponseInfo = logInfo.getCommandResponseInfo();		
			
			String commandName = logInfo.getCommandName();
			// Result 10 is the success code the cases below test for.
			byte result = commandResponseInfo.Result;		    
			String msgErrorMessage = commandResponseInfo.Response;
			byte command = commandResponseInfo.Command;
			// A blank response timestamp replaces date and time with fixed placeholder strings, so
			// the summary still shows both fields.
			if(commandResponseInfo.ResponseDateTime.trim().equals("")){
				__reqTime = "88:88:88";
				__reqDate = "8888/88/88";
			}else{
			
				try{
					// Server time is used only from major version 5 on; if parsing it throws, the
					// code falls back to the current local date and time.
					if(MpcInfo.getVersionMajor() >= 5) {
						__reqDate = DateHelper.getDateWithoutConvert(commandResponseInfo.ResponseDateTime);
						__reqTime = DateHelper.getTimeWithoutConvert(commandResponseInfo.ResponseDateTime);				
					}	
				}catch(Exception ee){
					
					__reqDate = DateHelper.getCurrentShamsiDate();
					__reqTime = DateHelper.getCurrentTime();
				}
			}
			// result code 10 means the command returned without error
			switch (command) {							
				// On success the Base64 key from the response is stored and the command list is
				// started with clear-top; after break the shared summary below still runs and
				// starts pendingActivity as well.
				case 100: // key exchange
				commandName = getResourceName("KeyExchange");
				if (result == 10) {
					KeyBc keyBc = new KeyBc(con);
					keyBc.SaveBase64Key(commandResponseInfo.Response);
					launchIntent = new Intent(
					con,
					dml.pcms.mpc.droid.prz.ui.CommandList.class);
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					con.startActivity(launchIntent);
				}	
				break;
					
				case 9: // activation key exchange
						commandName = getResourceName("ActivationKeyExchange");
						if(result == 10 ){
							
							// Response is split on '~' and index 1 is stored as the mobile number;
							// for "a~b" the number saved is "b". A response with no '~' throws on
							// that index and is caught by the outer catch.
							String []stringMobileNumber = Strings.split(commandResponseInfo.Response,'~');
							
							KeyBc keyBc = new KeyBc(con);
							keyBc.saveActKey(true);
							keyBc.saveMobileNumber(stringMobileNumber[1]);
				
							launchIntent = new Intent(con,SwitchExitActivity.class);
							launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
							con.startActivity(launchIntent);
							// Returns early, so a successful activation builds no summary and
							// starts no ResponseActivity.
							return "";
						}else{
							// A failed activation sends the user back to the send-type form
							// instead of ResponseActivity.
							pendingActivity = SmsGprsTypeSendForm.class;	
							
						}
					break;
					
					case -128: { // charity list
					String charityListResponse = 	commandResponseInfo.Response;
					CharityBc charityBc = new CharityBc(con);			
					// The list is parsed only when the values separator appears after index 0;
					// otherwise nothing is updated and charityBc is not closed here.
					if(charityListResponse.indexOf(Constants.RESPONSE_ITEM_VALUES_SEPARATOR) > 0){	
					
					// Items are split on RESPONSE_ITEM_SEPARATOR, then each item's values on
					// RESPONSE_ITEM_VALUES_SEPARATOR, in the order code, title, English title,
					// order.
					StringTokenizer tokenCharityList = new StringTokenizer(charityListResponse,String.valueOf(Constants.RESPONSE_ITEM_SEPARATOR));
					
						while(tokenCharityList.hasMoreElements()){
							String charityValues = String.valueOf(tokenCharityList.nextElement());
							StringTokenizer tokenElmentSeparator = new StringTokenizer(charityValues,String.valueOf(Constants.RESPONSE_ITEM_VALUES_SEPARATOR));
							String charityCode =String.valueOf(tokenElmentSeparator.nextElement()); 
							String title =String.valueOf(tokenElmentSeparator.nextElement()); 
							String titleEng =String.valueOf(tokenElmentSeparator.nextElement()); 
							// A non-numeric order value throws NumberFormatException, which stops
							// the loop and is caught by the outer catch after the earlier items
							// have been updated.
							int orderCharity =Integer.valueOf(String.valueOf(tokenElmentSeparator.nextElement()));
							charityBc.updateCharity(title,charityCode,orderCharity, String.valueOf(orderCharity));
						}
						charityBc.close();
					}	
					break;
					}
					
				case -127: { // card list
					String cardListResponse = 	commandResponseInfo.Response;
					
					CardInfo cardInfo = null;
					Dao<CardInfo, Integer> cardInfoDao = helper.getCardInfoDao();
					
					// Tokens come in pairs: a card number, then a second field that is read and
					// dropped. For "A~x~B~y" the cards A and B are handled. An odd token count
					// makes the second nextToken throw NoSuchElementException.
					StringTokenizer __token = new StringTokenizer(cardListResponse,"~");					
					while (__token.hasMoreElements()) {
						String cardNumber = __token.nextToken() ;
						__token.nextToken();
					    cardInfo = new CardInfo();
					    cardInfo.setTitle(cardNumber);
						cardInfo.setCardNumber(cardNumber, con);
						boolean containsFlag = false;
						// Looks up the existing row by the value getCardNumberRaw returns after
						// setCardNumber, so a card that is already stored is skipped and not
						// duplicated.
						List<CardInfo> cardResult = cardInfoDao.query(cardInfoDao.queryBuilder().where().eq("cardNumber", cardInfo.getCardNumberRaw()).prepare());
					    if(cardResult != null && cardResult.size() > 0)						    	
							containsFlag = true;						
					    if(containsFlag)
					    	continue;
						
						// New cards from the list get an empty CVV2 and expiry, type 1, and are
						// marked saved.
						cardInfo.setCvv2("");									
					    cardInfo.setSaveFromCards(true);													
						cardInfo.setExpireDate("");						
						cardInfo.setCardType((byte) 1);												
						cardInfoDao.create(cardInfo);								
					}				
					break;
				}
					
					case -125: { // account list
						String accountListResponse = 	commandResponseInfo.Response;				
						AccountInfo accountInfo = null;				
						boolean accountFlag = false;				
						Dao<AccountInfo, Integer> accountInfoDao = helper.getAccountInfoDao();				
						// Each '~' token is one account number; "111~222" yields two candidate
						// accounts.
						StringTokenizer accountToken = new StringTokenizer(accountListResponse,"~");						
						while (accountToken.hasMoreElements()) {					    
							String accountNumber = accountToken.nextToken() ;					
						    accountInfo = new AccountInfo();					    
						    accountInfo.setAccountType((byte) 1);
						    accountInfo.setSaveFromAccounts(false);					
							accountInfo.setTitle(accountNumber);					
						    accountInfo.setAccountNumber(accountNumber, con);					    
						    accountFlag = false;
						    // An account is created only if no row has the same value from
						    // getAccountNumberRaw; otherwise it is skipped. Listed accounts are
						    // stored with saveFromAccounts false.
						    List<AccountInfo> accountResult = accountInfoDao.query(accountInfoDao.queryBuilder().where().eq("accountNumber", accountInfo.getAccountNumberRaw()).prepare());
						    if(accountResult != null && accountResult.size() > 0)
						    	accountFlag = true;
							if(!accountFlag)
								accountInfoDao.create(accountInfo);
						}
									
					break;
					}
					// Stores the account or card the user asked to validate, but only when the
					// result is 10; request Type 12 selects the account path and any other type
					// the card path.
					case 105: { // save the requested account or card after validation
						if(result == 10  ){										
							CommandRequestInfo commandRequestInfo = logInfo.getCommandRequestInfo();
							if(commandRequestInfo.Type == 12){
								boolean accountFlag = false;						
								Dao<AccountInfo, Integer> accountInfoDb = helper.getAccountInfoDao();
								List<AccountInfo> storedAccounts = accountInfoDb.queryForAll();	
								String [] valuesAccountString;						
									// Linear scan over all stored accounts, comparing each number
									// from getAccountNumber(con) with the requested one; the first
									// match ends the scan.
									for (AccountInfo storedAccount : storedAccounts) {
								    	if(storedAccount.getAccountNumber(con).equals(commandRequestInfo.AccountNumber)){
								    		accountFlag = true;
								    		break;
								    	}    	    
								    }
									
									if(!accountFlag){
										AccountInfo accountInfo = new AccountInfo();							
										accountInfo.setTitle(commandRequestInfo.AccountTitle	);
										accountInfo.setAccountNumber(commandRequestInfo.AccountNumber, con);
										accountInfo.setSaveFromAccounts(true);
										 // The response is split on '~': index 0 is the account
										 // type and index 2 the services. For "2~v~svc" the type
										 // is 2 and, from version 7, the services are "svc". With
										 // fewer than two parts the type is never set.
										 valuesAccountString =Strings.split(commandResponseInfo.Response,'~');
										if(valuesAccountString.length > 1){  								
											String accountTypeString = valuesAccountString[0];
											if(accountTypeString.equals("2")){
												accountInfo.setAccountType((byte) 2);
												accountInfo.setSaveFromAccounts(true);							
											}else if(accountTypeString.equals("3")){						
												accountInfo.setAccountType((byte) 3);	
												accountInfo.setSaveFromAccounts(true);								
											}			
											else{						
												accountInfo.setAccountType((byte) 1);	
												accountInfo.setSaveFromAccounts(true);							
											}
										}
										if(MpcInfo.getVersionMajor() >=7){										
											if(valuesAccountString.length > 2) 
												accountInfo.setServices(valuesAccountString[2]);	
											else
												accountInfo.setServices("");	
										}
										
										// The request info is recorded before the insert, so if
										// create throws, the request info is already set but the
										// outer catch still skips the screen launch.
										setRequestInfo(commandRequestInfo);
										accountInfoDb.create(accountInfo);
									}else{
										// The account already exists: only a row with
										// saveFromAccounts false, such as one imported from an
										// account list, is promoted and updated; a row already
										// saved leaves only a toast.
										AccountInfo accountInfoUpdate = null;
										
										boolean find = false;
										
									for (AccountInfo element : storedAccounts) {
								    	if(element.getAccountNumber(con).equals(commandRequestInfo.AccountNumber)){
								    		if(element.isSaveFromAccounts() == false){
								    		accountInfoUpdate = element;
								    		find = true;
								    		break;
								    		}
								    	}    	    
								    }
									if(find){
										accountInfoUpdate.setTitle(commandRequestInfo.AccountTitle);
										accountInfoUpdate.setSaveFromAccounts(true);
										valuesAccountString =Strings.split(commandResponseInfo.Response,'~');
										if(valuesAccountString.length > 1){  
											String accountTypeString = valuesAccountString[0];
											if(accountTypeString.equals("2")){
												accountInfoUpdate.setAccountType((byte) 2);
												accountInfoUpdate.setSaveFromAccounts(true);
											}else if(accountTypeString.equals("3")){							
												accountInfoUpdate.setAccountType((byte) 3);		
												accountInfoUpdate.setSaveFromAccounts(true);
											}else{							
												accountInfoUpdate.setAccountType((byte) 1);
												accountInfoUpdate.setSaveFromAccounts(true);
											}							
										}
										if(MpcInfo.getVersionMajor() >=7){
											if(valuesAccountString.length > 2) 
											accountInfoUpdate.setServices(valuesAccountString[2]);	
											else
												accountInfoUpdate.setServices("");	
										}
										
										accountInfoDb.update(accountInfoUpdate);
									}else{
										// The Toast shows only if a Looper is available on the
										// calling thread, as Android requires.
										Toast.makeText(con,R.string.label_already_exist_account , 1000).show();
									}
								}
							}else{  	
								Dao<CardInfo, Integer> cardInfoDao = helper.getCardInfoDao();
								CardInfo cardInfo = null;
								String cardType = null;
								// For cards, the type is read from index 1, not index 0: "x~2~svc"
								// gives type 2, and anything else, or a single-part response,
								// keeps type 1.
								String [] values = Strings.split(commandResponseInfo.Response,'~');							
								int cardTypeInt  = 1;
								
								if(values.length > 1 ){        			
									cardType = values[1];
									if(cardType.equals("2"))        				
										cardTypeInt = 2;			
								}						
								boolean cardFound = false;							
								
								if(cardTypeInt == 2){								
									// For a type-2 card, the code looks for an unsaved type-2 row
									// whose cardNumber equals getNumberEncrypted of the requested
									// number, and promotes the first one found so it is not
									// inserted twice.
									List<CardInfo> unsavedCards = cardInfoDao.query(cardInfoDao.queryBuilder().where().eq("cardNumber", getNumberEncrypted(commandRequestInfo.CardNumber)).and().eq("saveFromCards", false).and().eq("cardType", (byte) 2).prepare());
									
									if(unsavedCards.size() != 0){
										cardFound = true;
										cardInfo = unsavedCards.get(0);
							    		cardInfo.setSaveFromCards(true);
									}							
								}				    		
								
								if(cardFound){
									cardInfo.setTitle(commandRequestInfo.CardTitle);
								}else{
									cardInfo = new CardInfo();
									cardInfo.setTitle(commandRequestInfo.CardTitle);
									cardInfo.setCardNumber(commandRequestInfo.CardNumber, con);		
						    		cardInfo.setCvv2("");							    
						    		cardInfo.setSaveFromCards(true);																							
						    		cardInfo.setExpireDate("");
								}
								// The type is set on both paths, so a promoted row and a new row
								// each get the type parsed from the response.
								cardInfo.setCardType((byte) cardTypeInt);
						    	if(MpcInfo.getVersionMajor() >=7){
						    		if(values.length > 2) 
									cardInfo.setServices(values[2]);	
									else
										cardInfo.setServices("");	
								}
						    	// Update and create are chosen by whether an existing row was
						    	// promoted; the request info is recorded after the write.
						    	if(cardFound)
						    		cardInfoDao.update(cardInfo);
						    	else
						    		cardInfoDao.create(cardInfo);
							    
							    setRequestInfo(commandRequestInfo);											
							}						
						}
					break;
					}
				// Unhandled command bytes go to the base processMsg; afterwards this method still
				// builds its own summary and starts pendingActivity.
				default:
					super.processMsg(context, msgBody, phoneNumber);
				break;
			}
			// Date and time are added only when both are non-blank; the placeholder path above
			// keeps them non-blank.
			if (!__reqDate.trim().equals("") && !__reqTime.trim().equals("")) {
				__reqInfo.put(getResourceName("date"), __reqDate);
				__reqInfo.put(getResourceName("time"), __reqTime);
			}
			// The summary is the command name, then each request entry and then each response
			// entry as "name : \nvalue\n"; null entries are skipped.
			errorMessage += commandName + "\n";
			for (int i = 0; i < __reqInfo.size(); i++) {
				NameValueInfo nvi = __reqInfo.getNameValue(i);
				if (null != nvi)
					errorMessage += nvi.getName() + " : \n" + nvi.getValue()+ "\n";
			}
			for (int i = 0; i < __resInfo.size(); i++) {
				NameValueInfo nvi = __resInfo.getNameValue(i);
				if (null != nvi)
					errorMessage += nvi.getName() + " : \n" + nvi.getValue()+ "\n";
			}
			launchIntent = new Intent(con, pendingActivity);
					      
							// The LoadAfterFirstLogin extra is added only when the pending screen
							// is ChooseSMSSendType and the result was not a success.
							if (pendingActivity.equals(ChooseSMSSendType.class)
							&& result != 10 ){
							launchIntent.putExtra("LoadAfterFirstLogin", true);
			
					      }
				      
					// The summary text, the full LogInfo and the request info recorded by
					// setRequestInfo travel as extras. FLAG_ACTIVITY_NEW_TASK is required because
					// con may not be an Activity context.
					launchIntent.putExtra("info", errorMessage);
					launchIntent.putExtra(Constants._LOGINFO, logInfo);
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					launchIntent.putExtra("REQUEST_INFO", this.commandRequestInfo);
				con.startActivity(launchIntent);
					
			}
			
		catch (Exception e) {	
			// Any exception during parsing, the DAO calls or the launch is appended to the partial
			// summary and logged; no screen is started in that case.
			errorMessage += e.getMessage();
			Log.e("EN NavigatorException IN ProcessMSG", String.valueOf(e.getMessage()));
		}
		// The caller receives the summary text, or the partial text plus the exception message on
		// failure.
		return errorMessage;
	}

}
