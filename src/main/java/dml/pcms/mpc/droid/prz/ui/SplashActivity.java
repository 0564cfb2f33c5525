/*
 * Start-up screen. It shows a logo, then at once forwards to language selection when no KeyInfo
 * row is stored, or to login otherwise, and finishes itself. setLocale reads the first stored
 * user's language and switches the app's resources to "en" or "fa" for the values "en_US" and
 * "fa_IR".
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.KeyInfo;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.Locale;

public class SplashActivity extends BaseActivity {

	private DataBaseHelper	helper;
	private Button			btnEXIT;
	private Button			btnOK;
	private Intent			intent;
	private Dao<UserInfo, Integer>	userInfoBc;
	private String							userLanguage;

	public SplashActivity() {
		super(R.layout.splashactivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		helper = new DataBaseHelper(this);

		super.onCreate(savedInstanceState);

		ImageView arm = (ImageView) findViewById(R.id.ImageView01);
		if (arm != null) {

			// The literal comparisons select the keshavarzi logo here. The image is set only if
			// the layout contains ImageView01.
			if ("keshavarzi".equals("keshavarzi")) {
				arm.setImageResource(R.drawable.about_keshavarzi);
			} else if ("keshavarzi".equals("maskan")) {
				arm.setImageResource(R.drawable.about_maskan);
			} else if ("keshavarzi".equals("eghtesadnovin")) {
				arm.setImageResource(R.drawable.about_enbank);
			} 

		}

		// size stays 0 if the query fails, so a database error sends the user to language
		// selection.
		int size = 0;
		try {
			Dao<KeyInfo, Integer> keyInfo = helper.getKeyInfoDao();
			size = keyInfo.queryForAll().size();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		Class<?> clazz = size == 0 ? LanguageSelectionActivity.class : LoginActivity.class;
		// FLAG_ACTIVITY_NO_HISTORY keeps the next screen out of the back stack. finish removes the
		// splash itself, so Back does not return here.
		navigateTo(clazz, Intent.FLAG_ACTIVITY_NO_HISTORY);
		finish();
	}

	private View.OnClickListener enterclickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					Dao<KeyInfo, Integer> keyInfo = helper.getKeyInfoDao();
					int size = keyInfo.queryForAll().size();

					Class<?> clazz = size == 0 ? LanguageSelectionActivity.class : LoginActivity.class;
					navigateTo(clazz);
				} catch (SQLException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	}

	public void setLocale() {
		try {
			userInfoBc = helper.getUserInfoDao();
			// Only the first UserInfo row counts. An empty table throws IndexOutOfBoundsException,
			// which the SQLException catch does not handle.
			userLanguage = (userInfoBc.queryForAll().get(0).getLanguage());
			
			Locale locale = getResources().getConfiguration().locale;
			Configuration config;
			// Any other language value leaves the locale unchanged. Only the fa_IR branch calls
			// onConfigurationChanged, which here just passes the new configuration to the
			// superclass.
			if (userLanguage.equals("en_US")) {
				locale = new Locale("en");
				Locale.setDefault(locale);
				config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config, null);
			} else if (userLanguage.equals("fa_IR")) {
				locale = new Locale("fa");
				Locale.setDefault(locale);
				config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config, null);

				onConfigurationChanged(config);

			}

			System.out.println(getResources().getConfiguration().locale.getLanguage());
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
