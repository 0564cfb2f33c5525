/*
 * Shows an "add account" row followed by the stored accounts and rebuilds the rows on create and
 * on resume. The shared request carries the chosen account to the next screen. Tapping the add row
 * clears the request's account and opens AccountActivity. Tapping an account finds it by the title
 * parsed from the row, copies it into the request, and opens ServicesList. A long press on an
 * account row gives delete and edit actions.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.sqlite.AccountInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountList extends BaseListActivity {

	/**
	 * Parallel to the rows, shifted by one: accountList index i is row i+1, because row 0 is the
	 * add row.
	 */
	private List<AccountInfo> accountList;
	/**
	 * Remembers the account whose context menu was opened, for onContextItemSelected to act on.
	 */
	private AccountInfo accInfo;
	private Dao<AccountInfo, Integer> accountBc;
	private DataBaseHelper helper;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			helper = new DataBaseHelper(this);
			accountBc=helper.getAccountInfoDao();
			setListAdapter(createAdapter());
			registerForContextMenu(getListView());
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}
	
	@Override
	protected void onResume() {
		try {
			super.onResume();
			setListAdapter(createAdapter());
			registerForContextMenu(getListView());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Takes the text after the last '=' and drops its final character. A row printed as {icon=5,
	 * label=Savings} yields "Savings". The result therefore depends on the label entry printing
	 * last, and on the title not containing '='.
	 */
	public String getSelectedString(String input){
		String []strArray=input.split("=");
		return strArray[strArray.length-1].substring (0,strArray[strArray.length-1].length()-1);  	
	}

	/**
	 * Only type 1 accounts, and type 2 accounts saved from accounts, get a row. All other accounts
	 * are skipped; accountList keeps the listed ones, in row order.
	 */
	private ListAdapter createAdapter() {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		// The add row always comes first, at position 0.
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("label", getString(R.string.TITLE_ADD_ACCOUNT));
		map.put("icon", R.drawable.add);
		list.add(map);
		accountList = new ArrayList<AccountInfo>();
		try {
			for (AccountInfo accountInfo : accountBc.queryForAll()) {
				HashMap<String, Object> map1 = new HashMap<String, Object>();
				if(accountInfo.getAccountType()==1){
					map1.put("label", accountInfo.getTitle());
					map1.put("icon", R.drawable.accounts);
					list.add(map1);
					accountList.add(accountInfo);
				}
				else if(accountInfo.getAccountType()==2 &&
						accountInfo.isSaveFromAccounts()==true){
					map1.put("label", accountInfo.getTitle());
					map1.put("icon", R.drawable.payment);
					list.add(map1);
					accountList.add(accountInfo);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Each row's map supplies the label text and icon resource through the layout given by
		// getListLayout.
		return new SimpleAdapter(this, list, getListLayout(),
				new String[] { "label", "icon" }, new int[] { R.id.label,
						R.id.icon });
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position,
			long id) {
		super.onListItemClick(l, v, position, id);
		try {
			AccountInfo accountinfo;
			Object o = this.getListAdapter().getItem(position);
			String selected = getSelectedString(o.toString());
			if (selected.endsWith(getString(R.string.TITLE_ADD_ACCOUNT))) {
				getRequestInfo().AccountNumber="";
				getRequestInfo().AccountTitle="";
				navigateTo(AccountActivity.class);
			} 
			else{
				// A title shared by several accounts resolves to the first match. If nothing
				// matches, setAccountRequestInfo gets null and control goes to the catch below
				// before any navigation.
				accountinfo = getSelectedAccountInfo(selected);
				setAccountRequestInfo(accountinfo);
				navigateTo(ServicesList.class);
			}
		} catch (Exception e) {
			Log.e("Account List Exception", e.getMessage());
		}
	}		
		
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The add row gets no context menu.
		if (info.position == 0)
			return;
		else{
			// Subtracting one turns the row position into the accountList index.
			accInfo = accountList.get(info.position - 1);
			menu.setHeaderTitle(accInfo.getTitle());
			menu.add(0, Constants._MENU_DELETE_ACCOUNT, 1, getString(R.string.MENU_DELETE_ACCOUNT));
			menu.add(0, Constants._MENU_EDIT_ACCOUNT, 2, getString(R.string.MENU_EDIT_ACCOUNT));
			super.onCreateContextMenu(menu, v, menuInfo);
		}
		
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		
		// The ids match the ones added in onCreateContextMenu.
		case Constants._MENU_DELETE_ACCOUNT:
			deleteAccountInfo(accInfo);
			// Rebuilt so that the deleted account's row disappears and accountList stays in step
			// with the rows.
			setListAdapter(createAdapter());
			break;
		case Constants._MENU_EDIT_ACCOUNT:
			setAccountRequestInfo(accInfo);
			navigateTo(AccountActivity.class);
			break;
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Uses the row's whole map text as the title to look up. accountInfo is null when no
		// account has that title.
		Object o = this.getListAdapter().getItem((int) this.getSelectedItemId());
		String selected = o.toString();	
		AccountInfo accountInfo = getSelectedAccountInfo(selected);

		switch (item.getItemId()) {

		case Constants._MENU_ADD_ACCOUNT:
			getRequestInfo().AccountNumber="";
			getRequestInfo().AccountTitle="";
			// Adding starts a new account with CardAccountType 1.
			getRequestInfo().CardAccountType=1;
			navigateTo(AccountActivity.class);
			break;
		case Constants._MENU_DELETE_ACCOUNT:
			deleteAccountInfo(accountInfo);
			setListAdapter(createAdapter());
			break;
		case Constants._MENU_EDIT_ACCOUNT:
			// the add row, or no row selected, names no account to edit
			if (accountInfo == null)
				break;
			setAccountRequestInfo(accountInfo);
			navigateTo(AccountActivity.class);
			this.finish();
			break;
		}
		return false;
	}
	
	/**
	 * Errors are only printed, so a failed delete leaves the row in place without telling the
	 * user.
	 */
	private void deleteAccountInfo(AccountInfo accountInfo){
		try {
			accountBc.delete(accountInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Copies number, title and account type into the shared request for the next screen to read.
	 */
	private void setAccountRequestInfo(AccountInfo accountinfo) {
		CommandRequestInfo requestInfo = getRequestInfo();
		requestInfo.AccountNumber = accountinfo.getAccountNumber(this);
		requestInfo.AccountTitle = accountinfo.getTitle();
		requestInfo.CardAccountType = accountinfo.getAccountType();
	}

	/**
	 * Returns null when the query throws or no account has this title, and the first match when
	 * several do.
	 */
	public AccountInfo getSelectedAccountInfo(String accountTitle) {
		AccountInfo account=null;
		try{
			account=accountBc.queryForFirst(accountBc.queryBuilder().where().eq("title",accountTitle).prepare());
		}catch(SQLException e){
			e.printStackTrace();
		}	
		return account;
	}
}
