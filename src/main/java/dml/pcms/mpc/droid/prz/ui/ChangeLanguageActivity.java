/*
 * Shows a list with two language names and attaches a click listener that needs the user info DAO
 * from the local database. onCreate builds the database helper first, then the list adapter, then
 * the listener. createItemClickListener opens the DAO before constructing the listener, and the
 * listener reads the DAO back through the static getUserInfoDao accessor. The options menu offers
 * settings and abort, and the back key goes through navigateTo with FLAG_ACTIVITY_CLEAR_TOP
 * instead of the default back behaviour.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.LanguageItemClickListener;

public class ChangeLanguageActivity extends BaseActivity {
	private ListView languageList;
	private DataBaseHelper dbHelper;
	/**
	 * Null until createItemClickListener succeeds, and it stays null if the DAO lookup throws.
	 */
	private Dao<UserInfo, Integer> userInfoDao;

	// Gives the item click listener access to the user info DAO
	public static Dao getUserInfoDao(ChangeLanguageActivity activity) {
		return activity.userInfoDao;
	}

	public ChangeLanguageActivity() {
		super(R.layout.change_language);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitletypeFace();

		// Must run before createItemClickListener, which calls dbHelper.getUserInfoDao().
		dbHelper = new DataBaseHelper(this);
		languageList = (ListView) findViewById(R.id.language_list);

		languageList.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_dropdown_item_1line, buildLanguageList()));
		languageList
				.setOnItemClickListener(createItemClickListener());
	}

	/**
	 * If getUserInfoDao throws SQLException, the trace is printed and null is returned, so
	 * setOnItemClickListener(null) leaves the list with no click handler.
	 */
	private AdapterView.OnItemClickListener createItemClickListener() {
		AdapterView.OnItemClickListener itemClickListener = null;
		try {
			userInfoDao = dbHelper.getUserInfoDao();
			itemClickListener = new LanguageItemClickListener(this);

		} catch (SQLException e) {
			e.printStackTrace();
		}

		return itemClickListener;
	}

	/**
	 * The entry at position 0 is the Persian-script name and position 1 is English; a listener
	 * that maps clicked positions to languages depends on this order.
	 */
	private List<String> buildLanguageList() {

		List<String> list = new ArrayList<String>();
		list.add("فارسی");
		list.add("English");
		return list;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Abort has order 0 and settings has order 1, so abort is listed first; item ids 1 and 2
		// are the values onOptionsItemSelected switches on.
		menu.add(1, 1, 1, R.string.settings).setIcon(R.drawable.settings);
		menu.add(1, 2, 0, R.string.abort).setIcon(R.drawable.ic_menu_abort);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;
		switch (item.getItemId()) {
		case 1:
			intent = new Intent(ChangeLanguageActivity.this,
					ConfigurationsList.class);
			ChangeLanguageActivity.this.startActivity(intent);
			break;
		case 2:
			intent = new Intent(ChangeLanguageActivity.this, CommandList.class);
			// With CLEAR_TOP, an existing CommandList in the task comes to the front and the
			// activities above it are finished, instead of a new copy being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ChangeLanguageActivity.this.startActivity(intent);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key is consumed here: after navigating with CLEAR_TOP, the activity
			// finishes itself and returns true, so the default back handling does not also run.
			navigateTo("OK", Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
