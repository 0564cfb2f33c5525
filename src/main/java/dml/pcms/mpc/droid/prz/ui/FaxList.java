/*
 * Shows the saved fax contacts as a list headed by a fixed "new fax" row and opens FaxActivity
 * with the number to send to. createAdapter reads every FaxInfo row into faxList and builds the
 * rows in that order, so list position n maps to faxList index n-1. A tap turns the row's map text
 * back into its title and looks the contact up by title. A long press stores the pressed contact
 * in faxInfo, and the menu handler then deletes or edits it. The adapter is rebuilt on resume and
 * after a delete, so rows and faxList stay in step.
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
import dml.pcms.mpc.droid.prz.sqlite.FaxInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.List;

public class FaxList extends BaseListActivity {

	// Fax dao
	private Dao<FaxInfo, Integer> faxBc;

	/**
	 * Contact chosen by the last long press. onCreateContextMenu sets it and onContextItemSelected
	 * reads it, so the menu must be built before an item is picked.
	 */
	private FaxInfo faxInfo;
	private DataBaseHelper helper;
	/**
	 * Rows from the last query, in adapter order after the header row; every createAdapter call
	 * replaces it.
	 */
	private List<FaxInfo> faxList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// call base function
		super.onCreate(savedInstanceState);

		// define list to display data's in that
		try {

			// create new instance of data base helper
			helper = new DataBaseHelper(this);

			// get a instance of fax dao
			faxBc = helper.getFaxInfoDao();

			// create graphic data
			android.widget.ListAdapter adapter = createAdapter();

			// set list adapter for list object
			setListAdapter(adapter);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		// Long presses on any row reach onCreateContextMenu, which itself skips the header row.
		registerForContextMenu(getListView());
	}

	/*
	 * Function's used to create list data's
	 */
	private android.widget.ListAdapter createAdapter() {
		// new instance of ListAdapter class
		ListAdapter adapterList = new ListAdapter();

		// add new fax title to list
		adapterList.addImageValue(R.drawable.add, getString(R.string.TITLE_NEW_FAX));

		// get fax contact's
		try {

			// query fax contact from table
			faxList = faxBc.queryForAll();

			// add fax contact's title
			for (FaxInfo info : faxList) {

				// add item to list
				adapterList.addImageValue(R.drawable.fax, info.getTitle());
			}

		} catch (SQLException e) {
			// If the query fails, the list holds only the new fax row, and faxList keeps whatever
			// the previous call stored.
			e.printStackTrace();
		}

		// create list data's
		return new SimpleAdapter(this, adapterList.getList(), getListLayout(), new String[] { "label", "icon" },
				new int[] { R.id.label, R.id.icon });
	}

	/*
	 * Function's used to get string from selected item ex : {icon=1, label=Word}
	 * result : Word
	 */
	public String getSelectedString(String input) {

		// split string by "="
		String[] strArray = input.split("=");

		// get last item in array and remove its last character
		return strArray[strArray.length - 1].substring(0, strArray[strArray.length - 1].length() - 1);
	}

	/*
	 * Function's on the list item click
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Call base function
		super.onListItemClick(l, v, position, id);

		// get selected item object
		Object o = this.getListAdapter().getItem(position);

		// get string from selected object
		String selected = this.getSelectedString(o.toString());

		// get fax information
		FaxInfo faxinfo = getSelectedFaxInfo(selected);

		// check for which item's selected
		if (selected.endsWith(this.getString(R.string.TITLE_NEW_FAX))) {
			// open fax screen with an empty number
			Bundle extras = new Bundle();
			// The header row sends an empty number, so FaxActivity opens blank; the title lookup
			// above is used only by the other branch.
			extras.putString("number", "");
			navigateTo(FaxActivity.class, extras);
		} else {
			// open fax screen with the selected number
			Bundle extras = new Bundle();
			// faxinfo is the first row whose title equals the tapped label, so when two contacts
			// share a title, tapping either one opens the first one's number.
			extras.putString("number", faxinfo.getNumber());
			navigateTo(FaxActivity.class, extras);
		}
	}

	/*
	 * Function used to get fax info by its title
	 */
	public FaxInfo getSelectedFaxInfo(String faxTitle) {

		// create a null fax info object
		FaxInfo fax = null;

		// Returns null when no title matches or when the query throws, since the exception is only
		// printed.
		try {

			// create fax object
			fax = faxBc.queryForFirst(faxBc.queryBuilder().where().eq("title", faxTitle).prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return fax;
	}

	/*
	 * The function used to call on resume event
	 */
	@Override
	protected void onResume() {
		// call base function
		super.onResume();

		// create list data's
		setListAdapter(createAdapter());
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		// define a adapter context menu info
		AdapterView.AdapterContextMenuInfo info = ((AdapterView.AdapterContextMenuInfo) menuInfo);

		// Position 0 is the new fax row and gets no items. Other positions index faxList one
		// lower, e.g. the third row (position 2) is faxList.get(1).
		if (info.position != 0) {
			// get selected fax item
			faxInfo = faxList.get(info.position - 1);

			// set header title
			menu.setHeaderTitle(faxInfo.getTitle());

			// define delete fax context menu item
			menu.add(0, Constants._MENU_DELETE_FAX, 1, this.getString(R.string.MENU_DELETE_FAX));

			// define edit fax context menu
			menu.add(0, Constants._MENU_EDIT_FAX, 2, this.getString(R.string.MENU_EDIT_FAX));

			// call base function
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}

	/*
	 * Function's used to selecte context menu item
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// check for selected user's menu item
		switch (item.getItemId()) {

		// user's selected delete menu
		case Constants._MENU_DELETE_FAX:

			// call delete fax item function
			deleteFaxInfo(faxInfo);

			// display new list data
			setListAdapter(createAdapter());

			// The adapter rebuilt just above re-queries faxList, which keeps later
			// position-to-contact lookups aligned with the rows on screen.
			break;
		// user's selected edit menu
		case Constants._MENU_EDIT_FAX:
			// open fax screen with the selected number
			Bundle extras = new Bundle(1);

			// Edit opens the same fax screen as a tap, prefilled with the long-pressed contact's
			// number.
			extras.putString("number", faxInfo.getNumber());
			navigateTo(FaxActivity.class, extras);
			break;

		}

		// Returns true for any item id, so ids that match neither case are also reported as
		// handled.
		return true;
	}

	/*
	 * Function used to delete selected fax info from database
	 */
	private void deleteFaxInfo(FaxInfo info) {
		try {
			// Delete failures are only printed; the list rebuilt afterwards shows whether the row
			// is gone.
			faxBc.delete(info);
		} catch (SQLException ex) {
			ex.printStackTrace();
		}
	}
}
