/*
 * Lists merchants from the MerchantInfo DAO in a SimpleAdapter with a leading add row.
 * createAdapter refills merchantList each time it runs (onCreate, onResume and after a delete).
 * Rows map to merchantList by position minus one, so the field must be refreshed together with the
 * adapter. A long press stores the chosen row in merchantInfo for onContextItemSelected, which
 * either deletes it and rebuilds the list or sends its id on with navigateTo("OK").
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
import dml.pcms.mpc.droid.prz.sqlite.MerchantInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.List;

/**
 * Lists the stored merchant ids under a leading "new merchant" row. A tap opens MerchantActivity
 * with the id under "merchantid" (empty for a new one); a long press offers delete and edit.
 */
public class MerchantList extends BaseListActivity {

	private Dao<MerchantInfo, Integer> merchantBc;

	/**
	 * Row chosen by the last long press; read later by onContextItemSelected.
	 */
	private MerchantInfo merchantInfo;
	private DataBaseHelper helper;
	/**
	 * Holds the rows shown at positions 1..n, in the same order.
	 */
	private List<MerchantInfo> merchantList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			helper = new DataBaseHelper(this);
			merchantBc = helper.getMerchantInfoDao();

			setListAdapter(createAdapter());
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		registerForContextMenu(getListView());
	}

	private android.widget.ListAdapter createAdapter() {
		ListAdapter listItem = new ListAdapter();

		// The add row goes first, which puts every list position one ahead of its merchantList
		// index.
		listItem.addImageValue(R.drawable.add, getString(R.string.TITLE_NEW_MERCHANT));

		try {
			// If the query throws, merchantList keeps its previous value (null on the first run)
			// and only the add row is shown.
			merchantList = merchantBc.queryForAll();

			for (MerchantInfo info : merchantList) {
				listItem.addImageValue(R.drawable.mechant, info.getMerchantId());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// Maps each row's "label" and "icon" entries onto the R.id.label and R.id.icon views of
		// the list layout.
		return new SimpleAdapter(this, listItem.getList(), getListLayout(), new String[] { "label", "icon" },
				new int[] { R.id.label, R.id.icon });
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Row 0 is the "new merchant" row; the others follow merchantList.
		Bundle extras = new Bundle();
		// Example: with merchants A and B stored, tapping position 2 sends B's id.
		if (position == 0)
			extras.putString("merchantid", "");
		else
			extras.putString("merchantid", merchantList.get(position - 1).getMerchantId());
		navigateTo("OK", extras);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Rebuilding here makes rows added or edited in the next screen appear on return; it also
		// replaces the adapter built in onCreate, since onResume follows it.
		setListAdapter(createAdapter());
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = ((AdapterView.AdapterContextMenuInfo) menuInfo);

		// The add row gets no items, so no menu opens for it and merchantInfo keeps its earlier
		// value.
		if (info.position != 0) {
			merchantInfo = merchantList.get(info.position - 1);

			menu.setHeaderTitle(merchantInfo.getMerchantId());
			menu.add(0, Constants._MENU_DELETE_MERCHANT, 1, getString(R.string.MENU_DELETE_MERCHANT));
			menu.add(0, Constants._MENU_EDIT_MERCHANT, 2, getString(R.string.MENU_EDIT_MERCHANT));

			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Constants._MENU_DELETE_MERCHANT:
			try {
				merchantBc.delete(merchantInfo);
			} catch (SQLException ex) {
				ex.printStackTrace();
			}
			// The list is rebuilt even when the delete failed, so it always shows what the table
			// holds.
			setListAdapter(createAdapter());
			break;
		case Constants._MENU_EDIT_MERCHANT:
			Bundle extras = new Bundle(1);
			extras.putString("merchantid", merchantInfo.getMerchantId());
			navigateTo("OK", extras);
			break;
		}

		// Returns true for every item, so the selection is always treated as handled here.
		return true;
	}
}
