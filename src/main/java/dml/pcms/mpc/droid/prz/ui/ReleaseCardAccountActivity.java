/*
 * Shows a confirmation notice before a card or an account is released. It reads the user's
 * language from the first row of the local user table, builds a three-part message from localized
 * resources, choosing the card or account text by the request's card mode, and puts it in the
 * layout's text view. Pressing OK passes control on through navigateTo("OK") and closes this
 * screen.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.ResourceManager;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;

import java.sql.SQLException;

public class ReleaseCardAccountActivity extends BaseActivity implements View.OnClickListener{

	private DataBaseHelper dbHelper;
	private Button okButton;
	private String language;
	/**
	 * Holds the greeting, the card or account warning and the agreement question, separated by
	 * blank lines.
	 */
	String alertText = null;

	public ReleaseCardAccountActivity(){
		super(R.layout.releasecardaccountalert);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitletypeFace();
		
		dbHelper = new DataBaseHelper(this);
		try {
			// Takes the language from the first stored user; an empty table throws
			// IndexOutOfBoundsException, which is not caught, while an SQLException leaves
			// language null.
			language = ((UserInfo) dbHelper.getUserInfoDao().queryForAll().get(0)).getLanguage();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// Card mode picks the "releasecardalert" key and account mode picks "releaseaccountalert";
		// the other two parts are the same.
		if (getRequestInfo().isCardMode()) {
			alertText = "\n" + ResourceManager.getResourceName(language, "dearuser") + "\n\n"+ ResourceManager.getResourceName(language,"releasecardalert") + "\n\n"+ ResourceManager.getResourceName(language,"doyouagree");
		}
		else {
			alertText = "\n" + ResourceManager.getResourceName(language, "dearuser") + "\n\n"+ ResourceManager.getResourceName(language,"releaseaccountalert") + "\n\n"+ ResourceManager.getResourceName(language,"doyouagree");
		}
		
		TextView alertTextView = (TextView) findViewById(R.id.releaseCardAccountText);
		alertTextView.setText(alertText);
		
		okButton = (Button) findViewById(R.id.ok_button);
		okButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		// navigateTo runs before finish so the next step starts first, and the notice is then
		// removed from the back stack.
		navigateTo("OK");
		finish();		
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(1, 1, 1, R.string.config).setIcon(R.drawable.config);
		// Back has order 0 and so appears before Config.
		menu.add(1, 2, 0, R.string.back).setIcon(R.drawable.menu_setting_icon);
		return true;	
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case 1:
			intent = new Intent(this, ConfigurationsList.class);
			startActivity(intent);
			break;
		case 2:
			intent = new Intent(this, CommandList.class);  	
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;	
	}



}
