/*
 * Routes the app between screens and turns incoming server messages into screens and stored data.
 * navigateTo picks the next activity from the current activity's type and a command string, and
 * hands unmatched cases to Navigator. processMsg parses one message through fetchRequestResponse,
 * updates stored keys, accounts, cards or the pending request according to the response's command
 * code, builds a text summary and opens the chosen screen. NavigateConst has to run before
 * processMsg, because processMsg uses the context and database helper that it assigns. The fields
 * targetActivity, nextActivity, intent and responseText are shared state, and each call rewrites
 * them.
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
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.CommandResponseInfo;
import dml.pcms.mpc.droid.prz.RequestTracker;
import dml.pcms.mpc.droid.prz.common.CommonBase;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.common.DateHelper;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.common.NameValueInfo;
import dml.pcms.mpc.droid.prz.common.NameValueList;
import dml.pcms.mpc.droid.prz.sqlite.AccountInfo;
import dml.pcms.mpc.droid.prz.sqlite.CardInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.KeyBc;
import dml.pcms.mpc.droid.prz.sqlite.LogInfo;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.AccountList;
import dml.pcms.mpc.droid.prz.ui.BarCodeBillPaymentActivity;
import dml.pcms.mpc.droid.prz.ui.ChequeIssueRequest;
import dml.pcms.mpc.droid.prz.ui.ChequeSerial;
import dml.pcms.mpc.droid.prz.ui.ChequeServicesList;
import dml.pcms.mpc.droid.prz.ui.ChooseBillPaymentType;
import dml.pcms.mpc.droid.prz.ui.ChooseSMSSendType;
import dml.pcms.mpc.droid.prz.ui.CommandList;
import dml.pcms.mpc.droid.prz.ui.ConfirmSendActivity;
import dml.pcms.mpc.droid.prz.ui.EmailList;
import dml.pcms.mpc.droid.prz.ui.GetMobileNumberActivity;
import dml.pcms.mpc.droid.prz.ui.GetNationalCodeInSMSTypeActivity;
import dml.pcms.mpc.droid.prz.ui.LastTransactionsServicesList;
import dml.pcms.mpc.droid.prz.ui.LoginActivity;
import dml.pcms.mpc.droid.prz.ui.NewRegularTransfer;
import dml.pcms.mpc.droid.prz.ui.PasswordActivity;
import dml.pcms.mpc.droid.prz.ui.PaymentActivity;
import dml.pcms.mpc.droid.prz.ui.RFIDRechargeActivity;
import dml.pcms.mpc.droid.prz.ui.RFIDSerialActivity;
import dml.pcms.mpc.droid.prz.ui.RFIDSerialList;
import dml.pcms.mpc.droid.prz.ui.RFIDServicesList;
import dml.pcms.mpc.droid.prz.ui.RFIDTransfer;
import dml.pcms.mpc.droid.prz.ui.RegularTransfer;
import dml.pcms.mpc.droid.prz.ui.ReleaseCardAccountActivity;
import dml.pcms.mpc.droid.prz.ui.ResponseActivity;
import dml.pcms.mpc.droid.prz.ui.ServicesList;
import dml.pcms.mpc.droid.prz.ui.SwitchExitActivity;
import dml.pcms.mpc.droid.prz.ui.TransferMoneyActivity;
import dml.pcms.mpc.droid.prz.ui.TransferMoneyCardActivity;
import dml.pcms.mpc.droid.prz.ui.ViewRegularCodes;
import dml.pcms.mpc.droid.prz.ui.ViewRegularTransfer;
import org.bouncycastle.util.Strings;

import java.sql.SQLException;
import java.util.List;

/**
 * Overrides the three Navigator entry points. Navigator still handles every activity type and
 * command code that is not matched here, through the super calls.
 */
public class MaskanNavigator extends Navigator
{

    /**
     * The screen that processMsg opens at the end. Each processMsg call resets it to
     * ResponseActivity, and some command codes replace it.
     */
    Class<?> targetActivity = ResponseActivity.class;
    /**
     * The screen chosen by navigateTo before it calls IntentNavigationSetting. It keeps its value
     * between calls.
     */
    Class<?> nextActivity = null;
    /**
     * Set both by the key exchange cases and by the final screen launch in processMsg, so it
     * always holds the intent that was built most recently.
     */
    Intent intent = null;
    /**
     * Accumulates the summary that processMsg returns. It is cleared at the start of every
     * processMsg call.
     */
    String responseText = "";
    /**
     * Created lazily by getBarCodeBillPaymentActivity and kept for the navigator's lifetime.
     */
    BarCodeBillPaymentActivity barCodeBillPaymentActivity = null;

    /**
     * Creates the instance on the first call and returns the same one after that. navigateTo only
     * uses its runtime class as a navigation target.
     */
    protected BarCodeBillPaymentActivity getBarCodeBillPaymentActivity()
    {

        if (barCodeBillPaymentActivity == null)
        {
            barCodeBillPaymentActivity = new BarCodeBillPaymentActivity();
        }
        return barCodeBillPaymentActivity;
    }

    /**
     * Dispatches on the type of act. The branches are tested in order and only the first matching
     * type is handled. In some branches an unrecognised command does nothing at all: there is no
     * navigation and no super call. In other branches it falls through to Navigator.navigateTo
     * with the same arguments.
     */
    @Override
    public void navigateTo(Activity act, String commandId,
                           Bundle extra, boolean forceAddPreActivity, int intentFlags, boolean loading)
    {
        // A command not listed under ChequeServicesList leads nowhere, because this branch has no
        // fallback to the base class.
        if (act instanceof ChequeServicesList)
        {
            // Three different cheque commands share the serial entry screen. Each passes the same
            // extra bundle through unchanged.
            if (commandId.equals("cmdchequeconfirmamount") || commandId.equals("chequestatus")
                    || commandId.equals("chequeblock"))
            {
                IntentNavigationSetting(act, ChequeSerial.class, extra, forceAddPreActivity, intentFlags, loading);
            }
            else if (commandId.equals("cmdchequeissuerequest"))
            {
                IntentNavigationSetting(act, ChequeIssueRequest.class, extra, forceAddPreActivity, intentFlags, loading);
            }
            else if (commandId.equals("chequereport"))
            {
                IntentNavigationSetting(act, EmailList.class, extra, forceAddPreActivity, intentFlags, loading);
            }
        }
        else if (act instanceof ChooseBillPaymentType)
        {
            // Only the barcode command is handled here. All other bill payment choices keep the
            // base class behaviour.
            if (commandId.equals("barcodebillpayment"))
            {
                System.gc();
                // The target class is taken from the cached instance rather than written as a
                // class literal. Any subclass instance stored in the field would therefore change
                // the destination.
                this.nextActivity = getBarCodeBillPaymentActivity().getClass();
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            else
            {
                super.navigateTo(act, commandId, extra, forceAddPreActivity, intentFlags, loading);
            }
        }
        else if (act instanceof ServicesList)
        {
            // Five service commands are mapped here. Every other command falls through to the base
            // navigator at the final else.
            if (commandId.equals("bill"))
            {
                this.nextActivity = ChooseBillPaymentType.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            else if (commandId.equals("groupoperations"))
            {
                this.nextActivity = LastTransactionsServicesList.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            else if (commandId.equals("SERVICE_RELEASE_CARD"))
            {
                this.nextActivity = ReleaseCardAccountActivity.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            else if (commandId.equals("regulartransfer"))
            {
                this.nextActivity = RegularTransfer.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            else if (commandId.equals("changedefalutaccount"))
            {
                // The default account change goes straight to the password screen without an
                // intermediate form.
                this.nextActivity = PasswordActivity.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            else
            {
                super.navigateTo(act, commandId, extra, forceAddPreActivity, intentFlags, loading);
            }
        }
        else if (act instanceof TransferMoneyActivity)
        {
            // Money transfer by account and by card both confirm on ConfirmSendActivity when OK is
            // pressed. Any other command is left to the base class.
            if (commandId.equals("OK"))
            {
                this.nextActivity = ConfirmSendActivity.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            else
            {
                super.navigateTo(act, commandId, extra, forceAddPreActivity, intentFlags, loading);
            }
        }
        else if (act instanceof TransferMoneyCardActivity)
        {
            if (commandId.equals("OK"))
            {
                this.nextActivity = ConfirmSendActivity.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            else
            {
                super.navigateTo(act, commandId, extra, forceAddPreActivity, intentFlags, loading);
            }
        }
        else if (act instanceof ChooseSMSSendType)
        {
            // The two commands choose between the GPRS path, which asks for the mobile number, and
            // the SMS path, which asks for the national code. Any other command is ignored.
            if (commandId.equals("OK_FOR_GPRS"))
            {
                this.nextActivity = GetMobileNumberActivity.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            if (commandId.equals("OK_FOR_SMS"))
            {
                this.nextActivity = GetNationalCodeInSMSTypeActivity.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
        }
        else if (act instanceof ConfirmSendActivity)
        {
            // Each recognised command here only chooses the target. A single
            // IntentNavigationSetting call after the chain performs the navigation for all of
            // them.
            if (commandId.equals("OK"))
            {
                this.nextActivity = PasswordActivity.class;
            }
            else if (commandId.equals("btnsendtype"))
            {
                this.nextActivity = ChooseSMSSendType.class;
            }
            else if (commandId.equals("_BACK_TO_MOBILENUMBER"))
            {
                this.nextActivity = GetMobileNumberActivity.class;
            }
            else if (commandId.equals("BACK"))
            {
                this.nextActivity = CommandList.class;
            }
            else if (commandId.equals("SEND_CONFIRM_ACCEPT"))
            {
                this.nextActivity = GetNationalCodeInSMSTypeActivity.class;
            }
            IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
        }
        else if (act instanceof LoginActivity)
        {
            // After the first key fetch the user enters the national code. After a successful
            // login the user picks the send type. Other login commands go to Navigator.
            if (commandId.equals("FIRST_GET_KEY"))
            {
                IntentNavigationSetting(act, GetNationalCodeInSMSTypeActivity.class, extra, forceAddPreActivity, intentFlags, loading);
            }
            else if (commandId.equals("LOGIN_OK"))
            {
                IntentNavigationSetting(act, ChooseSMSSendType.class, extra, forceAddPreActivity, intentFlags, loading);
            }
            else
            {
                super.navigateTo(act, commandId, extra, forceAddPreActivity, intentFlags, loading);
            }
        }
        else if (act instanceof ReleaseCardAccountActivity)
        {
            // The command string is not checked here: every command from this screen leads to the
            // password screen.
            IntentNavigationSetting(act, PasswordActivity.class, extra, forceAddPreActivity, intentFlags, loading);
        }
        else if (act instanceof RFIDSerialList)
        {
            // newserial opens serial entry and rfidservices opens the service list. Other commands
            // do nothing.
            if (commandId.equals("newserial"))
            {
                this.nextActivity = RFIDSerialActivity.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            else if (commandId.equals("rfidservices"))
            {
                this.nextActivity = RFIDServicesList.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
        }
        else if (act instanceof CommandList)
        {
            // Only the RFID charge command is intercepted from the command list. Navigator handles
            // the rest.
            if (commandId.equals("chargerfid"))
            {
                this.nextActivity = RFIDSerialList.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            else
            {
                super.navigateTo(act, commandId, extra, forceAddPreActivity, intentFlags, loading);
            }
        }
        else if (act instanceof RFIDServicesList)
        {
            // Three RFID services are mapped here. Unknown commands produce no navigation.
            if (commandId.equals("rfidservices"))
            {
                this.nextActivity = ConfirmSendActivity.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            else if (commandId.equals("evoucher"))
            {
                this.nextActivity = RFIDRechargeActivity.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            else if (commandId.equals("etctransfer"))
            {
                this.nextActivity = RFIDTransfer.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
        }
        else if (act instanceof RFIDTransfer)
        {
            if (commandId.equals("rfidservices"))
            {
                this.nextActivity = ConfirmSendActivity.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
        }
        else if (act instanceof RFIDRechargeActivity || act instanceof NewRegularTransfer
                || act instanceof ViewRegularTransfer)
        {
            if (commandId.equals("OK"))
            {
                this.nextActivity = PasswordActivity.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
        }
        else if (act instanceof ViewRegularCodes)
        {
            // OK proceeds to the password screen, CANCEL returns to the confirmation screen, and
            // BACK returns to the account list.
            if (commandId.equals("OK"))
            {
                this.nextActivity = PasswordActivity.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            else if (commandId.equals("CANCEL"))
            {
                this.nextActivity = ConfirmSendActivity.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            else if (commandId.equals("BACK"))
            {
                this.nextActivity = AccountList.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
        }
        else if (act instanceof RFIDSerialActivity)
        {
            // Any command from serial entry returns to the RFID service list, without checking
            // commandId.
            this.nextActivity = RFIDServicesList.class;
            IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
        }
        else if (act instanceof RegularTransfer)
        {
            // Each of the three regular transfer commands opens its own screen. Other commands do
            // nothing.
            if (commandId.equals("newregulartransfer"))
            {
                this.nextActivity = NewRegularTransfer.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            else if (commandId.equals("viewregulartransfer"))
            {
                this.nextActivity = ViewRegularTransfer.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
            else if (commandId.equals("viewregularservices"))
            {
                this.nextActivity = ViewRegularCodes.class;
                IntentNavigationSetting(act, this.nextActivity, extra, forceAddPreActivity, intentFlags, loading);
            }
        }
        else
        {
            // Activity types that are not listed above are left entirely to Navigator.
            super.navigateTo(act, commandId, extra, forceAddPreActivity, intentFlags, loading);
        }
    }

    /**
     * Synchronized because every call clears and refills the shared fields responseText,
     * targetActivity and intent. Overlapping calls on one navigator would otherwise mix their
     * summaries and targets. Returns the summary text, or an empty string when the message yields
     * no LogInfo or when activation key exchange succeeds.
     */
    @Override
    public synchronized String processMsg(Context context, String msg, String relatedPhoneNumber)
    {
        responseText = "";
        targetActivity = ResponseActivity.class;

        // The current date and time are defaults. They are replaced below when the response
        // carries its own timestamp.
        String date = DateHelper.getCurrentShamsiDate();
        String time = DateHelper.getCurrentTime();
        try
        {
            NameValueList reqContent = new NameValueList();
            NameValueList resContent = new NameValueList();
            reqContent.clear();
            resContent.clear();
            // fetchRequestResponse parses msg, fills the two lists with the request and response
            // rows shown in the summary, and returns the logged exchange. When it returns null,
            // nothing is displayed.
            LogInfo logInfo = fetchRequestResponse(msg, reqContent, resContent);
            if (logInfo == null)
                return "";
            CommandResponseInfo responseInfo = logInfo.getCommandResponseInfo();
            String commandName = logInfo.getCommandName();
            byte result = responseInfo.Result;
            // Position 0 of getResponses(). The -120 and 106 cases take their confirmation text
            // from this position.
            int index = 0;
            String responseMessage = responseInfo.Response;
            byte command = responseInfo.Command;
            String tempStr, tempDate, tempTime;
            String[] buffer;
            CommandRequestInfo cReqInfo;
            // A blank response timestamp gives fixed placeholder strings instead of the current
            // time. Because these strings are not blank, the check further down still adds them to
            // the summary.
            if (responseInfo.ResponseDateTime.trim().equals(""))
            {
                date = "8888/88/88";
                time = "88:88:88";
            }
            else
            {
                try
                {
                    // Versions with a major number of 5 or higher read the timestamp with the
                    // WithoutConvert helpers. Older versions use getDate and getTime. If either
                    // parse throws, the inner catch falls back to the current date and time, so
                    // the rest of processMsg continues.
                    if (MpcInfo.getVersionMajor() >= 5)
                    {
                        tempDate = DateHelper.getDateWithoutConvert(responseInfo.ResponseDateTime);
                        tempTime = DateHelper.getTimeWithoutConvert(responseInfo.ResponseDateTime);
                    }
                    else
                    {
                        tempDate = DateHelper.getDate(responseInfo.ResponseDateTime);
                        tempTime = DateHelper.getTime(responseInfo.ResponseDateTime);
                    }
                    date = tempDate;
                    time = tempTime;
                }
                catch (Exception ex)
                {
                    date = DateHelper.getCurrentShamsiDate();
                    time = DateHelper.getCurrentTime();
                }
            }
            // Every case ends with break except case 9 on success, which returns early. So after
            // any other code, including the default that delegates to Navigator, processMsg still
            // builds the summary and starts targetActivity.
            switch (command)
            {
                case -121:
                    // The response must contain at least one '&'. For example "a&b" splits into
                    // two parts and passes, while "ab" gives one part and skips the block. The
                    // request is then rewritten to code -122 with the whole response appended as a
                    // parameter, and the regular codes screen is opened with empty text in place
                    // of the summary.
                    if (result == 10 && Strings.split(responseInfo.Response, '&').length > 1)
                    {
                        cReqInfo = logInfo.getCommandRequestInfo();
                        cReqInfo.Command = -122;
                        cReqInfo.AddParameter(responseInfo.Response);
                        setRequestInfo(cReqInfo);
                        responseText = "";
                        targetActivity = ViewRegularCodes.class;
                        setRequestInfo(cReqInfo);
                    }
                    break;
                // Turns the reply into a follow-up request. The first response item becomes
                // confirmation information, the stored password is copied over, and the command
                // becomes -123 under the etctransfer name. The user is then sent to
                // ConfirmSendActivity, and the request is logged.
                case -120:
                    if (result == 10)
                    {
                        cReqInfo = logInfo.getCommandRequestInfo();
                        tempStr = responseInfo.getResponses()[index];
                        cReqInfo.Password = logInfo.getPassword();
                        setRequestInfo(cReqInfo);
                        targetActivity = ConfirmSendActivity.class;
                        cReqInfo.Command = -123;
                        cReqInfo.CommandName = getResourceName("etctransfer");
                        cReqInfo.AddInformation(tempStr, true);
                        setRequestInfo(cReqInfo);
                        log(cReqInfo);
                    }
                    break;
                // Activation key exchange. On result 10 the response must contain at least one
                // '~', because buffer[1] is saved as the mobile number. With no '~', the index
                // error is caught by the outer catch and its message is returned instead. On
                // success SwitchExitActivity is started on a cleared task and the method returns
                // "" without opening the response screen.
                case 9:
                    commandName=getResourceName("ActivationKeyExchange");
                    if(result==10)
                    {
                        buffer = Strings.split(responseInfo.Response, '~');
                        KeyBc keybc = new KeyBc(con);
                        keybc.saveActKey(true);
                        keybc.saveMobileNumber(buffer[1]);
                        intent=new Intent(context,SwitchExitActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        con.startActivity(intent);
                        return "";
                    }
                    else
                    {
                        // A failed activation returns the user to send type selection. Further
                        // down, the check for this target together with result not equal to 10
                        // adds LoadAfterFirstLogin to the intent.
                        targetActivity=ChooseSMSSendType.class;
                        break;
                    }
                // Refreshes the services string of an existing account (request Type 12) or card
                // (any other type). The entry is found by comparing each stored number, read
                // through the context, with the request's number, and the first match wins.
                // Nothing is created here: if no entry matches, a toast is shown and nothing is
                // stored.
                case 63:
                    if (result == 10)
                    {
                        cReqInfo = logInfo.getCommandRequestInfo();
                        if (cReqInfo.Type == 12)
                        {
                            Dao<AccountInfo, Integer> accountDao = helper.getAccountInfoDao();
                            List<AccountInfo> accountRecords = accountDao.queryForAll();
                            boolean isExist = false;
                            AccountInfo ai = null;
                            for (AccountInfo t : accountRecords)
                            {
                                if (t.getAccountNumber(con).equals(cReqInfo.AccountNumber))
                                {
                                    ai = t;
                                    isExist = true;
                                    break;
                                }
                            }
                            if (isExist)
                            {
                                // The services string is the third '~' field. For example
                                // "a~b~svc" stores "svc", while "a~b" has only two fields and
                                // clears the services to "".
                                buffer = Strings.split(responseInfo.Response, '~');
                                if (buffer.length >= 3)
                                {
                                    ai.setServices(buffer[2]);
                                }
                                else
                                {
                                    ai.setServices("");
                                }
                                accountDao.update(ai);
                            }
                            else
                            {
                                Toast.makeText(con, R.string.AccountInfoIsNotExist, Toast.LENGTH_LONG).show();
                            }
                        }
                        else
                        {
                            Dao<CardInfo, Integer> cardDao = helper.getCardInfoDao();
                            List<CardInfo> cardRecords = cardDao.queryForAll();

                            boolean isExist = false;
                            CardInfo ci = null;
                            for (CardInfo t : cardRecords)
                            {
                                if (t.getCardNumber(con).equals(cReqInfo.CardNumber))
                                {
                                    ci = t;
                                    isExist = true;
                                    break;
                                }
                            }

                            if (isExist)
                            {
                                buffer = Strings.split(responseInfo.Response, '~');
                                if (buffer.length >=3)
                                {
                                    ci.setServices(buffer[2]);
                                }
                                else
                                {
                                    ci.setServices("");
                                }
                                cardDao.update(ci);
                            }
                            else
                            {
                                Toast.makeText(con, R.string.AccountInfoIsNotExist, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    break;
                // Saves the returned key and starts CommandList on a cleared task. There is no
                // early return, so the response screen is also launched further down with the
                // summary.
                case 100:
                    commandName = getResourceName("KeyExchange");
                    if (result == 10)
                    {
                        KeyBc keybc = new KeyBc(con);
                        keybc.SaveBase64Key(responseInfo.Response);
                        intent = new Intent(con, CommandList.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        con.startActivity(intent);
                    }
                    break;
                // Codes 71 and 73 to 75 have no special handling. They still get the generic
                // summary on ResponseActivity and are not passed to Navigator.
                case 71:
                    break;
                // Works like the -121 case except that the result is not checked and the command
                // code is left unchanged. Any response containing '&' is appended as a parameter
                // and opens the regular codes screen.
                case 72:
                    if (Strings.split(responseInfo.Response, '&').length > 1)
                    {
                        cReqInfo = logInfo.getCommandRequestInfo();
                        cReqInfo.AddParameter(responseInfo.Response);
                        setRequestInfo(cReqInfo);
                        responseText = "";
                        targetActivity = ViewRegularCodes.class;
                        setRequestInfo(cReqInfo);
                    }
                    break;
                case 73:
                case 74:
                case 75:
                    break;
                // Saves a newly registered account (request Type 12) or card (any other type)
                // locally. On success this also refreshes the pending request through
                // setRequestInfo, except when an account is already fully saved.
                case 105:
                    if (result == 10)
                    {
                        cReqInfo = logInfo.getCommandRequestInfo();
                        if (cReqInfo.Type == 12)
                        {
                            Dao<AccountInfo, Integer> accountDao = helper.getAccountInfoDao();
                            List<AccountInfo> actInfo = accountDao.queryForAll();
                            boolean isExist = false;
                            AccountInfo ai = null;
                            for (AccountInfo t : actInfo)
                            {
                                if (t.getAccountNumber(con).equals(cReqInfo.AccountNumber))
                                {
                                    ai = t;
                                    isExist = true;
                                    break;
                                }
                            }
                            // No stored account has this number, so a new one is created from the
                            // request title and number. The first '~' field picks the type: "2"
                            // gives 2, "3" gives 3, and anything else gives 1. With fewer than two
                            // fields the type is not set. Services, the third field, are only
                            // stored when the major version is 7 or higher.
                            if (!isExist)
                            {
                                ai = new AccountInfo();
                                ai.setTitle(cReqInfo.AccountTitle);
                                ai.setAccountNumber(cReqInfo.AccountNumber, con);
                                ai.setSaveFromAccounts(true);
                                buffer = Strings.split(responseInfo.Response, '~');
                                if (buffer.length > 1)
                                {
                                    tempStr = buffer[0];
                                    if (tempStr.equals("2"))
                                    {
                                        ai.setAccountType((byte) 2);
                                        ai.setSaveFromAccounts(true);
                                    }
                                    else if (tempStr.equals("3"))
                                    {
                                        ai.setAccountType((byte) 3);
                                        ai.setSaveFromAccounts(true);
                                    }
                                    else
                                    {
                                        ai.setAccountType((byte) 1);
                                        ai.setSaveFromAccounts(true);
                                    }
                                }
                                if (MpcInfo.getVersionMajor() >= 7)
                                {
                                    if (buffer.length > 2)
                                    {
                                        ai.setServices(buffer[2]);
                                    }
                                    else
                                    {
                                        ai.setServices("");
                                    }
                                }
                                setRequestInfo(cReqInfo);
                                accountDao.create(ai);
                                break;
                            }
                            // The number already exists. It is reused only if a row with that
                            // number has saveFromAccounts false. That row is promoted with the
                            // same type and services rules and then updated. If every matching row
                            // is already saved, no row is changed and the accountexist toast is
                            // shown.
                            isExist = false;
                            for (AccountInfo t : actInfo)
                            {
                                if (t.getAccountNumber(con).equals(cReqInfo.AccountNumber) && !t.isSaveFromAccounts())
                                {
                                    ai = t;
                                    isExist = true;
                                    break;
                                }
                            }
                            if (isExist)
                            {
                                ai.setTitle(cReqInfo.AccountTitle);
                                ai.setSaveFromAccounts(true);
                                buffer = Strings.split(responseInfo.Response, '~');
                                if (buffer.length > 1)
                                {
                                    tempStr = buffer[0];
                                    if (tempStr.equals("2"))
                                    {
                                        ai.setAccountType((byte) 2);
                                        ai.setSaveFromAccounts(true);
                                    }
                                    else if (tempStr.equals("3"))
                                    {
                                        ai.setAccountType((byte) 3);
                                        ai.setSaveFromAccounts(true);
                                    }
                                    else
                                    {
                                        ai.setAccountType((byte) 1);
                                        ai.setSaveFromAccounts(true);
                                    }
                                }
                                if (MpcInfo.getVersionMajor() >= 7)
                                {
                                    if (buffer.length > 2)
                                    {
                                        ai.setServices(buffer[2]);
                                    }
                                    else
                                    {
                                        ai.setServices("");
                                    }
                                }
                                accountDao.update(ai);
                                break;
                            }
                            Toast.makeText(con, R.string.accountexist, 1000).show();
                        }
                        else
                        {
                            // For cards the second '~' field sets the type, defaulting to 1. "1"
                            // maps to 3, "2" maps to 2, and anything else maps to 1. For example
                            // "x~2~svc" gives cardType 2 and services "svc".
                            Dao<CardInfo, Integer> cardDao = helper.getCardInfoDao();
                            int cardType = 1;
                            buffer = Strings.split(responseInfo.Response, '~');
                            if (buffer.length > 1)
                            {
                                tempStr = buffer[1];
                                if (tempStr.equals("1"))
                                {
                                    cardType = 3;
                                }
                                else if (tempStr.equals("2"))
                                {
                                    cardType = 2;
                                }
                                else
                                {
                                    cardType = 1;
                                }
                            }
                            boolean isExist = false;
                            CardInfo ci = null;
                            List<CardInfo> cards;
                            // Only type 2 cards look for an existing row. The query matches the
                            // cardNumber column against getNumberEncrypted of the request number,
                            // not the plain number, and also requires saveFromCards false and
                            // cardType 2. The first match is reused and marked saved. Every other
                            // case creates a new card with an empty CVV2 and expiry date.
                            if (cardType == 2)
                            {
                                QueryBuilder<CardInfo, Integer> queryBuilder = cardDao.queryBuilder();
                                Where<CardInfo, Integer> where = queryBuilder.where();
                                where.eq("cardNumber", getNumberEncrypted(cReqInfo.CardNumber)).and().eq("saveFromCards", Boolean.valueOf(false)).and().eq("cardType", Byte.valueOf(2 + ""));
                                PreparedQuery<CardInfo> preparedQuery = queryBuilder.prepare();
                                cards = cardDao.query(preparedQuery);

                                if (cards.size() != 0)
                                {
                                    ci = cards.get(0);
                                    isExist = true;

                                    ci.setSaveFromCards(true);
                                }
                            }
                            if (isExist)
                            {
                                ci.setTitle(cReqInfo.CardTitle);
                            }
                            else
                            {
                                ci = new CardInfo();
                                ci.setTitle(cReqInfo.CardTitle);
                                ci.setCardNumber(cReqInfo.CardNumber, con);
                                ci.setCvv2("");
                                ci.setSaveFromCards(true);

                                ci.setExpireDate("");
                            }
                            ci.setCardType((byte) cardType);
                            if (MpcInfo.getVersionMajor() >= 7)
                            {
                                if (buffer.length > 2)
                                {
                                    ci.setServices(buffer[2]);
                                }
                                else
                                {
                                    ci.setServices("");
                                }

                            }
                            // isExist decides between update and create. Without this check, a
                            // reused row would be inserted a second time.
                            if (isExist)
                            {
                                cardDao.update(ci);
                            }
                            else
                            {
                                cardDao.create(ci);
                            }
                            setRequestInfo(cReqInfo);
                        }
                    }
                    break;
                // Like -120, but the follow-up request becomes code 102. Its name comes from the
                // destination: outside card mode, destinationType "3" gives transfersatna, "4"
                // gives transferpaia, and anything else gives transferfundtoaccount. In card mode
                // the name is transferfundtocard.
                case 106:
                    if (result == 10)
                    {
                        cReqInfo = logInfo.getCommandRequestInfo();
                        tempStr = responseInfo.getResponses()[index];
                        cReqInfo.Password = logInfo.getPassword();
                        setRequestInfo(cReqInfo);

                        targetActivity = ConfirmSendActivity.class;


                        cReqInfo.Command = 102;//transfer
                        if (!cReqInfo.isCardMode())
                        {
                            if (cReqInfo.destinationType.equals("3"))
                            {
                                cReqInfo.CommandName = getResourceName("transfersatna");
                            }
                            else if (cReqInfo.destinationType.equals("4"))
                            {
                                cReqInfo.CommandName = getResourceName("transferpaia");
                            }
                            else
                            {
                                cReqInfo.CommandName = getResourceName("transferfundtoaccount");
                            }

                        }
                        else
                        {
                            cReqInfo.CommandName = getResourceName("transferfundtocard");
                        }
                        cReqInfo.AddInformation(tempStr, true);
                        setRequestInfo(cReqInfo);
                        log(cReqInfo);
                    }
                    break;
                // Picks the amount for the payment screen, depending on the bank. AGRI adds items
                // 1 and 2, so "1500" and "500" give "2000". MASKAN reparses item 3, so "0700"
                // becomes "700". Any other bank passes item 2 unchanged. A non-numeric item throws
                // NumberFormatException, and the outer catch handles it.
                case 111:
                    if (result == 10)
                    {
                        cReqInfo = logInfo.getCommandRequestInfo();

                        buffer = responseInfo.getResponses();
                        if (MpcInfo.getBankName() == Enumeration.eBankName.AGRI)
                        {
                            tempStr = String.valueOf(Integer.parseInt(buffer[1]) + Integer.parseInt(buffer[2]));
                            cReqInfo.AddParameter(tempStr);
                        }
                        else if (MpcInfo.getBankName() == Enumeration.eBankName.MASKAN)
                        {
                            tempStr = String.valueOf(Integer.parseInt(buffer[3]));
                            cReqInfo.AddParameter(tempStr);
                        }
                        else
                            cReqInfo.AddParameter(buffer[2]);
                        setRequestInfo(cReqInfo);
                        responseText = "";
                        targetActivity = PaymentActivity.class;
                        setRequestInfo(cReqInfo);
                    }
                    break;
                // Unknown codes are handled by Navigator.processMsg. Its return value is
                // discarded, and the summary below is still built and shown on targetActivity.
                default:
                    super.processMsg(context, msg, relatedPhoneNumber);
                    break;
            }
            // Date and time rows are added to the request content only when both are non-blank.
            // They then appear in the summary after the other request rows.
            if (!(date.trim().equals("") || time.trim().equals("")))
            {
                reqContent.put(getResourceName("date"), date);
                reqContent.put(getResourceName("time"), time);
            }
            // Each row is rendered as "name : \nvalue\n" under the command name line, for example
            // "Amount : \n1000\n". Request fields come first, then the response fields.
            responseText += commandName + "\n";
            for (int i = 0; i < reqContent.size(); i++)
            {
                NameValueInfo temp = reqContent.getNameValue(i);
                if (temp != null)
                    responseText += temp.getName() + " : \n" + temp.getValue() + "\n";
            }
            for (int i = 0; i < resContent.size(); i++)
            {
                NameValueInfo temp = resContent.getNameValue(i);
                if (temp != null)
                    responseText += temp.getName() + " : \n" + temp.getValue() + "\n";
            }
            // The screen gets the summary under "info", the LogInfo under Constants._LOGINFO, and
            // the inherited commandRequestInfo under "REQUEST_INFO". FLAG_ACTIVITY_NEW_TASK is set
            // because con may be a non-activity context.
            intent = new Intent(con, targetActivity);
            if (targetActivity.equals(ChooseSMSSendType.class)&&result!=10)
            {
                intent.putExtra("LoadAfterFirstLogin",true);
            }
            intent.putExtra("info", responseText);
            intent.putExtra(Constants._LOGINFO, logInfo);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("REQUEST_INFO", this.commandRequestInfo);

            // The screen is opened only while CommonBase.isTimeOut is false. Otherwise the summary
            // is still returned, but no activity starts.
            if (!CommonBase.isTimeOut
                    || (!CommonBase.isTimeOut
                    && CommonBase.isAppWentToBg))
            {
                con.startActivity(intent);
            }
        }
        catch (Exception ex)
        {
            // Any failure adds the exception message to the text gathered so far and returns it.
            // String.valueOf turns a null message into the text "null" for the log call.
            responseText += ex.getMessage();
            Log.e("Maskan NavigatorException IN ProcessMSG", String.valueOf(ex.getMessage()));
        }
        return responseText;
    }

    /**
     * Prepares the state that processMsg depends on: a fresh RequestTracker, a DataBaseHelper and
     * the stored context con. It also picks the display language.
     */
    @Override
    public void NavigateConst(Context con)
    {
        requestTracker = new RequestTracker();
        this.helper = new DataBaseHelper(con);
        this.con = con;
        try
        {
            // Keeps the UserInfo DAO in the inherited userInfo field, so later code can use it
            // without looking it up again.
            this.userInfo = helper.getUserInfoDao();
            List<UserInfo> retrieve = this.userInfo.queryForAll();
            // The language comes from the first stored UserInfo row.
            language = retrieve.get(0).getLanguage();
        }
        catch (Exception sqle)
        {
            // On a database error or an empty user table (the first start), the language falls
            // back to the device locale. For any language other than the two checked, language
            // keeps its previous value.
            Configuration conf = con.getResources().getConfiguration();
            // Only the locale's language code is compared, so both "en" and any "en" regional
            // locale give "en_US".
            if (conf.locale.getLanguage().equals("en"))
                language = "en_US";
            else if (conf.locale.getLanguage().equals("fa"))
            {
                language = "fa_IR";
            }
        }

    }
}
