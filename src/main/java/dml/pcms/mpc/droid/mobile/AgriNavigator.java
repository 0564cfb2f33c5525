/*
 * Routes screens and handles incoming reply messages for one bank, on top of Navigator. navigateTo
 * picks the next activity from the current activity's type and a command name, and passes
 * unhandled cases to the superclass. processMsg parses a message through fetchRequestResponse and
 * handles command codes 9, 100, 105 and 111 here, saving keys, accounts or cards or extending the
 * request. It then builds a text summary and starts pendingActivity with it. NavigateConst must
 * run first, because processMsg uses the con and helper fields it sets; sendCommandAndSwitch
 * resets helper and language itself.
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
import dml.pcms.mpc.droid.prz.base.BaseActivity;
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
import dml.pcms.mpc.droid.prz.ui.AccountType;
import dml.pcms.mpc.droid.prz.ui.AgreementFormActivity;
import dml.pcms.mpc.droid.prz.ui.BarCodeBillPaymentActivity;
import dml.pcms.mpc.droid.prz.ui.BillPaymentActivity;
import dml.pcms.mpc.droid.prz.ui.ChequeStatusAgri;
import dml.pcms.mpc.droid.prz.ui.ChooseBillPaymentType;
import dml.pcms.mpc.droid.prz.ui.ChooseSMSSendType;
import dml.pcms.mpc.droid.prz.ui.CommandList;
import dml.pcms.mpc.droid.prz.ui.ConfirmSendActivity;
import dml.pcms.mpc.droid.prz.ui.ConfirmTransferActivity;
import dml.pcms.mpc.droid.prz.ui.FirstLoginActivity;
import dml.pcms.mpc.droid.prz.ui.KeyWaitSplash;
import dml.pcms.mpc.droid.prz.ui.LanguageSelectionActivity;
import dml.pcms.mpc.droid.prz.ui.OtherServicesActivity;
import dml.pcms.mpc.droid.prz.ui.PasswordActivity;
import dml.pcms.mpc.droid.prz.ui.PaymentActivity;
import dml.pcms.mpc.droid.prz.ui.PaymentsCardsList;
import dml.pcms.mpc.droid.prz.ui.ResponseActivity;
import dml.pcms.mpc.droid.prz.ui.ServicesList;
import dml.pcms.mpc.droid.prz.ui.SwitchExitActivity;
import dml.pcms.mpc.droid.prz.ui.TicalAccountList;
import dml.pcms.mpc.droid.prz.ui.TransferMoneyActivity;
import dml.pcms.mpc.droid.prz.ui.TransferMoneyCardActivity;
import org.bouncycastle.util.Strings;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class AgriNavigator extends Navigator {

	/**
	 * Activity class last chosen by navigateTo; it persists between calls and is only reassigned
	 * when a branch's command name matches.
	 */
	Class<?> target = null;
	/**
	 * Intent most recently built by processMsg before it starts an activity.
	 */
	Intent intent = null;
	BarCodeBillPaymentActivity barCodeBillPaymentActivity = null;

	/**
	 * Creates one BarCodeBillPaymentActivity instance on first use; navigateTo only takes its
	 * class from it.
	 */
	protected BarCodeBillPaymentActivity getBarCodeBillPaymentActivity() {
		if (barCodeBillPaymentActivity == null)
			barCodeBillPaymentActivity = new BarCodeBillPaymentActivity();
		return barCodeBillPaymentActivity;
	}

	/**
	 * Branches are tested in order and the first matching activity type wins. For bill payment
	 * screens, BILL_PAYMENT_VALID goes to ConfirmSendActivity when the major version is at least 4
	 * and the request Type is 8, and to PasswordActivity otherwise. Any other command on those
	 * screens does nothing, because of the return, and never reaches the superclass.
	 */
	@Override
	public void navigateTo(Activity activity, String CmdName, Bundle bundle,
			boolean forceAddPreActivity, int intentFlags, boolean loading) {

		if (activity instanceof BillPaymentActivity
				|| activity instanceof BarCodeBillPaymentActivity) {
			CommandRequestInfo cmd = ((BaseActivity) activity).getRequestInfo();
			if (CmdName.equals("BILL_PAYMENT_VALID")) {
				if (MpcInfo.getVersionMajor() >= 4 && cmd.Type == 8) {
					IntentNavigationSetting(activity, ConfirmSendActivity.class,
							bundle, forceAddPreActivity, intentFlags, loading);
				} else {
					IntentNavigationSetting(activity, PasswordActivity.class,
							bundle, forceAddPreActivity, intentFlags, loading);
				}
			}
			return;
		} else if (activity instanceof AccountType) {
			if (CmdName.equals("OK")) {
				target = ConfirmSendActivity.class;
				IntentNavigationSetting(activity, target, bundle, forceAddPreActivity, intentFlags, loading);
			}
		} else if (activity instanceof ChooseBillPaymentType) {
			if (CmdName.equals("barcodebillpayment")) {
				System.gc();
				target = getBarCodeBillPaymentActivity().getClass();
				IntentNavigationSetting(activity, target, bundle, forceAddPreActivity, intentFlags, loading);
			} else
				super.navigateTo(activity, CmdName, bundle, forceAddPreActivity, intentFlags, loading);
		} else if (activity instanceof LanguageSelectionActivity) {
			if (CmdName.equals("OK")) {
				target = AgreementFormActivity.class;
				IntentNavigationSetting(activity, target, bundle, forceAddPreActivity, intentFlags,
						loading);
			}
		} else if (activity instanceof AgreementFormActivity) {
			if (CmdName.equals("OK")) {
				target = FirstLoginActivity.class;
				IntentNavigationSetting(activity, target, bundle, forceAddPreActivity, intentFlags, loading);

			}
		} else if (activity instanceof ConfirmSendActivity) {

			// OK leads to PasswordActivity and btnsendtype to ChooseSMSSendType; any other name
			// navigates to whatever target already held.
			if (CmdName.equals("OK")) {
				target = PasswordActivity.class;
			} else if (CmdName.equals("btnsendtype"))
				target = ChooseSMSSendType.class;

			IntentNavigationSetting(activity, target, bundle, forceAddPreActivity, intentFlags, loading);
		} else if (activity instanceof ChooseSMSSendType) {
			if (CmdName.equals("OK_FOR_SMS")) {
				target = ConfirmSendActivity.class;
				IntentNavigationSetting(activity, target, bundle, forceAddPreActivity, intentFlags,
						loading);
			} else {
				super.navigateTo(activity, CmdName, bundle, forceAddPreActivity, intentFlags,
						loading);
			}

		} else if (activity instanceof ServicesList) {
			if (CmdName.equals("payment")) {
				target = PaymentsCardsList.class;
				IntentNavigationSetting(activity, target, bundle, forceAddPreActivity, intentFlags,
						loading);
			} else if (CmdName.equals("cmdchequestatus")) {
				target = ChequeStatusAgri.class;
				IntentNavigationSetting(activity, target, bundle, forceAddPreActivity, intentFlags,
						loading);

			} else if (CmdName.equals("bill")) {
				target = ChooseBillPaymentType.class;
				IntentNavigationSetting(activity, target, bundle, forceAddPreActivity, intentFlags,
						loading);
			} else {
				super.navigateTo(activity, CmdName, bundle, forceAddPreActivity, intentFlags,
						loading);
			}

		} else if (activity instanceof ChequeStatusAgri) {
			if (CmdName.equals("OK")) {
				target = PasswordActivity.class;
			}
			IntentNavigationSetting(activity, target, bundle, forceAddPreActivity, intentFlags, loading);
		} else if (activity instanceof OtherServicesActivity) {

			if (CmdName.equals("cmdshebacode"))
				target = AccountType.class;
			else if (CmdName.equals("TICAL_CARTS"))
				target = TicalAccountList.class;
			else if (CmdName.equals("TICAL_ACCOUNT"))
				target = TicalAccountList.class;

			IntentNavigationSetting(activity, target, bundle, forceAddPreActivity, intentFlags,
					loading);
		} else if (activity instanceof ChooseSMSSendType) {
			if (CmdName.equals("OK_FOR_SMS")) {
				target = ConfirmSendActivity.class;
				IntentNavigationSetting(activity, target, bundle, forceAddPreActivity, intentFlags,
						loading);
			} else {
				super.navigateTo(activity, CmdName, bundle, forceAddPreActivity, intentFlags,
						loading);
			}

		} else if (activity instanceof TransferMoneyActivity) {
			if (CmdName.equals("OK"))
				target = ConfirmSendActivity.class;
			IntentNavigationSetting(activity, target, bundle, forceAddPreActivity, intentFlags, loading);
		} else if (activity instanceof TransferMoneyCardActivity) {
			if (CmdName.equals("OK"))
				target = ConfirmSendActivity.class;
			IntentNavigationSetting(activity, target, bundle, forceAddPreActivity, intentFlags, loading);
		} else if (activity instanceof ConfirmTransferActivity) {
			// The three names are distinct, so at most one assignment applies; an unmatched name
			// reuses the previous target.
			if (CmdName.equals("BACK"))
				target = CommandList.class;

			if (CmdName.equals("passwordTypesHelp"))
				target = PasswordActivity.class;

			if (CmdName.equals("OK"))
				target = PasswordActivity.class;

			IntentNavigationSetting(activity, target, bundle, forceAddPreActivity, intentFlags, loading);
		} else
			super.navigateTo(activity, CmdName, bundle, forceAddPreActivity, intentFlags, loading);

	}

	/**
	 * Plays the default notification ringtone. Any exception, including one from a null ringtone,
	 * is printed and swallowed, so a sound failure never stops processMsg.
	 */
	@Override
	public void playSound(Context context) {
		try {
			Uri notification = RingtoneManager
					.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone r = RingtoneManager.getRingtone(context, notification);
			r.play();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Synchronized because it writes the shared fields errorMessage, pendingActivity and intent.
	 * Returns the summary text, or "" when no log entry matches or after a successful activation
	 * (code 9). The default destination is ResponseActivity.
	 */
	@Override
	public synchronized String processMsg(Context context, String text,
			String phone) {// received message

		// errorMessage is a field and is built up by appending, so it must be emptied for each
		// message.
		errorMessage = "";

		pendingActivity = ResponseActivity.class;
		// Current date and time serve as the fallback when the response carries no usable
		// ResponseDateTime.
		String date = DateHelper.getCurrentShamsiDate();
		String time = DateHelper.getCurrentTime();
		try {
			NameValueList nvSms = new NameValueList();
			NameValueList nvAfterSms = new NameValueList();
			nvSms.clear();
			nvAfterSms.clear();

			// The two lists passed here are the ones printed in the summary below; a null result
			// ends processing with "".
			LogInfo logInfo = fetchRequestResponse(text, nvSms, nvAfterSms);
			if (logInfo == null)
				return "";

			CommandResponseInfo responseInfo = logInfo.getCommandResponseInfo();
			String commandName = logInfo.getCommandName();

			byte rspResult = responseInfo.Result;
			String responseMsg = responseInfo.Response;
			byte command = responseInfo.Command;
			// A blank timestamp keeps the current date and time; a timestamp that fails to parse
			// falls back to them as well.
			if (!responseInfo.ResponseDateTime.trim().equals("")) {
				try {
					date = DateHelper.getDate(responseInfo.ResponseDateTime);
					time = DateHelper.getTime(responseInfo.ResponseDateTime);
				} catch (Exception e) {
					date = DateHelper.getCurrentShamsiDate();
					time = DateHelper.getCurrentTime();
				}

			}

			// Codes 9, 100, 105 and 111 are handled here and everything else goes to
			// super.processMsg, whose return value is ignored. After the switch, every path except
			// successful code 9 still plays the sound, builds the summary and starts
			// pendingActivity.
			switch (command) {
			case 9:
				commandName = this.getResourceName("ActivationKeyExchange");

				if (rspResult == 10)
				{
					// The second '~'-separated part is stored as the mobile number: for "x~y" it
					// saves "y". A response without '~' throws ArrayIndexOutOfBoundsException,
					// which the outer catch turns into the returned message.
					String[] mobileNumberCode = Strings.split(
							responseInfo.Response, '~');
					KeyBc keyBc = new KeyBc(con);
					keyBc.saveActKey(true);
					keyBc.saveMobileNumber(mobileNumberCode[1]);
					// NEW_TASK is required to start an activity from a non-Activity Context;
					// returning here skips the sound and the summary.
					intent = new Intent(con, SwitchExitActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					con.startActivity(intent);
					return "";
				} else {
					pendingActivity = ChooseSMSSendType.class;
				}

				break;

			case 100:

				commandName = this.getResourceName("KeyExchange");

				if (rspResult == 10)
				{

					KeyBc keyBc = new KeyBc(con);
					// setFlags below replaces the CLEAR_TOP added first, so this intent carries
					// only CLEAR_TASK and NEW_TASK. The flow then still starts ResponseActivity
					// after the switch.
					keyBc.SaveBase64Key(responseInfo.Response);
					intent = new Intent(con, CommandList.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					con.startActivity(intent);
				}

				break;

			case 105:

				if (rspResult == 10) {
					CommandRequestInfo requestInfo = logInfo
							.getCommandRequestInfo();
					// On success, requests of Type 12 save an account; all other types save a
					// card.
					if (requestInfo.Type == 12) {
						boolean flag = false;
						Dao<AccountInfo, Integer> accountInfoDao = helper
								.getAccountInfoDao();

						List<AccountInfo> list = accountInfoDao.queryForAll();
						Iterator<AccountInfo> iterator = list.iterator();

						// First pass: flag ends true only if some stored account number equals the
						// requested one, because the loop breaks on the first match.
						while (iterator.hasNext()) {
							flag = iterator.next().getAccountNumber(con)
									.equals(requestInfo.AccountNumber);
							if (flag)
								break;

						}

						// For a new number, the type comes from the first '~' part: "2" gives 2
						// and anything else 1. This only applies when there are at least two
						// parts; with one part the type is left unset.
						if (!flag) {
							AccountInfo account = new AccountInfo();
							account.setTitle(requestInfo.AccountTitle);
							account.setAccountNumber(requestInfo.AccountNumber,
									con);
							account.setSaveFromAccounts(true);

							String[] responseParts = Strings.split(
									responseInfo.Response, '~');
							if (responseParts.length > 1) {
								if (responseParts[0].equals("2")) {
									account.setAccountType((byte) 2);
									account.setSaveFromAccounts(true);
								} else {
									account.setAccountType((byte) 1);
									account.setSaveFromAccounts(true);
								}
							}
							this.setRequestInfo(requestInfo);
							accountInfoDao.create(account);
						} else {
							// look for an entry with the same number that was not saved from accounts
							iterator = list.iterator();
							// Second pass: it looks for the same number with isSaveFromAccounts
							// false. If the loop ends without a break, flag is false even though
							// accInfoSaved holds the last row. The row is then not updated and the
							// toast is shown instead.
							AccountInfo accInfoSaved = null;
							while (iterator.hasNext()) {
								accInfoSaved = iterator.next();
								flag = accInfoSaved.getAccountNumber(con)
										.equals(requestInfo.AccountNumber)
										&& !accInfoSaved.isSaveFromAccounts();
								if (flag)
									break;
							}
							if (accInfoSaved != null && flag) {
								accInfoSaved.setTitle(requestInfo.AccountTitle);
								accInfoSaved.setSaveFromAccounts(true);
								String[] responseParts = Strings.split(
										responseInfo.Response, '~');
								// Here "3" is also recognised, unlike the new-account path above.
								if (responseParts.length > 1) {
									String type = responseParts[0];
									if (type.equals("2")) {
										accInfoSaved.setAccountType((byte) 2);
										accInfoSaved.setSaveFromAccounts(true);
									} else if (type.equals("3")) {
										accInfoSaved.setAccountType((byte) 3);
										accInfoSaved.setSaveFromAccounts(true);
									} else {
										accInfoSaved.setAccountType((byte) 1);
										accInfoSaved.setSaveFromAccounts(true);
									}
								}
								accountInfoDao.update(accInfoSaved);
							} else
								Toast.makeText(con,
										R.string.text_same_title_unvalid, 1000)
										.show();
						}
					} else {
						Dao<CardInfo, Integer> cardInfoDao = helper
								.getCardInfoDao();
						boolean flag = false;
						CardInfo savedCard = null;
						CardInfo cardInfo = null;
						// The card type comes from the second '~' part: "x~2" gives 2, and
						// anything else, or a response without '~', gives 1.
						Byte type = Byte.valueOf((byte) 1);
						String[] responseParts = Strings.split(
								responseInfo.Response, '~');
						if (responseParts.length > 1) {
							if (responseParts[1].equals("2")) {
								type = Byte.valueOf((byte) 2);
							}
						}

						// Byte.valueOf returns cached instances for values from -128 to 127, so
						// this reference comparison matches equal values.
						if (type == Byte.valueOf((byte) 2)) {
							// For type 2, the query looks for a row with the same encrypted
							// number, saveFromCards false and type 2. The first match is reused
							// and marked saved; otherwise a new card is built.
							QueryBuilder<CardInfo, Integer> qb = cardInfoDao
									.queryBuilder();
							Where<CardInfo, Integer> where = qb.where();
							where = where.eq(
									"cardNumber",
									getNumberEncrypted(requestInfo.CardNumber))
									.and();
							where = where.eq("saveFromCards",
									Boolean.valueOf(false)).and();
							where = where.eq("cardType", type);

							flag = false;
							PreparedQuery<CardInfo> query = qb.prepare();
							List<CardInfo> cardSavedPrivious = cardInfoDao
									.query(query);
							if (cardSavedPrivious.size() != 0) {
								savedCard = cardSavedPrivious.get(0);
								savedCard.setSaveFromCards(true);
								flag = true;
							}

							if (flag) {
								savedCard.setTitle(requestInfo.CardTitle);
							} else {
								savedCard = new CardInfo();
								savedCard.setTitle(requestInfo.CardTitle);
								savedCard.setCardNumber(
										requestInfo.CardNumber, con);
								savedCard.setCvv2("");
								savedCard.setSaveFromCards(true);
								savedCard.setExpireDate("");
							}
							cardInfo = savedCard;
						} else {
							cardInfo = new CardInfo();
							cardInfo.setTitle(requestInfo.CardTitle);
							cardInfo.setCardNumber(requestInfo.CardNumber, con);
							cardInfo.setCvv2("");
							cardInfo.setExpireDate("");
							cardInfo.setSaveFromCards(true);
						}

						cardInfo.setCardType(type.byteValue());
						// flag is true only when an earlier type-2 row was found; type 1 cards are
						// always inserted as new rows.
						if (flag) {
							cardInfoDao.update(cardInfo);
						} else
							cardInfoDao.create(cardInfo);
						this.setRequestInfo(requestInfo);
					}

				}
				break;
			case 111:

				if (rspResult == 10)
				{
					CommandRequestInfo requestInfo = logInfo
							.getCommandRequestInfo();

					// responses[1] and responses[2] are parsed as int and their sum is appended as
					// a parameter: amounts 5000 and 200 add "5200". Non-numeric parts throw
					// NumberFormatException, which the outer catch handles.
					String[] responses = responseInfo.getResponses();
					int amount = Integer.parseInt(responses[1]);
					int charge = Integer.parseInt(responses[2]);
					requestInfo.AddParameter(String.valueOf(amount + charge));

					this.setRequestInfo(requestInfo);

					errorMessage = "";
					pendingActivity = PaymentActivity.class;
					this.setRequestInfo(requestInfo);
				}

				break;

			default:
				super.processMsg(context, text, phone);
				break;
			}

			// The sound plays for every message that gets past the switch, including failed
			// results.
			playSound(con);

			// Date and time are added only when both are non-blank.
			if (!(date.trim().equals("") || time.trim().equals(""))) {
				nvSms.put(getResourceName("date"), date);
				nvSms.put(getResourceName("time"), time);
			}

			// The summary is the command name, then "name : \nvalue\n" for each non-null entry,
			// first from nvSms and then from nvAfterSms. For example, name Amount with value 5200
			// adds "Amount : \n5200\n".
			errorMessage += commandName + "\n";
			for (int i = 0; i < nvSms.size(); ++i) {
				NameValueInfo nv = nvSms.getNameValue(i);
				if (nv != null) {
					errorMessage += nv.getName() + " : \n" + nv.getValue()
							+ "\n";
				}
			}

			for (int i = 0; i < nvAfterSms.size(); ++i) {
				NameValueInfo nv = nvAfterSms.getNameValue(i);
				if (nv != null) {
					errorMessage += nv.getName() + " : \n" + nv.getValue()
							+ "\n";
				}
			}

			intent = new Intent(con, pendingActivity);

			// Only code 9 sets ChooseSMSSendType, so this flag marks a failed activation reply.
			if (pendingActivity.equals(ChooseSMSSendType.class)
					&& (rspResult != 10)) {
				intent.putExtra("LoadAfterFirstLogin", true);
			}

			intent.putExtra("info", errorMessage);
			intent.putExtra(Constants._LOGINFO, logInfo);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("REQUEST_INFO", commandRequestInfo);
			con.startActivity(intent);

		} catch (Exception ex) {
			// The exception message is appended to any summary already built. If the exception is
			// thrown before startActivity, no screen opens.
			errorMessage += ex.getMessage();
			Log.e("Agri NavigatorException IN ProcessMSG", String.valueOf(ex.getMessage()));
		}

		return errorMessage;
	}

	/**
	 * Creates a new helper and reads the language from the first user row; SQLException is ignored
	 * and keeps the previous language. An empty user table throws IndexOutOfBoundsException out of
	 * this method, because only SQLException is caught.
	 */
	@Override
	public void sendCommandAndSwitch(Activity activity, CommandRequestInfo info,
			Context con) {
		try {
			helper = new DataBaseHelper(con);
			userInfo = helper.getUserInfoDao();
		} catch (SQLException e1) {
		}

		try {
			/*
			 * get Language
			 */
			userInfo = helper.getUserInfoDao();
			List<UserInfo> userInfos = userInfo.queryForAll();
			language = userInfos.get(0).getLanguage();
		} catch (SQLException e1) {
		}
		
		byte command = info.Command;
		this.con = con;
		int flagSendCommand = 0;

		// Only command 98 is sent here, so after a successful send the 100/9 test is false and
		// ShowWaitMessage opens CommandList. Every other command goes to the superclass.
		switch (command) {
		case 98:
			try {
				try {
					if (sendCommand(info, con))
						flagSendCommand = 1;
				} catch (Exception ex) {
					// A failed send shows its message and leaves flagSendCommand at 0, so no
					// navigation happens.
					flagSendCommand = 0;

					Toast.makeText(con, ex.getMessage(), 5000).show();
				}

				if (flagSendCommand == 1) {
					if (command == 100
							|| command == 9) {
						navigateTo(activity, KeyWaitSplash.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
						activity.finish();
					} else {
						ShowWaitMessage(activity, CommandList.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);

					}
				}
			} catch (Exception ex) {
				// Failures during navigation after the send show the generic sending error.
				Toast.makeText(con, R.string.MSG_SENDING_ERROR, 5000).show();
			}
			break;

		default: {
			super.sendCommandAndSwitch(activity, info, con);

		}
			break;
		}
	}

	/**
	 * Sets the tracker, helper, context and language that processMsg and the other methods rely
	 * on. Any failure while reading the first user row falls back to the device locale: "en" gives
	 * en_US and "fa" gives fa_IR. Any other locale leaves language unchanged.
	 */
	@Override
	public void NavigateConst(Context con) {
		requestTracker = new RequestTracker();
		helper = new DataBaseHelper(con);
		this.con = con;
		try {
			/*
			 * get Language
			 */
			userInfo = helper.getUserInfoDao();
			List<UserInfo> userInfos = userInfo.queryForAll();
			language = userInfos.get(0).getLanguage();
		} catch (Exception e) { // also an empty user table on the first start
			Configuration config = con.getResources().getConfiguration();
			if (config.locale.getLanguage().equals("en"))
				this.language = "en_US";
			else if (config.locale.getLanguage().equals("fa"))
				this.language = "fa_IR";
		}
	}

}
