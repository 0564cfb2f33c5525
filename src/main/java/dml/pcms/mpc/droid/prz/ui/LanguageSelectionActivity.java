/*
 * Offers Farsi and English. Choosing one saves a new UserInfo row with that language and switches
 * the app locale and the list screens' language. After the user confirms a dialog, the app
 * restarts at FirstLoginActivity. The click listener is built once in onCreate and captures the
 * user DAO fetched at that time. List positions follow getLanguageList order, so position 0 is
 * Farsi (fa_IR) and position 1 is English (en_US).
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
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageSelectionActivity extends BaseActivity {
	
	
	private DataBaseHelper helper ;
	private ListView lView ;
	private Dao<UserInfo, Integer> userInfoBc;
	
	public LanguageSelectionActivity() {
		super(R.layout.languageselection);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//get new instance of database
		helper = new DataBaseHelper(this);

		//get language list view
		lView = (ListView)findViewById(R.id.languageList);
		
		//set array adapter
		lView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, this.getLanguageList()));
		
		//set Event OnItClickListener
		lView.setOnItemClickListener(this.getSelectionListener());	
		
		
		
		
	}
	
	
	/*
	 * Function used to get Language String
	 * Ex:
	 *  fa
	 * English
	 */
	private List<String> getLanguageList(){
		//Create new array of string
		List<String> languageStr = new ArrayList<String>();
		
		//insert farsi and English string
		languageStr.add("فارسی");
		// This order fixes the positions the click listener tests; adding or reordering entries
		// means changing those checks as well.
		languageStr.add("English");
		
		//Return new language Array
		return languageStr ;
	}
	
	private AdapterView.OnItemClickListener getSelectionListener(){
		
		try {
			//Get user info
			userInfoBc = helper.getUserInfoDao();
				
			//set returnObjectListener
			return new AdapterView.OnItemClickListener() {
			
				// One UserInfo object per listener, reused by every tap and passed to create each
				// time.
				UserInfo userInfo = new UserInfo();
				
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

					    

						//Check for user selected
						if (position == 1) {
							// English is the user selected item
							userInfo.setLanguage("en_US");

							try {
								// save the selected language
								userInfoBc.create(userInfo);
							} catch (SQLException ex) {
								ex.printStackTrace();
							}
							
							// Sets both the JVM default locale and the resources' configuration so
							// strings resolve in English, and tells BaseListActivity which
							// language code to use.
							Locale locale = new Locale("en");
							Locale.setDefault(locale);
							Configuration config = new Configuration();
							config.locale = locale;
							getBaseContext().getResources().updateConfiguration(config, null);
							BaseListActivity.setLanguage("en_US");
						} else if(position == 0) {
							
							userInfo.setLanguage("fa_IR");

							try {
								// save the selected language
								userInfoBc.create(userInfo);
							} catch (SQLException ex) {
								ex.printStackTrace();
							}
							
							
							Locale locale = new Locale("fa");
							Locale.setDefault(locale);
							Configuration config = new Configuration();
							config.locale = locale;
							BaseListActivity.setLanguage("fa_IR");
							getBaseContext().getResources().updateConfiguration(config, null);
							
						}
						
						// create new alert box
						AlertDialog.Builder adb = new AlertDialog.Builder(LanguageSelectionActivity.this);
						adb.setTitle(LanguageSelectionActivity.this.getString(R.string.CHANGE_LANGUAGE));
						adb.setMessage(LanguageSelectionActivity.this.getString(R.string.CHANGED_LANGUAGE));
						adb.setPositiveButton(LanguageSelectionActivity.this.getString(R.string.TITLE_OK), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								// Clearing the activities above FirstLoginActivity and finishing
								// this one sends the user to the first-password screen with the
								// new locale applied.
								navigateTo(FirstLoginActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
								finish();
							}
						});
						adb.show();
					}
			};
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Reached only when the user DAO cannot be fetched; onCreate then sets a null listener, so
		// taps do nothing.
		return null ;
	}
	
	
	
}
