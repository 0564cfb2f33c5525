/*
 * Routes the app between screens, sends command requests over SMS or a web service, and turns each
 * reply into a result screen. sendCommandAndSwitch picks a target screen from the command byte and
 * calls sendCommand. sendCommand reads the active SMS centre number, tracks and logs the request,
 * then sends it by the stored send type. It then either jumps to KeyWaitSplash or asks the user
 * through a dialog. processMsg parses and logs a reply through fetchRequestResponse, applies
 * per-command changes to the local database, builds a text summary and starts the result activity;
 * the static Context con is shared by every instance and read along all these paths.
 */
package dml.pcms.mpc.droid.prz.ui;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.CommandRequestTranslator;
import dml.pcms.mpc.droid.prz.CommandResponseInfo;
import dml.pcms.mpc.droid.prz.CommandResponseTranslator;
import dml.pcms.mpc.droid.prz.IReceivedMessageHandler;
import dml.pcms.mpc.droid.prz.MagfaEmulatorService;
import dml.pcms.mpc.droid.prz.RequestTracker;
import dml.pcms.mpc.droid.prz.Sender;
import dml.pcms.mpc.droid.prz.base.RequestInfoContainer;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.common.DateHelper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.common.NameValueInfo;
import dml.pcms.mpc.droid.prz.common.NameValueList;
import dml.pcms.mpc.droid.prz.common.ResourceManager;
import dml.pcms.mpc.droid.prz.sqlite.AccountInfo;
import dml.pcms.mpc.droid.prz.sqlite.CardInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.KeyBc;
import dml.pcms.mpc.droid.prz.sqlite.LogBc;
import dml.pcms.mpc.droid.prz.sqlite.LogInfo;
import dml.pcms.mpc.droid.prz.sqlite.SmsCenterPhoneInfo;
import dml.pcms.mpc.droid.prz.sqlite.UserBc;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;
import org.bouncycastle.util.Strings;

import java.io.IOException;
import java.sql.SQLException;
import java.util.List;

/**
 * sendWebRequest passes this instance as the IReceivedMessageHandler of the web-service sender, so
 * replies can be handled by the same object that sent the request.
 */
public class Navigate implements IReceivedMessageHandler {
    /**
     * Static, so one instance's constructor or sendCommandAndSwitch call sets the context that
     * sendRequest, log and processMsg of every instance later use.
     */
    private static Context con;
    /**
     * Activity that processMsg opens for a reply; it is reset to ResponseActivity at the start of
     * each call, and the 106, 111 and 122 branches replace it.
     */
    Class<?> clazz = ResponseActivity.class;
    Intent intent = null;
    /**
     * Summary text that processMsg builds and returns; it is cleared at the start of each call.
     */
    String value = "";
    /**
     * Used by getResourceName and both translators; it stays "fa_IR" unless a stored user row or
     * the device locale replaces it.
     */
    private String language = "fa_IR";
    /**
     * processMsg sends this as REQUEST_INFO but never clears it, so a reply whose branch skips
     * setRequestInfo carries the request set by an earlier reply, or null.
     */
    private CommandRequestInfo commandRequestInfo = null;
    /**
     * sendCommand adds each outgoing request clone here before sending.
     */
    private RequestTracker requestTracker = new RequestTracker();
    private DataBaseHelper helper;
    private Dao<UserInfo, Integer> userInfoDao;

    /**
     * Leaves helper and userInfoDao null. sendCommandAndSwitch sets them, and processMsg's 108 branch
     * needs userInfoDao, so one of those paths must run first.
     */
    public Navigate() {}

	/**
	 * Takes the language from the first stored user row. A SQLException falls back to the device
	 * locale, but an empty user table makes get(0) throw an unchecked exception out of the
	 * constructor.
	 */
	public Navigate(Context context) {
		helper = new DataBaseHelper(context);
		con = context;
		
        Configuration config;
        try {
    		userInfoDao = helper.getUserInfoDao();
            language = userInfoDao.queryForAll().get(0).getLanguage();
        }
        catch (SQLException e) {            	
        	// If the display language matches neither string, language keeps its "fa_IR" default.
        	config = context.getResources().getConfiguration();
            if (config.locale.getDisplayLanguage().equals("en")) {
                language = "en_US";
            } else if (config.locale.getDisplayLanguage().equals("fa")) {
                language = "fa_IR";
            }
        }
	}

	/**
	 * Shorthand overloads: unless stated, history is recorded (PRE_ACTIVITY is set), no extras are
	 * added, and flag 0 leaves the intent's default flags.
	 */
	public static <T> void navigateTo(Activity from, Class<T> toClazz, int flag) {
        Navigate.navigateTo(from, toClazz, null, true, flag);
    }

    public static <T> void navigateTo(Activity from, Class<T> toClazz) {
        Navigate.navigateTo(from, toClazz, null, true, 0);
    }

    public static <T> void navigateTo(Activity from, Class<T> toClazz, boolean addToHistory) {
        Navigate.navigateTo(from, toClazz, null, addToHistory, 0);
    }

    public static <T> void navigateTo(Activity from, Class<T> toClazz, Bundle params) {
        Navigate.navigateTo(from, toClazz, params, true, 0);
    }

    /**
     * Unlike the shorter overloads, this one does not record PRE_ACTIVITY.
     */
    public static <T> void navigateTo(Activity from, Class<T> toClazz, Bundle params, int flag) {
        Navigate.navigateTo(from, toClazz, params, false, flag);
    }

    public static <T> void navigateTo(Activity from, Class<T> toClazz, Bundle params, boolean addToHistory, int flag) {            
        Navigate.navigateTo(from, toClazz, params, addToHistory, flag, false);
    }

    
    /**
     * When the caller is a RequestInfoContainer, its request is copied into the intent as
     * REQUEST_INFO so the next screen continues the same request. Extras from params are added
     * after that, so a REQUEST_INFO key in params replaces it. The activity is started for a
     * result with request code 0.
     */
    public static <T> void navigateTo(Activity from, Class<T> toClazz, Bundle params, boolean addToHistory, int flag, boolean showAlert) {
        Intent intent = new Intent(from.getBaseContext(), toClazz);
        if (from instanceof RequestInfoContainer) {
            CommandRequestInfo reqInfo = ((RequestInfoContainer) from).getRequestInfo();
            intent.putExtra("REQUEST_INFO", reqInfo);
        }
        if (params != null) {
            intent.putExtras(params);
        }
        if (addToHistory) {
            intent.putExtra("PRE_ACTIVITY", from.getClass());
        }

        if (flag != 0) {
            intent.setFlags(flag);
        }

        from.startActivityForResult(intent, 0);
        if (showAlert) {
            Toast.makeText(from.getBaseContext(), "text", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Re-creates the database helper and user DAO from the given context, so an instance built
     * with the no-arg constructor can reach the database. A SQLException here is ignored and the
     * earlier helper, DAO and language stay in place.
     */
    public void sendCommandAndSwitch(final Activity from, CommandRequestInfo requestInfo, final Context con) {
	    try {
			helper = new DataBaseHelper(con);
			userInfoDao = helper.getUserInfoDao();
		} catch (SQLException e) {
		}        
	    try {
    		userInfoDao = helper.getUserInfoDao();
            language = userInfoDao.queryForAll().get(0).getLanguage();                  	
        }
        catch (SQLException e) {            	
        }
	    // CLEAR_TOP is passed to every screen this method opens after sending.
	    final int flag = Intent.FLAG_ACTIVITY_CLEAR_TOP;
	
	
	    final byte command = requestInfo.Command;
	    Class<?> targetClazz ;
	    // Sets the shared static context that sendRequest, log and a later processMsg use.
	    Navigate.con = con;
	
	
	    // Screen shown once the command has been sent
	    switch (command) {
	        // For example, 105 in card mode maps to CardList, otherwise AccountList; codes not
	        // listed fall to ServicesList.
	        case 99:
	            targetClazz = ServicesList.class;
	            break;
	        case 100:
	            targetClazz = KeyWaitSplash.class;
	            break;
	        case 101:
	            targetClazz = ServicesList.class;
	            break;
	        case 102:
	            targetClazz = ServicesList.class;
	            break;
	        case 103:
	            targetClazz = ServicesList.class;
	            break;  
	        case 104:
	            targetClazz = ServicesList.class;
	            break;
	        case 105:
	            if (requestInfo.isCardMode()) {
	                targetClazz = CardList.class;
	            } else {
					targetClazz = AccountList.class;
	            }
	            break;
	        case 106:
	            targetClazz = ServicesList.class;
	            break;
	        case 107:
	            targetClazz = ConfigurationsList.class;
	            break;
	        case 108:
	            targetClazz = ConfigurationsList.class;
	            break;
	        case 115:
	        case 117:
	        	targetClazz = CommandList.class;
	        	break;
	        case 119:
	        	targetClazz = CommandList.class;
	        	break;
	        case 123:
	            targetClazz = ConfigurationsList.class;
	            break;
	        default:
	            targetClazz = ServicesList.class;
	            break;
	    }
	
	
	    // Any failure in sending, including a missing active SMS centre number, shows the
	    // sending-error toast and leaves the user on the current screen.
	    try {
	        sendCommand(requestInfo, con);
	        // Key exchange goes straight to KeyWaitSplash and closes the current activity; every
	        // other command first shows the dialog.
	        if (command == 100) {
	            navigateTo(from, KeyWaitSplash.class, flag);
	            from.finish();
	        }
	        else {
	        	ShowWaitMessage(from, targetClazz, flag);
	        }
	    } catch (Exception e) {
	        Toast.makeText(con, R.string.MSG_SENDING_ERROR, 5000).show();
	    }
	}
	/**
	 * Both buttons open targetClazz. "No" then also opens KeyWaitSplash on top and finishes the
	 * calling activity, while "yes" leaves it in place.
	 */
	private void ShowWaitMessage(final Activity from, final Class<?> targetClazz, final int flags)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(from);
		builder.setMessage(this.getResourceName("exitmessage")) 
		       .setCancelable(true)
		                   .setPositiveButton(getResourceName("titleyes"), new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		        	  Navigate.navigateTo(from, targetClazz, flags);
		              dialog.cancel();
		           }
		       })
		       .setNegativeButton(getResourceName("titleno"), new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		        	    Navigate.navigateTo(from, targetClazz, flags);
		        	    Navigate.navigateTo(from, KeyWaitSplash.class);
			            from.finish();
		               dialog.cancel();
		           }
		       }).show();
	}
	
	/**
	 * The SMS centre number is looked up before the send type is checked, so at least one row with
	 * isActive true must exist even in web-service mode; with none, get(0) throws and the
	 * exception reaches sendCommandAndSwitch.
	 */
	private boolean sendCommand(CommandRequestInfo requestInfo,
			Context con) throws Exception {
		try {
			CommandRequestInfo cReq = requestInfo.clone();
			Dao<SmsCenterPhoneInfo, Integer> smsBc = helper.getSmsCenterPhoneInfoDao();
			QueryBuilder<SmsCenterPhoneInfo,Integer> queryBuilder = smsBc.queryBuilder();
			Where<SmsCenterPhoneInfo, Integer> where = queryBuilder.where();
			where.eq("isActive", true);
			PreparedQuery<SmsCenterPhoneInfo> preparedQuery = queryBuilder.prepare();
			List<SmsCenterPhoneInfo> smsCenterPhoneList = smsBc.query(preparedQuery);
			String phoneNumber = smsCenterPhoneList.get(0).getNumber();
			// The request is tracked and logged before it is sent, so a failed send still leaves
			// it recorded.
			requestTracker.addRequest(cReq);
			log(cReq);
			UserBc bc = new UserBc(con);
			// The send type is reloaded from the user store into a static field on every send.
			// Matching is case-insensitive, and any other value sends nothing while still
			// returning true.
			Constants._MESSAGE_TYPE_SEND = bc.getSMSSendType();
			if (Constants._MESSAGE_TYPE_SEND.equalsIgnoreCase("sms")) {
				sendRequest(cReq, phoneNumber);
			} else if (Constants._MESSAGE_TYPE_SEND
					.equalsIgnoreCase("webService")) {
				sendWebRequest(cReq, "", con, this);
			}
			return true;
		} catch (Exception ex) {
			throw ex;
		}
	}
	
	private void sendRequest(CommandRequestInfo request, String phoneNumber)
			throws IOException, Exception, SecurityException {
		// Builds the message text with the shared static context, not the caller's.
		String message = request.getRequestString(con);
		Sender sender = new Sender(String.valueOf(MpcInfo.getDefaultPort()));
		sender.SendSMS(message, phoneNumber, false, con);
	}

	private void log(CommandRequestInfo requestInfo) {
		new LogBc(con).LogRequest(requestInfo);

	}
	
	private void sendWebRequest(CommandRequestInfo request, String phoneNumber,
			Context con, IReceivedMessageHandler handler) throws Exception {
		String message = request.getRequestString(con);
		UserBc bc = new UserBc(con);
		String URL = bc.getURL();
		String lineNumber = "";
		KeyBc keyBc = new KeyBc(con);
		// lineNumber is always empty here, so the line number always comes from the mobile number
		// stored through KeyBc.
		if (lineNumber.equals("")) {
			lineNumber = keyBc.getMobileNumber();
		}
		MagfaEmulatorService magfa = new MagfaEmulatorService(handler, URL,
				lineNumber);
		magfa.SendSMS(message);
		// The web-service sender keeps its failure rather than throwing it, so it is rethrown here
		// for sendCommand's caller.
		if (magfa.getException() != null)
			throw magfa.getException();
	}

	/**
	 * Parses and logs a reply, links it to its logged request, and fills the two lists passed in
	 * with translated request and response name/value pairs. The returned LogInfo carries both
	 * request and response.
	 */
	private LogInfo fetchRequestResponse(final String message,
			final NameValueList reqMessages, final NameValueList resMessages)
			throws Exception {
		String pass = "";
		try {
			CommandResponseInfo commandResponseInfo;
			commandResponseInfo = new CommandResponseInfo(message,  con);            
			LogBc logbc = new LogBc(con);
	        
			// For command 106 a "~" splits the reply: for "Ali~1234", Response becomes "Ali" and
			// the password "1234". A reply like "Ali~" has no second field after split, so
			// indexing [1] throws.
			if (commandResponseInfo != null && commandResponseInfo.Command == 106){
				if(commandResponseInfo.Response.contains("~")){					
					pass = commandResponseInfo.Response.split("~")[1];
					commandResponseInfo.Response = commandResponseInfo.Response.split("~")[0];
				}
			}
			// The response is logged after the 106 split, so the stored response excludes the
			// password part.
			LogInfo logInfo = logbc.LogResponse(commandResponseInfo);
	        logInfo.setPassword(pass);
	        CommandResponseTranslator responseTranslator = new CommandResponseTranslator(commandResponseInfo, language);
	        CommandRequestTranslator requestTranslator = new CommandRequestTranslator(logInfo.getCommandRequestInfo(), language);
	        logInfo.setCommandName(requestTranslator.getCommandName());
	        requestTranslator.fetchMessages(reqMessages);
	        responseTranslator.fetchMessage(resMessages);
	
	        return logInfo;
		} catch (Exception e) {
			// Rewrapping keeps only the message, so the caller sees a plain Exception without the
			// original type or stack.
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * Synchronized because it rewrites the shared fields value, clazz and intent for each reply.
	 * Any exception ends the call with the exception message appended to whatever summary was
	 * built, and no activity is started.
	 */
	public synchronized String processMsg(String message,
			String Address) {
		value = "";
	    clazz = ResponseActivity.class;
	    // The device date and time are the default; they are replaced only by a parseable response
	    // timestamp.
	    String changedCurrentDate = DateHelper.getCurrentShamsiDate();
	    String changedCurrentTime = DateHelper.getCurrentTime();
	    try {
	        final NameValueList reqMessages = new NameValueList();
	        final NameValueList resMessages = new NameValueList();
	        reqMessages.clear();
	        resMessages.clear();
	        LogInfo logInfo = fetchRequestResponse(message, reqMessages, resMessages);
	        if (logInfo == null) {
	            return "";
	        }
	        CommandResponseInfo commandResponseInfo = logInfo.getCommandResponseInfo();
	        String commandName = logInfo.getCommandName();
	        byte result = commandResponseInfo.Result;
	        byte command = commandResponseInfo.Command;
	        if (commandResponseInfo.ResponseDateTime.trim().equals("")) {
	            changedCurrentDate = DateHelper.getCurrentShamsiDate();
	            changedCurrentTime = DateHelper.getCurrentTime();
	        } else {
	            // Timestamp conversion depends on bank and major version; any conversion failure
	            // falls back to the device date and time.
	            try {
	            	if( MpcInfo.getBankName().equals(Enumeration.eBankName.MASKAN)
	            			&& MpcInfo.getVersionMajor() >= 5 ){
	            			changedCurrentDate = DateHelper.getDateWithoutConvert(commandResponseInfo.ResponseDateTime);
		                	changedCurrentTime = DateHelper.getTimeWithoutConvert(commandResponseInfo.ResponseDateTime);
	            	}else{
		            	changedCurrentDate = DateHelper.getDate(commandResponseInfo.ResponseDateTime);
		            	changedCurrentTime = DateHelper.getTime(commandResponseInfo.ResponseDateTime);
		            }
	            }catch(Exception ex){
	                changedCurrentDate = DateHelper.getCurrentShamsiDate();
	                changedCurrentTime = DateHelper.getCurrentTime();
	            }
	        }
	
	        switch (command) {
	            // After a successful key exchange, the key is saved and CommandList is opened.
	            // Execution continues past the switch, so the result activity is started as well.
	            case 100:
	                commandName = getResourceName("KeyExchange");
	                if (result == 10) {
	                    KeyBc keyBc = new KeyBc(con);
	                    keyBc.SaveBase64Key(commandResponseInfo.Response);
	                    intent = new Intent(con, CommandList.class);
	                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
	                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                    con.startActivity(intent);
	                }
	                break;
	            case 105:
	                if (result == 10) {
	                	CommandRequestInfo commandRequestInfo = logInfo.getCommandRequestInfo();
		                // Type 12 takes the account path below; any other type saves a card.
		                if (commandRequestInfo.Type != 12) {
		                	CardInfo card = new CardInfo();
		                    card.setTitle(commandRequestInfo.CardTitle);
		                    card.setCardNumber(commandRequestInfo.CardNumber, con);
		                    card.setCvv2("");
		                    card.setExpireDate("");
		                    // The card type comes from the second '~' field: "x~1" gives type 1,
		                    // and any other value gives type 2 with saveFromCards set. With no
		                    // '~', the type is left unset.
		                    String[] responseParts = Strings.split(commandResponseInfo.Response, '~');
		                    if (responseParts.length > 1) {
		                        String cardType = responseParts[1];
		                        if (cardType.equals("1")) {
		                            card.setCardType((byte) 1);
		                        } else {
		                            card.setCardType((byte) 2);
		                            card.setSaveFromCards(true);
		                        }
		                    }
		                    helper.getCardInfoDao().create(card);
		                    setRequestInfo(commandRequestInfo);
		                } else {
		                    Dao<AccountInfo,Integer> accBc = helper.getAccountInfoDao();
		                    List<AccountInfo> accList = accBc.queryForAll();
		                    boolean find = false;
		                    for(AccountInfo info: accList){
		                    	// Stored account numbers are compared in their decoded form, so an
		                    	// account already saved only shows a toast and no row is added.
		                    	if (info.getAccountNumber(con).equals(commandRequestInfo.AccountNumber)){
		                    		find = true;
		                    		break;
		                    	}
		                    }
		                    if(find){
		                    	Toast.makeText(con,R.string.MSG_ACOUNT_SAVED, 1000).show();
		                    }else{
			                    AccountInfo accInfo = new AccountInfo();
			                    accInfo.setTitle(commandRequestInfo.AccountTitle);
			                    accInfo.setAccountNumber(commandRequestInfo.AccountNumber, con);
			                    // Here the account type comes from the first '~' field: "2~x"
			                    // gives type 2, and anything else gives type 1 with
			                    // saveFromAccounts. A reply with a single field leaves the type
			                    // unset.
			                    String[] responseParts = Strings.split(commandResponseInfo.Response, '~');
			                    if (responseParts.length > 1) {
			                        String accountType = responseParts[0];
			                        if (accountType.equals("2")) {
			                            accInfo.setAccountType((byte) 2);
			                        } else {
			                            accInfo.setAccountType((byte) 1);
			                            accInfo.setSaveFromAccounts(true);
			                        }
			                    }
			                    setRequestInfo(commandRequestInfo);
			                    accBc.create(accInfo);	                    
		                    }
		                }
	                }
	
	                break;
	            case 106:
	                if (result == 10) {
			        	CommandRequestInfo reqInfo = logInfo.getCommandRequestInfo();
			        	// The first response field is taken as the destination account owner; the
			        	// request is turned into command 102 and routed to the confirm screen.
			        	String destAccountOwner = commandResponseInfo.getResponses()[0];
			            if("keshavarzi".equalsIgnoreCase("maskan")){
			            	reqInfo.Password = logInfo.getPassword();
			            }
			            clazz = ConfirmSendActivity.class;
			            reqInfo.Command = 102;
			            reqInfo.AddInformation(destAccountOwner, true);
			            setRequestInfo(reqInfo);
	                }
	                break;
	            case 111:
	                if (result == 10) {
	                	CommandRequestInfo reqInfo = logInfo.getCommandRequestInfo();
	                    // The third response field becomes an extra request parameter; fewer than
	                    // three fields throws, which ends processMsg through its catch.
	                    reqInfo.AddParameter(commandResponseInfo.getResponses()[2]);
	                    value = "";
	                    clazz = PaymentActivity.class;
	                    setRequestInfo(reqInfo);
	                }
	                break;
	            case 122:
	                if (result == 10) {
	                	CommandRequestInfo reqInfo = logInfo.getCommandRequestInfo();
	                    reqInfo.Command = 103;
	                    // Response entries 1 to 4 are read by position, skipping entry 0. They are
	                    // added to reqMessages so they appear in the summary, and to the request,
	                    // which becomes command 103 for the confirm screen.
	                    String billAuditNumber = resMessages.getNameValue(1).getValue();
	                    String billAmount = resMessages.getNameValue(2).getValue();
	                    String billType = resMessages.getNameValue(3).getValue();
	                    String billResId = resMessages.getNameValue(4).getValue();
	                    reqMessages.put("Journal Number", billAuditNumber);
	                    reqMessages.put(Navigate.this.getResourceName("amount"),
	                            billAmount);
	                    reqMessages.put(
	                            Navigate.this.getResourceName("servicetype"),
	                            billType);
	                    reqMessages.put(
	                            Navigate.this.getResourceName("transactioncode"),
	                            billResId);
	                    reqInfo.AddParameter(billAuditNumber);
	                    reqInfo.AddParameter(billResId);
	
	                    reqInfo.AddInformation(billAuditNumber, true);
	                    reqInfo.AddInformation(billAmount, false);
	                    reqInfo.AddInformation(billType, false);
	                    reqInfo.AddInformation(billResId, false);
	                    clazz = ConfirmSendActivity.class;
	                    setRequestInfo(reqInfo);
	                }
	                break;
	            case 108:
	                if (result == 10) {
	                    // The configs go to the first (only) user row.
	                    UserInfo currentUsrInfo = userInfoDao.queryForAll().get(0);
	                    currentUsrInfo.setConfigs(commandResponseInfo.Response);
	                    userInfoDao.update(currentUsrInfo);
	                }
	                break;
	            case 109:
	                if (result == 10) {
	                    // A successful 109 only stores the request so it reaches the result
	                    // screen.
	                    CommandRequestInfo reqInfo = logInfo.getCommandRequestInfo();
	                    setRequestInfo(reqInfo);
	                }
	                break;
	            case 119:
	                if (result == 10) {
	                    CommandRequestInfo reqInfo = logInfo.getCommandRequestInfo();
	                    if (reqInfo.isCardMode()) {
	                    	Dao<CardInfo,Integer> cardBc = helper.getCardInfoDao();
	                    	DeleteBuilder<CardInfo,Integer> queryBuilder = cardBc.deleteBuilder();
	                    	Where<CardInfo, Integer> where = queryBuilder.where(); 
	                    	// A throwaway CardInfo encodes the number the same way saved rows do,
	                    	// so the delete matches the stored raw form; the account path does the
	                    	// same with AccountInfo.
	                    	CardInfo card = new CardInfo();
	                    	card.setCardNumber(reqInfo.CardNumber, con);
	                    	where.eq("cardNumber", card.getCardNumberRaw());
	                    	cardBc.delete(queryBuilder.prepare());
	                    } else {
	                    	Dao<AccountInfo,Integer> AccountBc = helper.getAccountInfoDao();
	                    	DeleteBuilder<AccountInfo,Integer> queryBuilder = AccountBc.deleteBuilder();
	                    	Where<AccountInfo, Integer> where = queryBuilder.where(); 
	                    	AccountInfo account = new AccountInfo();
	                    	account.setAccountNumber(reqInfo.AccountNumber, con);
	                    	where.eq("accountNumber", account.getAccountNumberRaw());
	                    	AccountBc.delete(queryBuilder.prepare());
	                    }
	                }
	                break;
	            case 107:
	                // Only a successful reply changes them: all stored centre numbers are deleted,
	                // then each non-empty '#' field is added: "a#b#" gives two rows. The first is
	                // active, as in Navigator, so sendCommand finds a number.
	                if (result != 10)
	                    break;
	                String[] arrNumbers = Strings.split(commandResponseInfo.Response,'#');
                    Dao<SmsCenterPhoneInfo, Integer> phoneNumberBc = helper.getSmsCenterPhoneInfoDao();
                    DeleteBuilder<SmsCenterPhoneInfo, Integer> deleteBuilder = phoneNumberBc.deleteBuilder();
                    // Every stored number is deleted before any new row is created; if a create
                    // fails midway, only the numbers already added remain.
                    phoneNumberBc.delete(deleteBuilder.prepare());
	                for (int i = 0; i < arrNumbers.length; i++) {
	                    String number = arrNumbers[i];
	                    if (!number.equals("")) {
	                        SmsCenterPhoneInfo phoneNumber = new SmsCenterPhoneInfo();
	                        phoneNumber.setNumber(number);
	                        phoneNumber.setIsActive(i == 0);
	                        phoneNumberBc.create(phoneNumber);
	                    }
	                }
	                break;
	        }
	        // Date and time are added only when both are non-blank.
	        if (!changedCurrentDate.trim().equals("") && !changedCurrentTime.trim().equals("")) {
	            reqMessages.put(Navigate.this.getResourceName("date"), changedCurrentDate);
	            reqMessages.put(Navigate.this.getResourceName("time"), changedCurrentTime);
	        }
	        // Summary layout: the command name on one line, then each request entry and then each
	        // response entry as "name : \nvalue\n". For example, one amount entry gives
	        // "Transfer\namount : \n500\n".
	        value += commandName + '\n';
	        for (int i = 0; i < reqMessages.size(); i++) {
	            NameValueInfo info = reqMessages.getNameValue(i);
	            if (info != null) {
	                value += info.getName() + " : \n" + info.getValue() + "\n";
	            }
	        }
	        for (int i = 0; i < resMessages.size(); i++) {
	            NameValueInfo info = resMessages.getNameValue(i);
	            if (info != null) {
	                value += info.getName() + " : \n" + info.getValue() + "\n";
	            }
	        }
	        
	        // NEW_TASK is set because con may not be an activity context.
	        intent = new Intent(con, clazz);
	        intent.putExtra("info", value);
	        intent.putExtra(Constants._LOGINFO, logInfo);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.putExtra("REQUEST_INFO", commandRequestInfo);
	        con.startActivity(intent);
	    } catch (Exception e) {
	        value += e.getMessage();
	        Log.e("Exception", String.valueOf(e.getMessage()));
	    }
	    return value;
	}

	/**
	 * Resolves a resource key in the current language.
	 */
	public String getResourceName(String name) {
    	return ResourceManager.getResourceName(language, name);
    }

    
    public void setRequestInfo(CommandRequestInfo commandRequestInfo) {
        this.commandRequestInfo = commandRequestInfo;
    }

    public CommandRequestInfo getRequestInfo() {
        return commandRequestInfo;
    }

}
