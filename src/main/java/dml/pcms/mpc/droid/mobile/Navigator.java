/*
 * Routes the screens of a mobile banking client, sends its service commands and handles the
 * replies that come back. The string-action navigateTo maps the current screen and an action name
 * to a target screen class, and the class-target navigateTo or IntentNavigationSetting starts it.
 * sendCommandAndSwitch checks permission, attaches an AES key, tracks, logs and sends a command
 * over SMS or the web service, then opens a screen chosen by the command code. Replies arrive in
 * processMsg, which decodes them through fetchRequestResponse and then, per command, updates the
 * local database (keys, accounts, cards, SMS centers, configs) or builds a follow-up request in
 * commandRequestInfo and pendingActivity. The static context, the database helper, the user DAO
 * and the language are shared state, so a Context constructor, NavigateConst or
 * sendCommandAndSwitch must run before the other methods.
 */
package dml.pcms.mpc.droid.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;

import dml.pcms.mpc.droid.acc.CheckPermission;
import dml.pcms.mpc.droid.acc.PermissionException;
import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.CommandRequestTranslator;
import dml.pcms.mpc.droid.prz.CommandResponseInfo;
import dml.pcms.mpc.droid.prz.CommandResponseTranslator;
import dml.pcms.mpc.droid.prz.IReceivedMessageHandler;
import dml.pcms.mpc.droid.prz.MagfaEmulatorService;
import dml.pcms.mpc.droid.prz.RequestTracker;
import dml.pcms.mpc.droid.prz.Sender;
import dml.pcms.mpc.droid.prz.base.RequestInfoContainer;
import dml.pcms.mpc.droid.prz.common.AESRSAEncryptor;
import dml.pcms.mpc.droid.prz.common.DateHelper;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.common.NameValueList;
import dml.pcms.mpc.droid.prz.common.ResourceManager;
import dml.pcms.mpc.droid.prz.refactor.BankSingleton;
import dml.pcms.mpc.droid.prz.sqlite.AccountInfo;
import dml.pcms.mpc.droid.prz.sqlite.CardInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.KeyBc;
import dml.pcms.mpc.droid.prz.sqlite.LogBc;
import dml.pcms.mpc.droid.prz.sqlite.LogInfo;
import dml.pcms.mpc.droid.prz.sqlite.SmsCenterPhoneInfo;
import dml.pcms.mpc.droid.prz.sqlite.UserBc;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.AboutActivity;
import dml.pcms.mpc.droid.prz.ui.AccountActivity;
import dml.pcms.mpc.droid.prz.ui.AccountList;
import dml.pcms.mpc.droid.prz.ui.BankNumberActivity;
import dml.pcms.mpc.droid.prz.ui.BarCodeBillPaymentActivity;
import dml.pcms.mpc.droid.prz.ui.BillPaymentActivity;
import dml.pcms.mpc.droid.prz.ui.CardActivity;
import dml.pcms.mpc.droid.prz.ui.CardList;
import dml.pcms.mpc.droid.prz.ui.ChangeFontSizeActivity;
import dml.pcms.mpc.droid.prz.ui.ChangeLanguageActivity;
import dml.pcms.mpc.droid.prz.ui.ChangePasswordActivity;
import dml.pcms.mpc.droid.prz.ui.ChequeIssueRequest;
import dml.pcms.mpc.droid.prz.ui.ChequeSerial;
import dml.pcms.mpc.droid.prz.ui.ChequeServicesList;
import dml.pcms.mpc.droid.prz.ui.ChooseBillPaymentType;
import dml.pcms.mpc.droid.prz.ui.ChooseLog;
import dml.pcms.mpc.droid.prz.ui.ChoosePaymentType;
import dml.pcms.mpc.droid.prz.ui.ChooseSMSSendType;
import dml.pcms.mpc.droid.prz.ui.CommandList;
import dml.pcms.mpc.droid.prz.ui.ConfigurationsList;
import dml.pcms.mpc.droid.prz.ui.ConfirmSendActivity;
import dml.pcms.mpc.droid.prz.ui.ConfirmTransferActivity;
import dml.pcms.mpc.droid.prz.ui.DirectTopUp;
import dml.pcms.mpc.droid.prz.ui.ENHelpActivity;
import dml.pcms.mpc.droid.prz.ui.EmailActivity;
import dml.pcms.mpc.droid.prz.ui.EmailList;
import dml.pcms.mpc.droid.prz.ui.EvoucherActivity;
import dml.pcms.mpc.droid.prz.ui.EvoucherLogsList;
import dml.pcms.mpc.droid.prz.ui.EvoucherRFIDActivity;
import dml.pcms.mpc.droid.prz.ui.FaxActivity;
import dml.pcms.mpc.droid.prz.ui.FaxList;
import dml.pcms.mpc.droid.prz.ui.FirstLoginActivity;
import dml.pcms.mpc.droid.prz.ui.GetMobileNumberActivity;
import dml.pcms.mpc.droid.prz.ui.GetNationalCodeInSMSTypeActivity;
import dml.pcms.mpc.droid.prz.ui.HelpActivity;
import dml.pcms.mpc.droid.prz.ui.HelpList;
import dml.pcms.mpc.droid.prz.ui.HistoryActivity;
import dml.pcms.mpc.droid.prz.ui.ENCommandList;
import dml.pcms.mpc.droid.prz.ui.InstallmentAccountNumberActivity;
import dml.pcms.mpc.droid.prz.ui.KeyWaitSplash;
import dml.pcms.mpc.droid.prz.ui.LanguageSelectionActivity;
import dml.pcms.mpc.droid.prz.ui.LastThreeEvoucherCharge;
import dml.pcms.mpc.droid.prz.ui.LastTransactionsServicesList;
import dml.pcms.mpc.droid.prz.ui.LogActivity;
import dml.pcms.mpc.droid.prz.ui.LoginActivity;
import dml.pcms.mpc.droid.prz.ui.LogsList;
import dml.pcms.mpc.droid.prz.ui.MerchantActivity;
import dml.pcms.mpc.droid.prz.ui.MerchantList;
import dml.pcms.mpc.droid.prz.ui.OtherServicesActivity;
import dml.pcms.mpc.droid.prz.ui.PaiaInquryActivity;
import dml.pcms.mpc.droid.prz.ui.PasswordActivity;
import dml.pcms.mpc.droid.prz.ui.PaymentActivity;
import dml.pcms.mpc.droid.prz.ui.PaymentCardActivity;
import dml.pcms.mpc.droid.prz.ui.PaymentsCardsList;
import dml.pcms.mpc.droid.prz.ui.ProgramChangePassword;
import dml.pcms.mpc.droid.prz.ui.PurchaseActivity;
import dml.pcms.mpc.droid.prz.ui.RFIDSerialList;
import dml.pcms.mpc.droid.prz.ui.RFIDRechargeActivity;
import dml.pcms.mpc.droid.prz.ui.RFIDSerialActivity;
import dml.pcms.mpc.droid.prz.ui.RFIDServicesList;
import dml.pcms.mpc.droid.prz.ui.RFIDTransfer;
import dml.pcms.mpc.droid.prz.ui.ENChooseBillPaymentType;
import dml.pcms.mpc.droid.prz.ui.ResponseActivity;
import dml.pcms.mpc.droid.prz.ui.SecurityPointsActivity;
import dml.pcms.mpc.droid.prz.ui.SendTransactionToFax;
import dml.pcms.mpc.droid.prz.ui.ServicesList;
import dml.pcms.mpc.droid.prz.ui.SmsGprsTypeSendForm;
import dml.pcms.mpc.droid.prz.ui.SplashActivity;
import dml.pcms.mpc.droid.prz.ui.SwitchExitActivity;
import dml.pcms.mpc.droid.prz.ui.TicalAccountActivity;
import dml.pcms.mpc.droid.prz.ui.TicalAccountList;
import dml.pcms.mpc.droid.prz.ui.TopUpActivity;
import dml.pcms.mpc.droid.prz.ui.TransferMoneyActivity;
import dml.pcms.mpc.droid.prz.ui.TransferMoneyCardActivity;
import dml.pcms.mpc.droid.prz.ui.TransferSatnaActivity;
import dml.pcms.mpc.droid.prz.ui.ValidateAccountForm;
import dml.pcms.mpc.droid.prz.ui.ValidateAlertForm;
import dml.pcms.mpc.droid.prz.ui.chooseSendTypeMenu;
import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ServiceUpdateActivity;
import org.bouncycastle.util.Strings;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

/**
 * Acts both as the navigator that screens call and as the IReceivedMessageHandler handed to the
 * web sender in sendWebRequest, so replies come back into processMsg on this same instance and
 * reuse its fields.
 */
public class Navigator implements INavigator, IReceivedMessageHandler {

	/**
	 * Starts as ResponseActivity; processMsg overwrites it with the screen a reply should lead to
	 * (ChooseSMSSendType, ConfirmSendActivity or PaymentActivity) and never resets it, so a value
	 * set by one reply is still there for later ones.
	 */
	Class<?> pendingActivity = ResponseActivity.class;  
	/**
	 * Holds the last intent that processMsg started for a command 9 or command 100 reply.
	 */
	Intent launchIntent = null;
	/**
	 * Cleared at the start of every processMsg call and returned at its end; only exception
	 * messages caught there are appended, so an empty result means no step threw.
	 */
	String errorMessage = "";


	/**
	 * Created by the Context constructor, by NavigateConst and by every sendCommandAndSwitch call;
	 * it stays null after the no-argument constructor until one of those runs, and processMsg
	 * reaches every DAO through it.
	 */
	protected DataBaseHelper helper;
	/**
	 * Static, so all Navigator instances share the context from whichever constructor,
	 * NavigateConst or sendCommandAndSwitch call ran last; sendRequest, log, fetchRequestResponse
	 * and the two-argument processMsg all read it.
	 */
	protected static Context con;
	/**
	 * Locale key passed to ResourceManager and to both translators; it comes from the first stored
	 * user row, else from the device locale, else stays at this default.
	 */
	protected String language = "fa_IR";
	/**
	 * Request a reply has prepared for the next screen, written by setRequestInfo and read by
	 * getRequestInfo.
	 */
	protected CommandRequestInfo commandRequestInfo = null;
	AlertDialog.Builder alertDialogBuilder;
	/**
	 * A field rather than a local: when no branch of the string navigateTo matches, the target
	 * from the previous call is used again, starting from PasswordActivity.
	 */
	Class<?> navigationTarget = PasswordActivity.class;
	/**
	 * User-table DAO; processMsg reads its first row when storing configs for command 108, so it
	 * must be loaded beforehand.
	 */
	protected Dao<UserInfo, Integer> userInfo;
	/**
	 * Every command that sendCommand accepts is added here; NavigateConst replaces it with a fresh
	 * tracker, dropping what was tracked before.
	 */
	protected RequestTracker requestTracker = new RequestTracker();

	/**
	 * Leaves helper, userInfo and the static context unset; NavigateConst must be called before
	 * any method that sends or processes messages.
	 */
	public Navigator(){}
	/**
	 * Opens the database and picks the language: the first user row's language wins, and any
	 * failure, including get(0) on an empty table at first start, falls back to the device locale,
	 * mapping "en" to "en_US" and "fa" to "fa_IR" and keeping "fa_IR" for any other locale.
	 */
	public Navigator(Context con) 
	{  
		helper =  new DataBaseHelper(con);
		this.con = con;
		try {

			userInfo = helper.getUserInfoDao();
			language = userInfo.queryForAll().get(0).getLanguage();
		} catch (Exception e) { // also an empty user table on the first start
			Configuration config = con.getResources().getConfiguration();
			if(config.locale.getLanguage().equals("en"))
				language="en_US";
			else if(config.locale.getLanguage().equals("fa"))
				language= "fa_IR";
		}
	}
	
	/**
	 * Reinitialises an instance made with the no-argument constructor using the same steps as the
	 * Context constructor, and also starts a new RequestTracker.
	 */
	@Override
	public void NavigateConst(Context con) 
	{
		 requestTracker = new RequestTracker();
		helper =  new DataBaseHelper(con);
		this.con = con;
		try {

			userInfo = helper.getUserInfoDao();
			language = userInfo.queryForAll().get(0).getLanguage();
		} catch (Exception e) { // also an empty user table on the first start
			Configuration config = con.getResources().getConfiguration();
			if(config.locale.getLanguage().equals("en"))
				language="en_US";
			else if(config.locale.getLanguage().equals("fa"))
				language= "fa_IR";
		}
	}

	/**
	 * The string-action overloads all funnel into the six-argument version with loading false; all
	 * of them add PRE_ACTIVITY by default except the one taking params and flags.
	 */
	public void navigateTo(Activity pre, String action, int intentFlags) {

		navigateTo(pre, action, null, true, intentFlags); 	
	}

	public void navigateTo(Activity pre, String action) {

		navigateTo(pre, action, null, true, 0); 	
	}

	public void navigateTo(Activity pre, String action, boolean forceAddPreActivity) {

		navigateTo(pre, action, null, forceAddPreActivity, 0); 	
	}

	public void navigateTo(Activity pre, String action, Bundle params) {

		navigateTo(pre, action, params, true, 0); 	
	}

	/**
	 * Unlike its siblings this passes forceAddPreActivity as false, so the target receives no
	 * PRE_ACTIVITY extra.
	 */
	public void navigateTo(Activity pre, String action, Bundle params, int intentFlags) {

		navigateTo(pre, action, params, false, intentFlags); 	
	}

	public void navigateTo(Activity pre, String action, Bundle params, boolean forceAddPreActivity, int intentFlags) {

		navigateTo(pre, action, params, forceAddPreActivity, intentFlags, false); 	
	}

	/**
	 * Checks the class of pre against each screen type in order, so the first matching branch
	 * wins; an unknown action for a known screen, or a screen with no branch, leaves
	 * navigationTarget unchanged, so for example an unmatched action right after
	 * ConfirmSendActivity "OK" opens PasswordActivity again.
	 */
	@Override
	public void navigateTo(Activity pre, String action, Bundle params, boolean forceAddPreActivity, int intentFlags, boolean loading ) {

		// Only "BILL_PAYMENT_VALID" changes the target; any other action from these two screens
		// reuses the previous target.
		if(pre instanceof BillPaymentActivity || pre instanceof BarCodeBillPaymentActivity)
		{
			if(action.equals("BILL_PAYMENT_VALID")) {
				navigationTarget = PasswordActivity.class;
			}
		}
		else if(pre instanceof AccountActivity)
		{
			if(action.equals("ACCOUNT_EDIT"))
				navigationTarget = AccountList.class;
			else if(action.equals("ACCOUNT_NEW"))
				navigationTarget = PasswordActivity.class;
			else if(action.equals("BACK"))
				navigationTarget = AccountList.class;
		}
		else if(pre instanceof BankNumberActivity)
		{
			if(action.equals("OK"))
				navigationTarget = ConfirmSendActivity.class;
		}
		else if(pre instanceof CardActivity)
		{
			if(action.equals("CARD_NEW"))
				navigationTarget = PasswordActivity.class;
			else if(action.equals("OK"))
				navigationTarget = CardList.class;
		}
		else if(pre instanceof AccountList)
		{
			if(action.equals("ACCOUNT_EDIT") || action.equals("ACCOUNT_NEW"))
				navigationTarget = AccountActivity.class;
			else if(action.equals("SERVICES_SELECT"))
				navigationTarget = ServicesList.class;
			else if(action.equals("ACCOUNT_PASSWORD_VALID")) {
				navigationTarget = ChangePasswordActivity.class;
			}
		}
		else if(pre instanceof CardList)
		{
			if(action.equals("CARD_EDIT") || action.equals("CARD_NEW"))
				navigationTarget = CardActivity.class;
			else if(action.equals("SERVICES_SELECT"))
				navigationTarget = ServicesList.class;
		}
		else if(pre instanceof ChangeFontSizeActivity)
		{
			if(action.equals("OK"))
				navigationTarget = ConfigurationsList.class;
		}
		else if(pre instanceof ConfigurationsList)
		{
			if(action.equals("banknumbers"))
				navigationTarget = BankNumberActivity.class;
			else if(action.equals("emailnew"))
				navigationTarget = EmailList.class;
			else if(action.equals("fontSize"))
				navigationTarget =  ChangeFontSizeActivity.class;
			else if(action.equals("faxnew"))
				navigationTarget = FaxList.class;
			else if(action.equals("merchantnew"))
				navigationTarget = MerchantList.class;
			else if(action.equals("changepassword"))
				navigationTarget = ProgramChangePassword.class;
			else if(action.equals("language"))
				navigationTarget = ChangeLanguageActivity.class;
			else if(action.equals("SEND_TYPE"))
				navigationTarget = chooseSendTypeMenu.class; 
			else if(action.equals("CONFIG_UPDATE"))
				navigationTarget = ConfirmSendActivity.class; 
			else if(action.equals("TICAL_CARTS"))
				navigationTarget = TicalAccountList.class;
			else if(action.equals("TICAL_ACCOUNT"))
				navigationTarget = TicalAccountList.class; 
			else if(action.equals("TICAL_CARTS"))
				navigationTarget = TicalAccountList.class;
			else if(action.equals("TICAL_ACCOUNT"))
				navigationTarget = TicalAccountList.class; 

		}
		else if(pre instanceof EmailList)
		{
			if(action.equals("SERVICE_SEND_TO_MAIL"))
				navigationTarget = PasswordActivity.class;
			else if(action.equals("emailnew"))
				navigationTarget = EmailActivity.class; 
		}
		else if(pre instanceof EvoucherLogsList)
		{
			if(action.equals("lastevoucher"))
				navigationTarget = CommandList.class;
			else if(action.equals("logs"))
				navigationTarget = LogActivity.class; 
		}
		else if(pre instanceof FaxList)
		{
			if(action.equals("sendtofax"))
				navigationTarget = SendTransactionToFax.class;
			else if(action.equals("faxnew"))
				navigationTarget = FaxActivity.class; 
		}
		else if(pre instanceof LastTransactionsServicesList)
		{
			// Any action other than "sendtomail" goes to PasswordActivity, so this screen never
			// reuses the previous target.
			if(action.equals("sendtomail"))
				navigationTarget = EmailList.class ;
			else
				navigationTarget = PasswordActivity.class;
		}
		else if(pre instanceof ServicesList)
		{
			// Services that run straight from the list need the password screen before the request
			// is confirmed.
			if(action.equals("balance") || action.equals("SERVICE_LOCK_CARD") || 
					action.equals("treelasttransaction") || action.equals("installmentstatus") ||
					action.equals("SERVICE_LOCK_CARD") || action.equals("SERVICE_RELEASE_CARD") ||
					action.equals("cmdshebacode") || action.equals("cmdsubcide") || action.equals("updateservices"))
				navigationTarget = PasswordActivity.class;
			else if(action.equals("chargerfid"))
				navigationTarget = EvoucherRFIDActivity.class;
			else if(action.equals("evoucher"))
				navigationTarget = EvoucherActivity.class;
			else if(action.equals("treelastevouchers"))
				navigationTarget = LastThreeEvoucherCharge.class;
			else if(action.equals("PAIAINQUIRY"))
				navigationTarget = PaiaInquryActivity.class;
			else if(action.equals("transfercard"))
				navigationTarget = TransferMoneyCardActivity.class;
			else if(action.equals("transferacc"))
				navigationTarget = TransferMoneyActivity.class;
			else if(action.equals("transfersatna"))
				navigationTarget = TransferSatnaActivity.class;
			else if(action.equals("bill"))
				navigationTarget = BillPaymentActivity.class;
			else if(action.equals("sendtomail"))
				navigationTarget = EmailList.class;
			else if(action.equals("faxlist"))
				navigationTarget = FaxList.class;
			else if(action.equals("purchase"))
				navigationTarget = PurchaseActivity.class;
			else if(action.equals("chequeoperations"))
				navigationTarget = ChequeServicesList.class;
			else if(action.equals("paymentinfo"))
				navigationTarget = PaymentsCardsList.class;
			else if(action.equals("payment"))
				navigationTarget = ChoosePaymentType.class;
			else if(action.equals("changepassword"))
				navigationTarget = ChangePasswordActivity.class; 
			else if(action.equals("cmdchequestatus"))
				navigationTarget = ChequeSerial.class;
			else if(action.equals("installmentinfo"))
				navigationTarget = InstallmentAccountNumberActivity.class;
			else if(action.equals("topup"))
				navigationTarget = TopUpActivity.class;
			else if(action.equals("addsourcecard"))
				navigationTarget = CardList.class;
			else if(action.equals("addaccount"))
				navigationTarget = AccountList.class;

		}
		else if(pre instanceof ChooseLog)
		{
			if(action.equals("topup"))
				navigationTarget = DirectTopUp.class;
			else if(action.equals("historyall"))
				navigationTarget = LogsList.class;
			else if(action.equals("historyevoucher"))
				navigationTarget = EvoucherLogsList.class;
			else if(action.equals("OK"))
				navigationTarget = CommandList.class;
		}
		else if(pre instanceof PaymentsCardsList)
		{
			if(action.equals("paymentcard"))
				navigationTarget = PaymentCardActivity.class;
			else if(action.equals("payment"))
				navigationTarget = ConfirmSendActivity.class;  
		}
		else if(pre instanceof ChangeLanguageActivity)
		{
			if(action.equals("OK"))
				navigationTarget = CommandList.class;
		}
		else if(pre instanceof ChangePasswordActivity)
		{
			if(action.equals("OK"))
				navigationTarget = ConfirmSendActivity.class;
		}
		else if(pre instanceof ChequeIssueRequest)
		{
			if(action.equals("OK"))
				navigationTarget = PasswordActivity.class;
		}
		else if(pre instanceof ChequeSerial)
		{
			if(action.equals("OK"))
				navigationTarget = PasswordActivity.class;
		}
		else if(pre instanceof ChooseBillPaymentType || pre instanceof ENChooseBillPaymentType)
		{
			if(action.equals("manuallybillpayment"))
				navigationTarget = BillPaymentActivity.class;
			else if(action.equals("barcodebillpayment"))
				navigationTarget = BarCodeBillPaymentActivity.class;
		}
		else if(pre instanceof RFIDSerialList)
		{
			if(action.equals("newserial"))
				navigationTarget = RFIDSerialActivity.class;
			else if(action.equals("rfidservices"))
				navigationTarget = RFIDServicesList.class;
		}
		else if(pre instanceof RFIDSerialActivity)
		{
			// Every action from RFIDSerialActivity leads to RFIDServicesList, whatever its name.
			navigationTarget = RFIDServicesList.class;
		}
		else if(pre instanceof RFIDServicesList)
		{
			if(action.equals("rfidservices"))
				navigationTarget = ConfirmSendActivity.class;
			else if(action.equals("evoucher"))
				navigationTarget = RFIDRechargeActivity.class;
			else if(action.equals("etctransfer"))
				navigationTarget = RFIDTransfer.class;
		}
		else if(pre instanceof DirectTopUp || pre instanceof ValidateAlertForm || pre instanceof PaymentActivity || 
				pre instanceof ValidateAccountForm || pre instanceof PaymentCardActivity || 
				pre instanceof EvoucherActivity || pre instanceof EvoucherRFIDActivity ||
				pre instanceof LastThreeEvoucherCharge || pre instanceof TopUpActivity ||
				pre instanceof TransferSatnaActivity || pre instanceof SendTransactionToFax || pre instanceof TransferMoneyActivity ||
				pre instanceof RFIDRechargeActivity)
		{
			// Shared by the request-entry forms; "btnhelp" and "COMMAND_SERVICE_HISTORY" start
			// their screen here and return, with the same arguments the final call would use.
			if(action.equals("OK"))
				navigationTarget = PasswordActivity.class;
			else if(action.equals("btnsendtype"))
				navigationTarget = SmsGprsTypeSendForm.class;
			else if(action.equals("btnhelp"))
			{
				navigationTarget = ENHelpActivity.class; 
				IntentNavigationSetting(pre, navigationTarget, params, forceAddPreActivity, intentFlags , loading); 
				return;
			}
			else if (action.equals("COMMAND_SERVICE_HISTORY")) {

				navigationTarget = HistoryActivity.class;
				IntentNavigationSetting(pre, navigationTarget, params, forceAddPreActivity, intentFlags , loading); 
				return;
			}
		}
		else if(pre instanceof ConfirmSendActivity)
		{
			if(action.equals("OK"))
				navigationTarget = PasswordActivity.class;
			else if(action.equals("btnsendtype")) 
				navigationTarget = SmsGprsTypeSendForm.class; 
			else if(action.equals("BACK"))
				navigationTarget = CommandList.class;
		}
		else if(pre instanceof EmailActivity)
		{
			if(action.equals("OK"))
				navigationTarget = PasswordActivity.class;
			else if(action.equals("emaillist"))
				navigationTarget = EmailList.class; 
		}
		else if(pre instanceof GetMobileNumberActivity || 
				pre instanceof GetNationalCodeInSMSTypeActivity || pre instanceof InstallmentAccountNumberActivity || 
				pre instanceof PaiaInquryActivity ||
				pre instanceof PurchaseActivity)
		{
			if(action.equals("OK"))
				navigationTarget = ConfirmSendActivity.class;
			else if(action.equals("BACK_TO_CHOOSETYPE"))
				navigationTarget = ChooseSMSSendType.class;
		}
		else if(pre instanceof LanguageSelectionActivity)
		{
			if(action.equals("OK"))
				navigationTarget = FirstLoginActivity.class;
		}
		else if(pre instanceof ProgramChangePassword)
		{
			if(action.equals("OK"))
				navigationTarget = CommandList.class;
		}
		else if(pre instanceof SplashActivity)
		{
			if(action.equals("setting"))
				navigationTarget = LanguageSelectionActivity.class;
			else if(action.equals("OK"))
				navigationTarget = LoginActivity.class;
		}
		else if(pre instanceof TransferMoneyCardActivity)
		{
			if(action.equals("OK"))
				navigationTarget = PasswordActivity.class;
			else if(action.equals("CHANGE_PASSWORD"))
				navigationTarget = HistoryActivity.class;
		}
		else if(pre instanceof ChoosePaymentType)
		{
			if(action.equals("OK"))
				navigationTarget = PaymentsCardsList.class;
		}
		else if(pre instanceof CommandList || pre instanceof ENCommandList)
		{
			if(action.equals("managesourcecard"))
				navigationTarget = CardList.class;
			else if(action.equals("manageaccounts"))
				navigationTarget = AccountList.class;
			else if(action.equals("setting"))
				navigationTarget = ConfigurationsList.class;
			else if(action.equals("help"))
				navigationTarget = HelpList.class;
			else if(action.equals("logs"))
				navigationTarget = ChooseLog.class;
			else if(action.equals("otherservices"))
				navigationTarget = OtherServicesActivity.class;
			else if(action.equals("about"))
				navigationTarget = AboutActivity.class;
			else if(action.equals("chargerfid"))
				navigationTarget = RFIDSerialList.class;
			else if(action.equals("securitypoints"))
				navigationTarget = SecurityPointsActivity.class;
		}
		else if(pre instanceof HelpList)
		{
			if(action.equals("OK"))
				navigationTarget = HelpActivity.class;
		}
		else if(pre instanceof MerchantList)
		{
			if(action.equals("OK"))
				navigationTarget = MerchantActivity.class;
		}
		else if(pre instanceof ChooseSMSSendType)
		{
			if(action.equals("OK_FOR_GPRS"))
				navigationTarget = GetMobileNumberActivity.class;
			if(action.equals("OK_FOR_SMS"))
				navigationTarget = GetNationalCodeInSMSTypeActivity.class;
		}
		else if(pre instanceof ConfirmTransferActivity)
		{
			if(action.equals("BACK"))
				navigationTarget = CommandList.class;
			if(action.equals("passwordTypesHelp"))
				navigationTarget = PasswordActivity.class;
			if(action.equals("OK"))
				navigationTarget = ConfirmSendActivity.class;
		}
		else if(pre instanceof FirstLoginActivity)
		{
			if(action.equals("OK"))
				navigationTarget = ChooseSMSSendType.class;
		}
		else if(pre instanceof LoginActivity)
		{
			if(action.equals("OK"))
				navigationTarget = ChooseSMSSendType.class;
			else if(action.equals("FIRST_GET_KEY_AFTER_ACTKEY"))
				navigationTarget = GetMobileNumberActivity.class; 
			else if(action.equals("FIRST_GET_KEY"))
				navigationTarget = ConfirmSendActivity.class; 
			else if(action.equals("cmdOk"))
				navigationTarget = CommandList.class;
		}
		else if(pre instanceof LogsList || pre instanceof HistoryActivity)
		{
			if(action.equals("OK"))
				navigationTarget = CommandList.class;
			else if(action.equals("LOGS_SELECT"))
				navigationTarget = LogActivity.class;
		}
		else if(pre instanceof PasswordActivity)
		{
			if(action.equals("OK"))
				navigationTarget = ConfirmSendActivity.class;
		}
		else if(pre instanceof ResponseActivity)
		{
			// "OK" goes back to the main command list; any other action goes to PasswordActivity,
			// so this branch always sets a target.
			if(action.equals("OK"))
				navigationTarget = CommandList.class;
			else   
				navigationTarget = PasswordActivity.class;   
		}
		else if(pre instanceof TicalAccountList)
		{
			if(action.equals("ACCOUNT_EDIT") || action.equals("ACCOUNT_NEW"))
				navigationTarget = TicalAccountActivity.class; 
		}
		
			// Reached for every path except the two early returns above, using whatever
			// navigationTarget holds now.
			IntentNavigationSetting(pre, navigationTarget, params, forceAddPreActivity, intentFlags , loading); 
	}

	/**
	 * The class-target overloads take the same defaults as the string-action ones, skipping the
	 * lookup and naming the screen directly.
	 */
	public <T> void navigateTo(Activity pre, Class<T> target, int intentFlags) {

		navigateTo(pre, target, null, true, intentFlags); 	
	}

	public <T> void navigateTo(Activity pre, Class<T> target) {

		navigateTo(pre, target, null, true, 0); 	
	}

	public <T> void navigateTo(Activity pre, Class<T> target, boolean forceAddPreActivity) {

		navigateTo(pre, target, null, forceAddPreActivity, 0); 	
	}

	public <T> void navigateTo(Activity pre, Class<T> target, Bundle params) {

		navigateTo(pre, target, params, true, 0); 	
	}

	public <T> void navigateTo(Activity pre, Class<T> target, Bundle params, int intentFlags) {

		navigateTo(pre, target, params, false, intentFlags); 	
	}

	public <T> void navigateTo(Activity pre, Class<T> target, Bundle params, boolean forceAddPreActivity, int intentFlags) {

		navigateTo(pre, target, params, forceAddPreActivity, intentFlags, false); 	
	}

	/**
	 * Adds REQUEST_INFO when pre is a RequestInfoContainer, then the caller's params, then
	 * PRE_ACTIVITY; because later puts overwrite earlier keys, params can replace REQUEST_INFO and
	 * PRE_ACTIVITY replaces a same-named key in params.
	 */
	public <T> void navigateTo(Activity pre,Class<T> target, Bundle params, boolean forceAddPreActivity, int intentFlags, boolean loading) {

		

		Intent i = new Intent(pre.getBaseContext(), target);

		if(pre instanceof RequestInfoContainer)	
			i.putExtra("REQUEST_INFO",((RequestInfoContainer) pre).getRequestInfo());

		if(params != null)
			i.putExtras(params);

		if(forceAddPreActivity)
			i.putExtra("PRE_ACTIVITY", pre.getClass());

		// setFlags replaces all flags at once; 0 keeps the intent's defaults.
		if(intentFlags != 0)
			i.setFlags(intentFlags);


		// Request code 0 is used for every target, so pre cannot tell the started screens apart by
		// code in onActivityResult.
		pre.startActivityForResult(i, 0);

		// loading only shows a toast after the screen has been started; it does not delay the
		// start.
		if(loading)
			Toast.makeText(pre.getBaseContext(), "text", Toast.LENGTH_LONG).show();

	}

	

	/**
	 * Chooses the screen to return to from the command code first, then sends, and navigates only
	 * when the send succeeded; a rejected or failed send leaves the user on pre.
	 */
	@Override
	public void sendCommandAndSwitch(Activity pre, CommandRequestInfo cmd, Context con)  {


		Class<?> target = ServicesList.class;
		boolean sendCommandSuccessfuly = true;
		// Rebuilds helper and userInfo from the given context, ignoring SQL failures; the user
		// table must hold a row, because get(0) on an empty list throws IndexOutOfBoundsException,
		// which these SQLException handlers do not catch.
		try 
		{
			helper =  new DataBaseHelper(con);
		    userInfo = helper.getUserInfoDao();
		} 
		catch (SQLException e1) {

		}
		try {
			userInfo = helper.getUserInfoDao();
			language = userInfo.queryForAll().get(0).getLanguage();
		} catch (SQLException e) {

		}

		// Command is a signed byte, so codes above 127 appear as negative cases such as -128.
		byte command = cmd.Command;
		this.con = con;
		// In Java the position of default among the cases does not matter: the listed cases are
		// matched first and default only takes unlisted codes, which go to ServicesList.
		switch (command) {
		case -128: 
			target = ServiceUpdateActivity.class;
			break;
		case -127:
			target = ServiceUpdateActivity.class;
			break;
		case 72:		
		case 73:		
		case 74:		
		case 75:		
			target = AccountList.class;
			break;

		case -123:
			target = CommandList.class;	
			break;
		case 119:
			target = CommandList.class;
			break;
		case 9:
			target = KeyWaitSplash.class;	
			break;
		case 100:
			target = KeyWaitSplash.class;
			break;
		case 91:
			target = ServicesList.class;
			break;
		case  71:
			target = AccountList.class; //ACC List
			break;
		case 108:
			target = ConfigurationsList.class;
			break;
		case 123:
			target = ConfigurationsList.class;
			break;
		case 107:
			target = ConfigurationsList.class;
			break;
		case  64: 
			target = CommandList.class;
			break;
		default:
			target = ServicesList.class; //Service List
			break;
		case  -124 :
			target = CommandList.class;
			break;	
		case  115 :
			target = CommandList.class;
			break;	
		case  117 :
			target = CommandList.class;
			break;	

		case  46 : 
			target = ChooseLog.class; 
			break;
		case  65 : 
			target = CommandList.class;
			break;
		// Codes 63, 105, 102 and 112 return to the card list when the command is in card mode,
		// otherwise to the account list.
		case  63 :
		case 105 : 
			target = cmd.isCardMode() ? CardList.class : AccountList.class; 
			break;
		case  87 : 
			target = ServicesList.class; //Service List
			break;
		case  88 : 
			target = ServicesList.class; //Service List
			break;
		case  104 : 
			target = ServicesList.class; //Service List
			break;
		case  98 : 
			target = ServicesList.class; //Service List
			break;
		case  101 : 
			target = ServicesList.class; //Service List
			break;
		case  99 : 
			target = ServicesList.class; //Service List
			break;
		case 103 : 
			target = ServicesList.class; //Service List
			break;
		case  102 : 
			target = cmd.isCardMode() ? CardList.class : AccountList.class; 
			break;
		case  112 : 
			target = cmd.isCardMode() ? CardList.class : AccountList.class; //Acc List
			break;
		case 106 : 
			target = ServicesList.class; //Service List
			break;
		case  113 :
			target = ServicesList.class; //Service List
			break;
		case 120 : 
			target = AccountList.class; //Acc List
			break;
		case  124 : 
			target = CommandList.class; //Command List
			break; 
		case -120:
			target = ServicesList.class;
			break;
		case 126 :
			target = CommandList.class; 
			break;
		}


		// Any thrown failure, including no network or no active SMS center, is reported in a
		// toast; the inner handler covers a failure while building that message.
		try {
			sendCommandSuccessfuly = sendCommand(cmd, con); 
		} catch (Exception e1) {


			try {
				Toast.makeText(con,"Error" + " in Sending" + " = " +e1.getMessage() , Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				Toast.makeText(con, R.string.droid_notsetyet, 1000*5 ).show();
			}

			sendCommandSuccessfuly = false;
		}

		// sendCommand returns false only on a permission denial, which shows no toast and leaves
		// the user on the current screen.
		if (!sendCommandSuccessfuly) 
			return;


		try {
			// Commands 100 and 9 go straight to KeyWaitSplash with CLEAR_TOP and close pre; all
			// other commands go through ShowWaitMessage to the target chosen above.
			if( command  == 100 || command == 9)
			{
				navigateTo(pre, KeyWaitSplash.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
				pre.finish();
			}	

			else
				ShowWaitMessage(pre, target, Intent.FLAG_ACTIVITY_CLEAR_TOP); 

		} catch (Exception e) {
			Toast.makeText(con, R.string.droid_notsetyet, 1000*5 ).show();
		} 
	}


	/**
	 * For any bank other than EN it shows a toast, blocks the calling thread for 500 ms and
	 * navigates; for EN it shows a cancelable dialog and navigates only when the positive button
	 * is tapped, so dismissing it keeps the user on pre.
	 */
	protected void ShowWaitMessage(final Activity pre	, final Class<?> target, final int intentFlags) 
	{

		if(MpcInfo.getBankName() != Enumeration.eBankName.EN)
		{
			Toast.makeText(pre,  getResourceName("waitmessage") , Toast.LENGTH_LONG).show();
			try {

				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			navigateTo(pre, target, intentFlags);
		}
		else
		{

			alertDialogBuilder = new AlertDialog.Builder(pre);
			alertDialogBuilder.setIcon(R.drawable.emoji_email);
			alertDialogBuilder.setTitle(" ");
			alertDialogBuilder
			.setMessage(getResourceName("waitmessage"))
			.setCancelable(true)
			.setPositiveButton(pre.getString(R.string.sendcommand),
					new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int id) 
				{
					navigateTo(pre, target, intentFlags);
				}
			}).show();
		}

	}


	/**
	 * Returns false only when CheckPermission rejects the command and true once the request has
	 * been handed off; every other failure shows a toast and is rethrown for sendCommandAndSwitch
	 * to report.
	 */
	protected boolean sendCommand(CommandRequestInfo cmd, Context con) throws Exception {

		
		try {
			CommandRequestInfo cloneCommand =  (CommandRequestInfo) cmd.clone();
			// Check Permission
			try {
				CheckPermission.checkPermission(cloneCommand);
			} catch (PermissionException e) {

				return false;

			}

			// In RSA mode each request gets a newly generated AES key, which the log keeps so
			// fetchRequestResponse can find it again by tracking code; in AES mode the stored key
			// is reused; any other mode leaves AESKey as cloned.
			if(MpcInfo.getEncryptionMethod() == Enumeration.eEncrypotionMethod.RSA)
				cloneCommand.AESKey = AESRSAEncryptor.GenerateAESKey();
			else if(MpcInfo.getEncryptionMethod() == Enumeration.eEncrypotionMethod.AES)
			{
				KeyBc keyBusiness = new KeyBc(con);
				cloneCommand.AESKey = keyBusiness.GetAESKey(); 
			}

			// The request is tracked before it is logged and sent, so the tracker holds it even
			// when sending fails.
			requestTracker.addRequest(cloneCommand);
			// Command 46 is sent without a log entry.
			if(cmd.Command != 46)
				log(cloneCommand);
			if (MpcInfo.getMessageTypeSend() == Enumeration.eSendType.SMS)
			{
				Dao<SmsCenterPhoneInfo, Integer> smsCenterPhone = helper.getSmsCenterPhoneInfoDao();
				// Sends to the first active SMS center; an empty result makes get(0) throw, which
				// the handler below turns into a toast and a rethrow.
				List<SmsCenterPhoneInfo> activeCenters = smsCenterPhone.query(smsCenterPhone.queryBuilder().where().eq("isActive", true).prepare());
				String activeNumber = activeCenters.get(0).getNumber();
				sendRequest(cloneCommand, activeNumber);
			}
			else if(MpcInfo.getMessageTypeSend() == Enumeration.eSendType.WebService)
			{
				// Checked before the request is built; the exception carries the connection_error
				// string as its message.
				if(!isNetworkAvailable(con))
				{
					Toast.makeText(con, "no network network", Toast.LENGTH_LONG).show();

					throw new Exception(con.getString(R.string.connection_error));
				}

				String url = "";
				sendWebRequest(cloneCommand, url, con,  this);
			}
			return true;
		} catch (Exception e) {

			Toast.makeText(con, "no network network", Toast.LENGTH_LONG).show();

			throw e;
		}
	}

	/**
	 * Treats any active network as available, without checking whether it is actually connected.
	 */
	protected boolean isNetworkAvailable(Context cnt) {
		ConnectivityManager connectivityManager = (ConnectivityManager) cnt.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		return activeNetworkInfo != null;
	}

	/**
	 * Encodes the request with its own AES key and sends it by SMS to the given number through the
	 * port that MpcInfo reports.
	 */
	protected void sendRequest(CommandRequestInfo commandRequestInfo, String phone) throws Exception {
		String requestString = commandRequestInfo.getRequestString(con, commandRequestInfo.AESKey);
		String portNo = String.valueOf(MpcInfo.getDefaultPort());
		Sender smsSender = new Sender(portNo);
		smsSender.SendSMS(requestString, phone, false, con);
	}
	
	protected void log(CommandRequestInfo cri) {
		LogBc lb = new LogBc(con);	
		lb.LogRequest(cri);
	}

	/**
	 * Takes the endpoint from UserBc and the mobile number from KeyBc, and passes callback so the
	 * reply is delivered back to processMsg.
	 */
	protected void sendWebRequest(CommandRequestInfo commandRequestInfo, String url, Context cnt, IReceivedMessageHandler callback) throws Exception {
		String requestString = commandRequestInfo.getRequestString(cnt, commandRequestInfo.AESKey);
		String savedUrl = (new UserBc(cnt)).getURL();

		KeyBc keyBusiness = new KeyBc(cnt);
		String userMobileNumber = "";

		if("".equals(""))
			userMobileNumber = keyBusiness.getMobileNumber();

		MagfaEmulatorService webServiceSender = new MagfaEmulatorService(cnt, callback, savedUrl, userMobileNumber);			
		webServiceSender.SendSMS(requestString);

		// The sender stores a failure instead of throwing it, so it is checked here and rethrown
		// for sendCommand to handle.
		if(webServiceSender.getException() != null)
			throw webServiceSender.getException();
	}

	/**
	 * Decodes the reply with the key that matches the encryption mode, records it through LogBc,
	 * and fills reqContent with the request's fields and resContent with the response's; returns
	 * the log entry of the matching request, or null when LogResponse finds none.
	 */
	protected LogInfo fetchRequestResponse(String responseString, NameValueList reqContent, NameValueList resContent) throws Exception
	{

		LogInfo logInfo;
		try
		{

			logInfo = null;
			CommandResponseInfo cri = null;
			String extraInfo = "";

			LogBc lb = new LogBc(con);		

			if(MpcInfo.getEncryptionMethod().equals(Enumeration.eEncrypotionMethod.AES)){
				KeyBc keyBusiness = new KeyBc(con);
				String AESkey = keyBusiness.GetAESKey(); 
				cri = new CommandResponseInfo(responseString, con, AESkey);
			}
			else if(MpcInfo.getEncryptionMethod().equals(Enumeration.eEncrypotionMethod.RSA))
			{
				//Get AESKEY From Logs
				String AESkey =  lb.getLogInfoByTrackNumber(AESRSAEncryptor.getTrackingCode(responseString)).getAESKey();
				// Uses the AES key logged with the original request, located by the tracking code
				// read from the reply.
				cri = new CommandResponseInfo(responseString, con, AESkey);
			}
			else{
				String AESkey = "";
				cri = new CommandResponseInfo(responseString, con,  AESkey);
			}
			
			// For command 106 a "~" separates extra text from the response: "OK~1234" leaves
			// Response "OK" and extraInfo "1234", which is later stored as the password on the log
			// entry.
			if(cri != null && cri.Command == 106)
			{
				if( cri.Response.contains("~"))
				{
					extraInfo = cri.Response.split("~")[1];
					cri.Response = cri.Response.split("~")[0];
				}
			}

			logInfo = lb.LogResponse(cri);
			CommandResponseTranslator crt = new CommandResponseTranslator(cri, language);

			// Without a matching request only the response is translated, with no request context.
			if(logInfo == null)
			{
				crt.fetchMessage(resContent, null);
			}
			else
			{
				logInfo.setPassword(extraInfo);
				CommandRequestTranslator cre = new CommandRequestTranslator(logInfo.getCommandRequestInfo(), language);
				logInfo.setCommandName(cre.getCommandName());
				cre.fetchMessages(reqContent);
				crt.fetchMessage(resContent, logInfo.getCommandRequestInfo());
			}	
			return logInfo;
		}
		catch(Exception e)
		{
			// Rewrapping keeps only the message, dropping the original exception type and stack
			// trace.
			throw new Exception(e.getMessage());
		}
	}
	

	/**
	 * Plays the default notification sound; any failure is printed and otherwise ignored.
	 */
	public void playSound(Context cnt) 
	{
		try {
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(cnt, notification);
			r.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the shared static context for the two-argument callback form.
	 */
	@Override
	public String processMsg(String msgBody, String phoneNumber)
	{
		return processMsg(con, msgBody, phoneNumber);
	}

	/**
	 * Synchronized on the instance, so two replies handled by the same Navigator run one after
	 * another, since they share errorMessage, pendingActivity, launchIntent and
	 * commandRequestInfo.
	 */
	@Override
	public synchronized String processMsg(Context cnt, String msgBody,	String phoneNumber) 
	{


		errorMessage = "";
		NameValueList reqContent;
		NameValueList resContent;
		reqContent = new NameValueList();
		resContent = new NameValueList();
		LogInfo logInfo = null;

		DateHelper.getCurrentShamsiDate();
		DateHelper.getCurrentTime();


		try
		{
			reqContent.clear();
			resContent.clear();
			logInfo = fetchRequestResponse(msgBody, reqContent, resContent);
			// A reply with no matching logged request returns an empty string without touching any
			// state.
			if(logInfo == null)
				return "";
			CommandResponseInfo cri = logInfo.getCommandResponseInfo();
			String commandName = logInfo.getCommandName();
			byte opreationResult = cri.Result;
			String curentResponse = cri.Response;
			byte cmd = cri.Command;

			if(!cri.ResponseDateTime.trim().equals(""))
			{
				try 
				{

					if(MpcInfo.getVersionMajor() >= 5)
					{
						DateHelper.getDateWithoutConvert(cri.ResponseDateTime);
						DateHelper.getTimeWithoutConvert(cri.ResponseDateTime);
					}else
					{
						DateHelper.getDate(cri.ResponseDateTime);
						DateHelper.getTime(cri.ResponseDateTime);
					}	
				} 
				catch (Exception e) 
				{
					DateHelper.getCurrentShamsiDate();
					DateHelper.getCurrentTime();
				}
			}

			String[] parts = null;

			// Most branches act only when Result equals 10; anything thrown in a branch is caught
			// below and returned as the message.
			switch (cmd) 
			{

			case 9:
				// Activation key Exchange
				commandName = getResourceName("ActivationKeyExchange");
				// The response must hold at least two "~"-separated parts: for "A~B" the part "B"
				// is saved as the mobile number and the activation key is flagged as saved.
				if(opreationResult == 10)
				{
					parts = Strings.split(cri.Response, '~');
					KeyBc keyBusiness = new KeyBc(con);
					keyBusiness.saveActKey(true);
					keyBusiness.saveMobileNumber(parts[1]);


					// NEW_TASK is needed because con need not be an Activity context; returning
					// here skips the final errorMessage return.
					launchIntent = new Intent(con, SwitchExitActivity.class);
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					con.startActivity(launchIntent);
					return "";
				}
				else if(opreationResult != 10)
				{
					pendingActivity = ChooseSMSSendType.class;	
				}
				break;

			case 87:
				// The name is replaced only when the logged request carried the same command.
				if(logInfo.getCommandRequestInfo().Command == 87)
					commandName = getResourceName("treelasttransfers");
				break;

			case 88:
				if(logInfo.getCommandRequestInfo().Command == 88)
					commandName = getResourceName("treelastbills");
				break;

			case 100:
				//key exchange
				commandName = getResourceName("KeyExchange");
				if(opreationResult == 10)
				{
					// Stores the response as the Base64 key, then opens CommandList with the back
					// stack cleared; unlike command 9 it does not return early.
					KeyBc keyBusiness = new KeyBc(con);
					keyBusiness.SaveBase64Key(cri.Response);
					launchIntent = new Intent(con, CommandList.class);
					launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
					con.startActivity(launchIntent);
				}
				break;

			// Turns the logged request into a follow-up transfer request and points
			// pendingActivity at ConfirmSendActivity.
			case 106:
				if(opreationResult == 10)
				{
					CommandRequestInfo cmdInfo = logInfo.getCommandRequestInfo();
					String other_addition_info = cri.getResponses()[0];
					setRequestInfo(cmdInfo);
					pendingActivity = ConfirmSendActivity.class;	

					
					// For example destinationType "5" becomes command 55, while "3" in account
					// mode becomes command 102 with the transfersatna name; card mode always uses
					// transferfundtocard.
					if(cmdInfo.destinationType.equals("5"))
					{
						cmdInfo.Command = 55;
						
					}else{
						cmdInfo.Command = 102;
					}
					
						if(!cmdInfo.isCardMode()){
							if(cmdInfo.destinationType.equals("3")){
								cmdInfo.CommandName = getResourceName("transfersatna");
							}
							else if(cmdInfo.destinationType.equals("4"))
							{
								cmdInfo.CommandName = getResourceName("transferpaia");
							}else
							{
								cmdInfo.CommandName = getResourceName("transferfundtoaccount");
							}
						}else
						{
							cmdInfo.CommandName = getResourceName("transferfundtocard");
						}

					// Appends the response's first element as information and logs the changed
					// request so it gets its own log entry.
					cmdInfo.AddInformation(other_addition_info, true);
					setRequestInfo(cmdInfo);
					log(cmdInfo);
				}
				break;

			// Turns the logged request into a command 103 follow-up that carries the four values
			// returned by the reply.
			case 122: 
				if(opreationResult == 10)
				{
					CommandRequestInfo commandInfo = logInfo.getCommandRequestInfo();
					commandInfo.Command = 103;
					String journNum;
					String amount;
					String serviceType;
					String transactionCode;
					// For eBankName.AGRI from version 4 the values come from the raw response,
					// which needs four "~"-separated parts: "J1~5000~S~T9" gives journal J1,
					// amount 5000, service type S and transaction code T9.
					if (MpcInfo.getBankName() == Enumeration.eBankName.AGRI && MpcInfo.getVersionMajor() >= 4)
					{
							String[] splitData = cri.Response.split("~");
						 journNum =	splitData[0];
						 amount =	splitData[1];
						 serviceType =	splitData[2];
						 transactionCode =	splitData[3];
					}
					else
					{
						// Otherwise the first four translated response entries are read in order,
						// so resContent must hold at least four.
						journNum = resContent.getNameValue(0).getValue();
						amount = resContent.getNameValue(1).getValue();
						serviceType = resContent.getNameValue(2).getValue();
						transactionCode = resContent.getNameValue(3).getValue();
					}
					reqContent.put("Journal Number", journNum);
					reqContent.put(getResourceName("amount"), amount);
					reqContent.put(getResourceName("servicetype"), serviceType);
					reqContent.put(getResourceName("transactioncode"), transactionCode);

					// Only the journal and transaction code become request parameters; all four
					// are added as displayed information, with the journal flagged true.
					commandInfo.AddParameter(journNum);
					commandInfo.AddParameter(transactionCode);

					commandInfo.AddInformation(journNum, true);
					commandInfo.AddInformation(amount, false);
					commandInfo.AddInformation(serviceType, false);
					commandInfo.AddInformation(transactionCode, false);

					pendingActivity = ConfirmSendActivity.class;
					setRequestInfo(commandInfo);
				}
				break;
			// Removes the stored card or account that the logged request named, depending on its
			// card mode.
			case 119: 

				if(opreationResult == 10)
				{
					CommandRequestInfo requestInfo = logInfo.getCommandRequestInfo();
					if(requestInfo.isCardMode())
					{
						Dao<CardInfo, Integer> cards = helper.getCardInfoDao();
						DeleteBuilder<CardInfo, Integer> db = cards.deleteBuilder();
						// The column is matched against the encrypted Base64 form of the number
						// produced by getAccountNumberEncrypted, not against the plain number.
						db.where().eq("cardNumber", getAccountNumberEncrypted(requestInfo.CardNumber));
						PreparedDelete<CardInfo> stmt = db.prepare();
						cards.delete(stmt);

					}
					else
					{
						Dao<AccountInfo, Integer> accounts = helper.getAccountInfoDao();
						DeleteBuilder<AccountInfo, Integer> db = accounts.deleteBuilder();
						db.where().eq("accountNumber", getAccountNumberEncrypted(requestInfo.AccountNumber));
						PreparedDelete<AccountInfo> stmt = db.prepare();
						accounts.delete(stmt);

					}
				}

				break;

			// Saves the account or card named by the logged request, creating a new row or
			// updating an existing one.
			case 105: 
				if(opreationResult == 10)
				{
					CommandRequestInfo requestInfo = logInfo.getCommandRequestInfo();
					// Request type 12 stores an account; every other type stores a card.
					if(requestInfo.Type == 12)
					{
						Dao<AccountInfo, Integer> accounts = helper.getAccountInfoDao();
						List<AccountInfo> accountInfoDataList = accounts.queryForAll();
						boolean result = false;
						// Numbers are decrypted row by row through getAccountNumber, so the whole
						// account table is loaded and scanned.
						for (AccountInfo accountInfo : accountInfoDataList) 
						{
							String accountNumber = accountInfo.getAccountNumber(con);
							if (accountNumber.equals(requestInfo.AccountNumber)) 
							{
								result = true;
								break;
							}
						}

						if (!result) 
						{
							AccountInfo accountInfoData = new AccountInfo();
							accountInfoData.setTitle(requestInfo.AccountTitle);
							accountInfoData.setAccountNumber(requestInfo.AccountNumber, con);
							accountInfoData.setSaveFromAccounts(true);
							
							// Example: "2~x~S1,S2" gives account type 2 and, on version 7 or
							// later, services "S1,S2"; a response with a single part leaves the
							// account type unset.
							parts = Strings.split(cri.Response, '~');
							if(parts.length > 1)
							{
								String firstPart = parts[0];

								if(firstPart.equals("2"))
								{
									accountInfoData.setAccountType((byte)2);
									accountInfoData.setSaveFromAccounts(true);
								}
								else if(firstPart.equals("3"))	
								{
									accountInfoData.setAccountType((byte)3);
									accountInfoData.setSaveFromAccounts(true);
								}
								else
								{
									accountInfoData.setAccountType((byte)1);
									accountInfoData.setSaveFromAccounts(true);
								}
							}

							if(MpcInfo.getVersionMajor() >= 7)
							{

								if(parts.length > 2)
								{
									String services = parts[2];
									accountInfoData.setServices(services);
								}
								else
								{
									accountInfoData.setServices("");
								}
							}


							setRequestInfo(requestInfo);
							accounts.create(accountInfoData);
						} 
						else 
						{
							// When the number already exists, only a row whose saveFromAccounts is
							// false is adopted and updated; if every match already has it set, a
							// toast is shown and nothing is saved.
							Iterator<AccountInfo> iterator = accountInfoDataList.iterator();
							AccountInfo newAccounts = null;
							boolean isSaveFromSettingOptions = false;
							while (iterator.hasNext()) 
							{
								AccountInfo accountInfo = iterator.next();
								String accountNumber = accountInfo.getAccountNumber(con);
								if (accountNumber.equals(requestInfo.AccountNumber)	&& !accountInfo.isSaveFromAccounts()) 
								{
									newAccounts = accountInfo;
									isSaveFromSettingOptions = true;
									break;
								}
							}

							if (isSaveFromSettingOptions) 
							{
								newAccounts.setTitle(requestInfo.AccountTitle);
								newAccounts.setSaveFromAccounts(true);
								
								parts = Strings.split(cri.Response, '~');

								if(parts.length > 1)
								{
									String firstPart = parts[0];

									if(firstPart.equals("2"))
									{
										newAccounts.setAccountType((byte)2);
										newAccounts.setSaveFromAccounts(true);
									}
									else if(firstPart.equals("3"))	
									{
										newAccounts.setAccountType((byte)3);
										newAccounts.setSaveFromAccounts(true);
									}
									else
									{
										newAccounts.setAccountType((byte)1);
										newAccounts.setSaveFromAccounts(true);

									}
								}

								if(MpcInfo.getVersionMajor() >= 7)
								{
									if(parts.length > 2)
									{
										String services = parts[2];
										newAccounts.setServices(services);
									}
									else
									{
										newAccounts.setServices("");
									}
								}
								accounts.update(newAccounts);
							} 
							else 
							{
								Toast.makeText(con, R.string.droid_uncompleted, 1000).show();
							}
						}
					}
					else
					{
						Dao<CardInfo, Integer> cards = helper.getCardInfoDao();
						boolean result = false;
						// The card type comes from the second part, unlike accounts, which use the
						// first: "1~2~abc" gives card type 2 and, on version 7 or later, services
						// "abc".
						parts = Strings.split(cri.Response, '~');
						byte cardType = 1;
						if(parts.length > 1)
						{
							if(parts[1].equals("2"))
								cardType = 2;
							else
								cardType = 1;

						}

						CardInfo cardInfoData = null;
						// Only type-2 cards can merge into an existing row, one with the same
						// encrypted number, saveFromCards false and card type 2; every other case
						// creates a new row even if the number is already stored.
						if (cardType == 2)
						{

							List<CardInfo> cardInfo = cards.query(cards.queryBuilder().where().eq("cardNumber", getNumberEncrypted(requestInfo.CardNumber)).and().eq("saveFromCards", false).and().eq("cardType", (byte)2).prepare());
							if(cardInfo.size() != 0)
							{
								result = true;
								cardInfoData = cardInfo.get(0);
								cardInfoData.setSaveFromCards(true);
							}
						}


						if (result) 
						{

							cardInfoData.setTitle(requestInfo.CardTitle);

						}
						else
						{
							cardInfoData = new CardInfo();
							cardInfoData.setTitle(requestInfo.CardTitle);
							cardInfoData.setCardNumber(requestInfo.CardNumber, con);
							cardInfoData.setCvv2("");
							cardInfoData.setSaveFromCards(true);
							cardInfoData.setExpireDate("");

						}

						cardInfoData.setCardType(cardType);

						if(MpcInfo.getVersionMajor() >= 7)
						{
							if(parts.length > 2)
							{
								String services = parts[2];
								cardInfoData.setServices(services);
							}
							else
							{
								cardInfoData.setServices("");
							}
						}
						// An adopted row is updated in place; a newly built card is inserted.
						if (result) 
						{
							cards.update(cardInfoData);
						}	
						else
						{
							cards.create(cardInfoData);
						}


						setRequestInfo(requestInfo);
					}
				}
				break;

			// Replaces the stored SMS center numbers with the "#"-separated list in the response.
			case 107:
				if(opreationResult != 10)
					break;
				String[] phoneNumbers = Strings.split(cri.Response, '#');

				Dao<SmsCenterPhoneInfo, Integer> smsCenterPhone = helper.getSmsCenterPhoneInfoDao();
				// The delete has no where clause, so every existing center row is removed before
				// the new ones are added.
				DeleteBuilder<SmsCenterPhoneInfo, Integer> db = smsCenterPhone.deleteBuilder();
				PreparedDelete<SmsCenterPhoneInfo> stmt = db.prepare();
				smsCenterPhone.delete(stmt);

				// Example: "111#222" stores 111 as active and 222 as inactive; empty entries are
				// skipped, and because only index 0 can become active, an empty first entry leaves
				// no active center for sendCommand's SMS path.
				for(int i = 0; i < phoneNumbers.length; i++)
				{
					if(!phoneNumbers[i].equals("") && i == 0)
					{
						SmsCenterPhoneInfo smsCenterPhoneData = new SmsCenterPhoneInfo();
						smsCenterPhoneData.setNumber(phoneNumbers[i]);
						smsCenterPhoneData.setIsActive(true);
						smsCenterPhone.create(smsCenterPhoneData);
					}
					else if (!phoneNumbers[i].equals(""))
					{
						SmsCenterPhoneInfo smsCenterPhoneData = new SmsCenterPhoneInfo();
						smsCenterPhoneData.setNumber(phoneNumbers[i]);
						smsCenterPhoneData.setIsActive(false);
						smsCenterPhone.create(smsCenterPhoneData);
					}

				}
				break;

			case 108:
				if(opreationResult == 10)
				{
					// Needs userInfo loaded and at least one user row; otherwise the exception is
					// caught below and returned as the message.
					UserInfo userInfoDataConfig = userInfo.queryForAll().get(0);
					userInfoDataConfig.setConfigs(cri.Response);
					userInfo.update(userInfoDataConfig);
				}
				break;
			case 109:
				if(opreationResult == 10)
				{
					setRequestInfo(logInfo.getCommandRequestInfo());
				}
				break;
			// Adds the payment amount taken from the response to the logged request and points
			// pendingActivity at PaymentActivity.
			case 111:
				if(opreationResult == 10)
				{
					CommandRequestInfo cmdInfo = logInfo.getCommandRequestInfo();
					String[] otherInfo = cri.getResponses();
					if (MpcInfo.getBankName() == Enumeration.eBankName.AGRI)
					{
						// For eBankName.AGRI the amount is the sum of the second and third
						// response elements, for example "300" and "200" give "500"; non-numeric
						// text makes parseInt throw, and the exception is caught below.
						int terminalAmount = Integer.parseInt(otherInfo[1]) ;
						int cashAmount = Integer.parseInt(otherInfo[2]);
						int totalAmount = terminalAmount + cashAmount;
						cmdInfo.AddParameter(String.valueOf(totalAmount));
					}
					else if (MpcInfo.getBankName() == Enumeration.eBankName.MASKAN)
					{
						// Parsing and reprinting drops leading zeros, so "0050" is added as "50".
						cmdInfo.AddParameter(String.valueOf(Integer.parseInt(otherInfo[3])));
					}
					else
					{
						cmdInfo.AddParameter(otherInfo[2]);
					}
					setRequestInfo(cmdInfo);
					errorMessage = "";
					pendingActivity = PaymentActivity.class;
					setRequestInfo(cmdInfo);
				}
				break;

			}
		}

		catch(Exception e)
		{	
			// A null exception message is appended as the text "null".
			errorMessage = errorMessage + e.getMessage();
			Log.e("Main NavigatorException IN ProcessMSG", String.valueOf(e.getMessage()));
		}
		return errorMessage;
	}

	/**
	 * Looks the name up in the language picked at construction, or the one read again by
	 * sendCommandAndSwitch.
	 */
	public String getResourceName(String name)
	{
		return ResourceManager.getResourceName(this.language, name);
	}

	public void setRequestInfo(CommandRequestInfo info) {
		this.commandRequestInfo = info;
	}
	public CommandRequestInfo getRequestInfo() {

		return this.commandRequestInfo;
	}
	/**
	 * Encrypts with the active bank's triple-DES key and Base64-encodes the result; any failure is
	 * swallowed and returns an empty string.
	 */
	public String getAccountNumberEncrypted(String No)
	{
		String result = "";
		try
		{
			result = Helper.encodeToBase64(Helper.EncryptMessage(true, No, BankSingleton.getActiveBank().getTripleDesKey(con)));
		}
		catch(Exception e){}

		return result;
	}
	/**
	 * Same steps as getAccountNumberEncrypted, used for card numbers.
	 */
	public String getNumberEncrypted(String No)
	{
		String result = "";
		try
		{
			result = Helper.encodeToBase64(Helper.EncryptMessage(true, No, BankSingleton.getActiveBank().getTripleDesKey(con)));
		}
		catch(Exception e){}

		return result;
	}

	/**
	 * Builds and starts the intent in the same order as the class-target navigateTo: REQUEST_INFO,
	 * then params, then PRE_ACTIVITY, then flags, then the optional loading toast.
	 */
	protected void IntentNavigationSetting(Activity pre, Class<?> target, Bundle params, boolean forceAddPreActivity, int intentFlags, boolean loading)
	{
		Intent i = new Intent(pre.getBaseContext(), target);

		if(pre instanceof RequestInfoContainer)	
			i.putExtra("REQUEST_INFO",((RequestInfoContainer) pre).getRequestInfo());

		if(params != null)
			i.putExtras(params);

		if(forceAddPreActivity)
			i.putExtra("PRE_ACTIVITY", pre.getClass());

		if(intentFlags != 0)
			i.setFlags(intentFlags);


		pre.startActivityForResult(i, 0);

		if(loading)
			Toast.makeText(pre.getBaseContext(), "text", Toast.LENGTH_LONG).show();

	}
	


}
