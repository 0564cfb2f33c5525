/*
 * Lists the stored bank accounts or cards, chosen by a byte extra, with a fixed "add new" row at
 * position 0 and one row per stored entry after it. Tapping the first row clears the shared
 * request info and opens ACCOUNT_NEW. Tapping a stored row, or choosing edit from its context
 * menu, copies that entry into the shared request info and opens ACCOUNT_EDIT. The accounts list
 * is reloaded whenever the adapter is built or a row is tapped, and it is indexed by list position
 * minus one. selectedAccount carries the long-pressed entry from the context menu to the item
 * handler or to the delete confirmation.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.common.CommonBase;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.TicalAccountInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.DeleteAccountConfirm;

public class TicalAccountList extends BaseListActivity {
	
	
	/**
	 * Holds the rows of the current adapter after the first, in the same order, so list position
	 * minus one indexes it.
	 */
	private List<TicalAccountInfo> accounts;
	private DataBaseHelper dbHelper;
	/**
	 * Used only for deleting and for the title lookup; the displayed list comes from
	 * TicalAccountInfo.getList instead.
	 */
	private Dao<TicalAccountInfo, Integer> dao ;
	/**
	 * Set when a context menu opens on a stored row and read later by the edit item and through
	 * getSelectedAccount.
	 */
	private TicalAccountInfo selectedAccount;
	
	private Enumeration.eFINANCIALACCOUNTType financialType = Enumeration.eFINANCIALACCOUNTType.ACCOUNT; // default is ACCOUNT
	
	
	/**
	 * These static accessors let code outside this class, such as the DeleteAccountConfirm that
	 * receives this activity, read the chosen entry, delete it and rebuild the adapter while the
	 * members stay private.
	 */
	public static TicalAccountInfo getSelectedAccount(TicalAccountList list) {
		return list.selectedAccount;
	}

	public static void removeAccount(TicalAccountList list, TicalAccountInfo account) {
		list.deleteAccount(account);
	}

	public static ListAdapter buildAdapter(TicalAccountList list) {
		return list.buildAccountAdapter();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			
			
			// The starting intent must carry extras. This byte replaces the ACCOUNT default and
			// decides both the title and which entries getList returns.
			byte financialTypeValue = getIntent().getExtras().getByte("financialType");
			financialType = Enumeration.eFINANCIALACCOUNTType.convert(financialTypeValue);
			if (financialType == Enumeration.eFINANCIALACCOUNTType.ACCOUNT) 
				this.setTitleTypeFaceWithText(getString(R.string.account_banks_title));
			else
				this.setTitleTypeFaceWithText(getString(R.string.cart_banks_title));
			
			// The DAO must exist before any delete or title lookup runs; building the adapter does
			// not use it.
			dbHelper = new DataBaseHelper(this);
			dao = dbHelper.getTicalAccountInfoDao();
		
			setListAdapter(buildAccountAdapter());
			registerForContextMenu(this.getListView());
			
		} catch (SQLException e) {
			e.printStackTrace();
		}
         
    }

	@Override
	protected void onResume() {
		try
		{
			super.onResume();
			
			// Rebuilding on every resume shows entries that were added, edited or deleted on
			// screens opened from here. On first start it repeats the work onCreate just did.
			setListAdapter(buildAccountAdapter());
			registerForContextMenu(this.getListView());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Takes the text after the last '=' and drops its final character. For a row that prints as
	 * {label=Add}, the tail "Add}" becomes "Add".
	 */
	public String getSelectedString(String text){
		String[]	strs=text.split("=");
		return strs[strs.length-1].substring(0, strs[strs.length-1].length()-1);
	}
	
	
		/**
		 * The first map is the "add new" row, and its label follows financialType. Each loaded
		 * entry of type ACCOUNT or CART adds a row with an icon for its type; entries of any other
		 * type add no row. If loading throws, the adapter holds only the "add new" row.
		 */
		private ListAdapter buildAccountAdapter()
		{
			ArrayList<HashMap<String, Object>> maps = new ArrayList<HashMap<String,Object>>();
			HashMap<String, Object> map;
			map = new HashMap<String, Object>();
			if (financialType == Enumeration.eFINANCIALACCOUNTType.ACCOUNT)
			{
			    map.put("label", getString(R.string.add_new_account));
				
			}
				                                                                                                                            
			else
				map.put("label", getString(R.string.add_new_cart));
			map.put("icon", R.drawable.add); 
			maps.add(map);
			
			try {
				accounts = TicalAccountInfo.getList(this, financialType);
				for (TicalAccountInfo account : accounts) {
					map = new HashMap<String, Object>();
					if (account.getAccountType() == Enumeration.eFINANCIALACCOUNTType.ACCOUNT)
					{
						map.put("label", account.getTitle());
						map.put("icon", R.drawable.account_icon);
						maps.add(map);
					}
					else if (account.getAccountType() == Enumeration.eFINANCIALACCOUNTType.CART)
					{
						map.put("label", account.getTitle());
						map.put("icon", R.drawable.credit_card_icon2);
						maps.add(map);
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
			// The keys "label" and "icon" bind, in order, to the textItem and iconItem views of
			// the list layout.
			return new SimpleAdapter(this, maps, getListLayout(), new String[]{"label", "icon"}, new int[] {R.id.textItem, R.id.iconItem});
		}

	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		try 
		{

			// Reloads the entries with the same query the adapter was built from, so the index
			// below lines up with the rows. If this fails, the previous list is kept.
			accounts = TicalAccountInfo.getList(this, financialType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try
		{
		Bundle b;
		String str=l.getItemAtPosition(position).toString();
		str=this.getSelectedString(str);
		// The add row is recognised by its label text rather than by its position.
		if(str.endsWith(this.getString(R.string.add_new_account)) || str.endsWith(this.getString(R.string.add_new_cart)))
		{
			b = new Bundle();
		    b.putByte("financialType", Enumeration.eFINANCIALACCOUNTType.convertToByte(financialType));
		    
		    
			// Clears number and title so the new-entry screen gets no values left from an earlier
			// selection in the shared request info.
			getRequestInfo().AccountNumber="";
			getRequestInfo().AccountTitle="";
			
			navigateTo("ACCOUNT_NEW",b);
		}
		else
		{
			// row 0 is the "add new" entry, not a stored account
			selectedAccount = accounts.get(position - 1);
			fillRequestInfo(selectedAccount);
			b = new Bundle();
		    b.putByte("financialType", Enumeration.eFINANCIALACCOUNTType.convertToByte(financialType));
			navigateTo("ACCOUNT_EDIT",b);
		}
		}
		catch(Exception e)
		{
			// A failure in either branch is only logged, and the screen stays where it is.
			Log.e("Tical Account List Exception",e.getMessage());
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		android.widget.AdapterView.AdapterContextMenuInfo adapterMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
	
		// Row 0 gets no context menu, the same offset onListItemClick uses.
		if(adapterMenuInfo.position>0)
		{
			
    		// Stored in a field because onContextItemSelected receives only the menu item, not the
    		// row.
    		selectedAccount = accounts.get(adapterMenuInfo.position - 1);
    		menu.setHeaderTitle(selectedAccount.getTitle());
    		// These item ids must match the cases in onContextItemSelected.
    		menu.add(0, Constants._MENU_DELETE_ACCOUNT, 1, getString(R.string.delete_account));
			menu.add(0, Constants._MENU_EDIT_ACCOUNT, 2, getString(R.string.edit_account));
			
    		super.onCreateContextMenu(menu, v, menuInfo);
		}
	}
	
	
    /**
     * Copies the entry's number (read with a Context) and its title into the shared object
     * returned by getRequestInfo.
     */
    private void fillRequestInfo(TicalAccountInfo account) {
		CommandRequestInfo info = getRequestInfo();
		info.AccountNumber = account.getAccountNumber(getBaseContext());
		info.AccountTitle = account.getTitle();
	}
	
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Constants._MENU_DELETE_ACCOUNT:
			// Deleting waits for the user's answer. The confirmation handler gets this activity
			// and can reach selectedAccount and removeAccount through the static accessors.
			CommonBase.confirm(this, getResources().getString(R.string.delete_account_msg), new DeleteAccountConfirm(this));
			break;
		case Constants._MENU_EDIT_ACCOUNT:
		
			
			fillRequestInfo(selectedAccount);
			Bundle b = new Bundle();
		    b.putByte("financialType", Enumeration.eFINANCIALACCOUNTType.convertToByte(financialType));
			navigateTo("ACCOUNT_EDIT", b);
			break;
		}
		
		// Returns true for every item, including ids that no case handles.
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 1 and 11 match the last two cases in onOptionsItemSelected.
		menu.add(1,1,1,R.string.appSettings).setIcon(R.drawable.settings_128_icon);
		menu.add(1,11,0,R.string.command_list).setIcon(R.drawable.menu_icon);
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent i;
		// Looks up the adapter row at the selected item id; its toString is used below as a title.
		Object selectedRow = this.getListAdapter().getItem((int)this.getSelectedItemId());
		boolean result = true;
		
		switch (item.getItemId()) {
		case Constants._MENU_EDIT_ACCOUNT:
     		{
    			
    			this.getSelectedAccountInfo(selectedRow.toString());
    			
    	
    			this.navigateTo("ACCOUNT_EDIT");
     		}
     		break;
		case Constants._MENU_DELETE_ACCOUNT:
			// Finds the entry whose title equals the row text, deletes it, then rebuilds the
			// adapter so its row disappears.
			this.deleteAccount(this.getSelectedAccountInfo(selectedRow.toString()));
			this.setListAdapter(this.buildAccountAdapter());
			break;
		case Constants._MENU_ADD_ACCOUNT:
			{
				this.getSelectedAccountInfo(selectedRow.toString());
				
				getRequestInfo().AccountNumber="";
				getRequestInfo().AccountTitle="";
				getRequestInfo().CardAccountType=1;
				this.navigateTo("ACCOUNT_NEW");
			}
			break;
		
			
		
		// Both of these entries start the next screen, close this one and return true. Cases that
		// end with break reach the final return false.
		case 1:
			
			 i = new Intent(this,ConfigurationsList.class);
			startActivity(i);
			this.finish();
			return result;
		
		case 11:
			i = new Intent(this, CommandList.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			this.finish();
			return result;
		default:
			break;
		}
		return false;
	}
	/**
	 * SQL errors are printed and not rethrown, and the list is not rebuilt here.
	 */
	private void deleteAccount(TicalAccountInfo item) {
		try {
			dao.delete(item);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Returns the first stored entry whose title column equals the given text. Returns null when
	 * nothing matches or the query throws.
	 */
	public TicalAccountInfo getSelectedAccountInfo(String title)
	{
		TicalAccountInfo info = null;
		try {
			QueryBuilder<TicalAccountInfo,Integer> qb =dao.queryBuilder();
			qb.where().eq("title", title);
			PreparedQuery<TicalAccountInfo> pq = qb.prepare();
			info = dao.queryForFirst(pq);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return info;
	}
	
	
	
	
}
