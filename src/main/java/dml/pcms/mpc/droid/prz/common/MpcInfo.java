/*
 * One place to read both the choices fixed by this build and the user's stored settings. The bank
 * name and encryption method are constants, and the version type comes from Constants. Version,
 * send type and language are read through a new UserBc on each call. The SMS centre number comes
 * from a fresh DataBaseHelper that is closed after each lookup, and nothing is cached here.
 */
package dml.pcms.mpc.droid.prz.common;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.common.Enumeration.eBankName;
import dml.pcms.mpc.droid.prz.common.Enumeration.eEncrypotionMethod;
import dml.pcms.mpc.droid.prz.common.Enumeration.eSendType;
import dml.pcms.mpc.droid.prz.common.Enumeration.eVersionType;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.SmsCenterPhoneInfo;
import dml.pcms.mpc.droid.prz.sqlite.UserBc;
import dml.pcms.mpc.droid.prz.ui.BankingApp;

import java.util.List;

/**
 * Build settings of this flavour and the user's stored settings, read through the application
 * context.
 */
public class MpcInfo {

	public static eBankName getBankName() {
		return eBankName.AGRI;
	}

	public static eVersionType getVersionType() {
		return Constants._VERSION_TYPE.equals(Constants._VERSION_TYPE_TEST) ? eVersionType.TEST : eVersionType.PRODUCT;
	}

	public static eEncrypotionMethod getEncryptionMethod() {
		return eEncrypotionMethod.TripleDes;
	}

	/**
	 * The first ';' field of the stored configs, "5.1" by default.
	 */
	public static String getVersion() {
		// Each call builds a new UserBc, so a changed stored config is seen on the next call.
		return new UserBc(BankingApp.getAppContext()).getVersion();
	}

	/**
	 * Integer part of the version, 5 for "5.1".
	 */
	public static int getVersionMajor() {
		String version = getVersion();
		int dot = version.indexOf('.');
		// Example: "5.1" gives 5 and "7" gives 7; text whose integer part is not a number throws
		// NumberFormatException.
		return Integer.parseInt(dot >= 0 ? version.substring(0, dot) : version);
	}

	public static eSendType getMessageTypeSend() {
		String sendType = new UserBc(BankingApp.getAppContext()).getSMSSendType();
		// Any value other than the web-service constant, including null, gives SMS.
		if (Constants._MESSAGE_TYPE_SEND_WEB_SERVICE.equalsIgnoreCase(sendType))
			return eSendType.WebService;
		return eSendType.SMS;
	}

	public static int getDefaultPort() {
		return Integer.parseInt(Constants._KESHAVARZI_PORT_NUMBER);
	}

	/**
	 * Number of the first active SMS centre row, or "" when none is active.
	 */
	public static String getSMSProviderCurrentNumber() {
		String number = "";
		DataBaseHelper helper = new DataBaseHelper(BankingApp.getAppContext());
		try {
			Dao<SmsCenterPhoneInfo, Integer> smsCenterPhone = helper.getSmsCenterPhoneInfoDao();
			List<SmsCenterPhoneInfo> list = smsCenterPhone.query(smsCenterPhone.queryBuilder().where().eq("isActive", true).prepare());
			// When several rows are active, the first one the query returns is used.
			if (list.size() > 0)
				number = list.get(0).getNumber();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The catch swallows every Exception, so close() is also reached when the query fails.
		helper.close();
		return number;
	}

	public static String getLanguage(Context context) {
		return new UserBc(context).getUserInfo().getLanguage();
	}
}
