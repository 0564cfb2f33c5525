/*
 * Maps a list position to a language code and Locale and saves the code in the user row through
 * ORMLite. It also switches the default locale and the resources' configuration, then shows a
 * dialog whose OK navigates. setLanguage does the storing and locale steps, and onItemClick
 * applies the configuration afterwards.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.ChangeLanguageActivity;

import java.sql.SQLException;
import java.util.Locale;

/**
 * Language list of ChangeLanguageActivity: position 0 is Persian, 1 is English. The choice is
 * stored in the first user row and applied to the resources; the dialog's OK goes back to the main
 * menu.
 */
public class LanguageItemClickListener implements AdapterView.OnItemClickListener {
	private ChangeLanguageActivity activity;
	private Dao<UserInfo, Integer> userInfoDao;
	// Read once, when the listener is built, so every click updates this same first user row.
	private UserInfo userInfo;

	@SuppressWarnings("unchecked")
	public LanguageItemClickListener(ChangeLanguageActivity activity) throws SQLException {
		this.activity = activity;
		userInfoDao = ChangeLanguageActivity.getUserInfoDao(activity);
		// With an empty table, get(0) throws and the listener is never built; an SQLException from
		// queryForAll goes to the caller.
		userInfo = userInfoDao.queryForAll().get(0);
	}

	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		Configuration config = activity.getBaseContext().getResources().getConfiguration();

		// Any position other than 0 or 1 changes nothing, yet the configuration is still reapplied
		// and the dialog still shown.
		if (pos == 1) {
			setLanguage("en_US", new Locale("en"), config);
		} else if (pos == 0) {
			setLanguage("fa_IR", new Locale("fa"), config);
		}
		// Comes after setLanguage has written config.locale, so the resources pick up the new
		// locale.
		activity.getBaseContext().getResources().updateConfiguration(config, null);
		AlertDialog.Builder adb = new AlertDialog.Builder(activity);
		adb.setTitle(activity.getString(R.string.CHANGE_LANGUAGE));
		adb.setMessage(activity.getString(R.string.CHANGED_LANGUAGE));
		adb.setPositiveButton(activity.getString(R.string.TITLE_OK),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Clears the activities above the main menu so its screens reload in the
						// new language.
						activity.navigateTo("OK", Intent.FLAG_ACTIVITY_CLEAR_TOP);
					}
				});
		adb.show();
	}

	private void setLanguage(String language, Locale locale, Configuration config) {
		userInfo.setLanguage(language);
		// A failed update is only printed: the locale still changes for this run, but the stored
		// language keeps its old value.
		try {
			userInfoDao.update(userInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Locale.setDefault(locale);
		config.locale = locale;
		BaseListActivity.setLanguage(language);
	}
}
