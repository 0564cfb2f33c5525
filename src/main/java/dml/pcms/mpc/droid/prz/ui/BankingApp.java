/*
 * Applies the user's saved language and font size to the app resources at startup and again on
 * each configuration change, then registers the bank's navigator. Both lifecycle methods read the
 * first UserInfo row, map language "en_US" or "fa_IR" to a Locale and font codes 1, 2 and 3 to
 * scales 0.5, 1 and 1.5, and pass the language to BaseListActivity. The static context set in
 * onCreate lets code without a Context reach the application.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import dml.pcms.mpc.droid.TimeoutManager;
import dml.pcms.mpc.droid.banks.BankInfo;
import dml.pcms.mpc.droid.mobile.INavigator;
import dml.pcms.mpc.droid.mobile.NavigateFactory;
import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

public class BankingApp extends Application {
	private int userSizeFont;
	/**
	 * Null until onCreate runs.
	 */
	private static Context appContext;

	public static Context getAppContext() {
		return appContext;
	}

	public void resetTimeout() {
		TimeoutManager.getInstance().reset();
	}

	public void stopTimeout() {
		TimeoutManager.getInstance().stop();
	}

	/**
	 * Applies the stored settings again so a system change does not replace them. With no user row
	 * the language stays empty and the font code stays 0, so no branch matches and the current
	 * config is written back unchanged.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		String userLanguage="";
		int userFontSize=0;
		DataBaseHelper helper = new DataBaseHelper(this);
		Configuration config = getBaseContext().getResources()
				.getConfiguration();
		try {
			List<UserInfo> userList = helper.getUserInfoDao().queryForAll();
			if (userList.size() != 0) {
				userLanguage = userList.get(0).getLanguage();
				userFontSize=userList.get(0).getFontSize();
			}
			if (userLanguage.equals("en_US")) { // English
				locale = new Locale("en");
				Locale.setDefault(locale);
				config.locale = locale;
				BaseListActivity.setLanguage("en_US");
			} else if (userLanguage.equals("fa_IR")) { // Persian
				locale = new Locale("fa"); 
				Locale.setDefault(locale);
				config.locale = locale;
				BaseListActivity.setLanguage("fa_IR");
			}
			if (userFontSize == 1) { // small
				config.fontScale = (float) 0.5;
			} else if (userFontSize == 2) { // normal
				config.fontScale = 1;
			} else if (userFontSize == 3) { // large
				config.fontScale = (float) 1.5;
			}
			getBaseContext().getResources().updateConfiguration(config, null);
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Last locale applied; stays null when the stored language matches neither code.
	 */
	private Locale locale = null;

	@Override
	public void onCreate() {

		super.onCreate();
		appContext = getApplicationContext();

		String userLanguage;
		DataBaseHelper helper = new DataBaseHelper(this);
		try {
			List<UserInfo> userList = helper.getUserInfoDao().queryForAll();
			if (userList.size() != 0) {
				userLanguage = userList.get(0).getLanguage();
				userSizeFont=userList.get(0).getFontSize();
			} else {
				// Defaults used when no user is stored yet: English and font code 2, which gives
				// scale 1.
				userLanguage = "en_US";
				userSizeFont=2;
			}
			Configuration config = getBaseContext().getResources()
					.getConfiguration();
		
			if (userLanguage.equals("en_US")) { // English
				locale = new Locale("en");
				Locale.setDefault(locale);
				config.locale = locale;
				BaseListActivity.setLanguage("en_US");
			} else if (userLanguage.equals("fa_IR")) { // Persian
				locale = new Locale("fa");
				Locale.setDefault(locale);
				config.locale = locale;
				BaseListActivity.setLanguage("fa_IR");
			}
			if (userSizeFont == 1) { // small
				config.fontScale = (float) 0.5;
			} else if (userSizeFont == 2) { // normal  
				config.fontScale = 1;
			} else if (userSizeFont == 3) { // large 
				config.fontScale = (float) 1.5;
			}

			getBaseContext().getResources().updateConfiguration(config, null);
			Log.e("onCreate 2", String.valueOf(locale));

		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		// the screens that navigate by key reach the bank's navigator through BankInfo
		INavigator navigator = NavigateFactory.createNavigator();
		navigator.NavigateConst(this);
		BankInfo.setNavigationFactory(navigator);
	}

}
