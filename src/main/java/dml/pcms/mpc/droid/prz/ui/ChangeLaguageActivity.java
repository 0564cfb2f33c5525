/*
 * Lets the user switch the interface between Persian and English. A click saves the choice to the
 * first user row, sets the default locale and the base context's configuration locale, and passes
 * the same code to BaseListActivity. A dialog then confirms the change, and its OK button returns
 * to the command list, clearing the screens above it. If the user DAO cannot be opened, the list
 * gets no click listener.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.UserBc;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChangeLaguageActivity extends BaseActivity {

	private ListView lView;
	private DataBaseHelper helper;
	private Dao<UserInfo, Integer> userInfoBc;
	
	private AdapterView.OnItemClickListener listener;
	
	public ChangeLaguageActivity() {
		super(R.layout.changelanguageactivity);		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new DataBaseHelper(this);
		lView = (ListView) findViewById(R.id.languageList);
		lView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, getLanguageList()));               
		// The DAO is opened inside getSelectionListener, so it must be called after helper is set.
		lView.setOnItemClickListener(getSelectionListener());		
	}
	
	private AdapterView.OnItemClickListener getSelectionListener(){
		try {
			userInfoBc = helper.getUserInfoDao();
			listener = new AdapterView.OnItemClickListener() {
	
				// Read once, when the listener is built, so every click updates this same first
				// user row (the default row that UserBc seeds when the table is empty).
				UserInfo userInfo = new UserBc(ChangeLaguageActivity.this).getUserInfo();
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int pos,	long id) {
					Configuration config = getBaseContext().getResources().getConfiguration();
					
					// Position 1 is English and position 0 is Persian, matching the order in
					// getLanguageList; any other position only reapplies the current
					// configuration.
					if (pos == 1) {
						userInfo.setLanguage("en_US");
						try {
							userInfoBc.update(userInfo);
						} catch (SQLException e) {
							e.printStackTrace();
						}
						Locale locale = new Locale("en");
						Locale.setDefault(locale);
						config.locale = locale;
						
						// Passed in the same language_country form that is saved in the user row.
						BaseListActivity.setLanguage("en_US");
					} else if (pos == 0) {
						userInfo.setLanguage("fa_IR");
						try {
							userInfoBc.update(userInfo);
						} catch (SQLException e) {
							e.printStackTrace();
						}
						Locale locale = new Locale("fa");
						Locale.setDefault(locale);
						config.locale = locale;
						
						BaseListActivity.setLanguage("fa_IR");
					}
					// Applied after the locale change so the dialog's strings below load in the
					// new language.
					getBaseContext().getResources().updateConfiguration(config, null);
					AlertDialog.Builder adb = new AlertDialog.Builder(
							ChangeLaguageActivity.this);				
					adb.setTitle(getString(R.string.CHANGE_LANGUAGE));
					adb.setMessage(getString(R.string.CHANGED_LANGUAGE));
					adb.setPositiveButton(getString(R.string.TITLE_OK),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int id) {
									navigateTo(CommandList.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
								}
							});
					adb.show();
				}
			};
		} catch (SQLException e) {
			e.printStackTrace();
			// A null listener leaves the list without click handling.
			listener = null;
		}
		return listener;
	}
		
	/**
	 * Order fixes the meaning of the click positions: index 0 Persian, index 1 English.
	 */
	private List<String> getLanguageList(){
		List<String> languages = new ArrayList<String>();
		languages.add("فارسی");
		languages.add("English");
		return languages;
	}
	
}
