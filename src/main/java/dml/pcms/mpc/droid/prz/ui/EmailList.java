/*
 * Lists saved email entries below a fixed first "new email" row. The list is rebuilt from the DAO
 * on create, on resume and after a delete. Tapping the first row opens the editor empty and passes
 * the send-mode flag on. Tapping a saved entry either uses its address as request parameters and
 * goes to the password screen in send mode, or opens the editor for it. A long press on a saved
 * entry offers delete or edit, and the emailInfo field carries the chosen entry from the context
 * menu to its handler.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.EmailInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.List;

public class EmailList extends BaseListActivity {
	private DataBaseHelper helper;
	private Dao<EmailInfo, Integer> emailbc;
	private List<EmailInfo> emails;
	private EmailInfo emailInfo;
	private String isSendMode;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			helper = new DataBaseHelper(this);
			emailbc = helper.getEmailInfoDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// The extra is taken as given; only the exact text "true" turns on send mode in
		// onListItemClick.
		isSendMode = getIntent().getExtras().get("issendmode") != null ? (String) this.getIntent().getExtras().get("issendmode") : "false";

		setListAdapter(createAdapter());
		this.registerForContextMenu(getListView());
	}

	private android.widget.ListAdapter createAdapter() {
		// Row 0 is always the new-email entry, so list position n (n >= 1) matches emails.get(n -
		// 1); the context menu relies on this offset.
		ListAdapter adapterList = new ListAdapter();
		adapterList.addImageValue(R.drawable.add, getString(R.string.TITLE_NEW_EMAIL));
		try {			
			// The emails field is replaced on every rebuild so its order matches the rows shown.
			emails = emailbc.queryForAll();
			for (EmailInfo info : emails) {
				adapterList.addImageValue(R.drawable.email, info.getEmailTitle());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return new SimpleAdapter(this, adapterList.getList(),
				getListLayout(), new String[] { "label", "icon" }, new int[] {
						R.id.label, R.id.icon });
	}

	@Override
	protected void onResume() {
		super.onResume();
		setListAdapter(createAdapter());
	}

	/**
	 * Returns the text after the last "=" with its final character dropped; for example "{a=1,
	 * label=Work}" gives "Work". A title that itself contains "=" keeps only its part after the
	 * last "=".
	 */
	public String getSelectedString(String str) {
		String[] values = str.split("=");
		return values[values.length - 1].substring(0,
				values[values.length - 1].length() - 1);
	}

	/**
	 * when user press an item 
	 * 		then : an activity belongs to it will show
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Object o = this.getListAdapter().getItem(position);
		String selectedString = getSelectedString(o.toString());
		
		// Entries are found by title with queryForFirst, so when two entries share a title the
		// first match is used.
		EmailInfo emailInfo = getSelectedEmailInfo(selectedString);
		Bundle bundle = new Bundle();
		if (selectedString.endsWith(getString(R.string.TITLE_NEW_EMAIL))) {
			bundle.putString("emailaddress", "");
			bundle.putString("issendmode",isSendMode);
			navigateTo(EmailActivity.class, bundle);
		} else if (isSendMode.equals("true")){
			getRequestInfo().Parameters = emailInfo.getEmailAddress() + "#"  + getRequestInfo().CardAccountType;
			navigateTo(PasswordActivity.class);
		} else{
			bundle.putString("emailaddress", emailInfo.getEmailAddress());
			navigateTo(EmailActivity.class, bundle);
		}
	}

	public EmailInfo getSelectedEmailInfo(String emailTitle) {
		EmailInfo email = null;
		try {
			email = emailbc.queryForFirst(emailbc
							.queryBuilder().where().eq("emailTitle", emailTitle)
							.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return email;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
	                                ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
	    // The new-email row at position 0 gets no context menu.
	    if (info.position != 0) {
			emailInfo = emails.get(info.position - 1);
			menu.setHeaderTitle(emailInfo.getEmailTitle());
			menu.add(0, Constants._MENU_DELETE_EMAIL, 1, getString(R.string.MENU_DELETE_EMAIL));
			menu.add(0, Constants._MENU_EDIT_EMAIL, 2, getString(R.string.MENU_EDIT_EMAIL));
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The ids must match the items added in onCreateContextMenu.
		case Constants._MENU_DELETE_EMAIL:
			deleteEmailInfo(emailInfo);
			// Rebuilding after the delete drops the row and keeps the emails indices in line with
			// the list.
			setListAdapter(createAdapter());
			break;
		case Constants._MENU_EDIT_EMAIL:
			Bundle bundle = new Bundle();
			bundle.putString("emailaddress", emailInfo.getEmailAddress());
			navigateTo(EmailActivity.class, bundle);
			break;
		}
		// Reports the item as handled for every id, including ids not matched above.
		return true;
	}

	private void deleteEmailInfo(EmailInfo emailInfo) {
		try {			
			emailbc.delete(emailInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}	
	
}
