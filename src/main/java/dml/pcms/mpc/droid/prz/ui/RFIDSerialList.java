/*
 * Lists stored RFID serials below a leading "add new serial" row. Tapping that row opens the
 * newserial page with an empty number. Tapping a serial stores its number plus '#' as the request
 * parameters and opens the RFID services page. A long press on a serial offers deletion.
 * serialInfos holds the rows last read by buildSerialAdapter, and the context menu relies on
 * displayed row i matching serialInfos[i - 1].
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.SerialInfo;

import java.sql.SQLException;
import java.util.List;

public class RFIDSerialList extends BaseListActivity {
	private DataBaseHelper dataBaseHelper;
	private Dao<SerialInfo, Integer> serialInfoDao;
	private List<SerialInfo> serialInfos;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleTypeFaceWithText(getString(R.string.selectserial));

		try {
			dataBaseHelper = new DataBaseHelper(this);
			serialInfoDao = dataBaseHelper.getSerialInfoDao();
			this.setListAdapter(buildSerialAdapter());
		} catch (SQLException e) {
			e.printStackTrace();
		}

		registerForContextMenu(this.getListView());
	}

	/**
	 * Row 0 is always the add-new entry, followed by one row per SerialInfo in query order. A
	 * failed query leaves only that first row.
	 */
	private android.widget.ListAdapter buildSerialAdapter() {
		ListAdapter adapter = new ListAdapter();

		adapter.addImageValue(R.drawable.arrow_right, getString(R.string.add_new_serial));

		 try {
			 serialInfos = serialInfoDao.queryForAll();

			 for(SerialInfo serial : serialInfos){
				 adapter.addImageValue(
						 R.drawable.card,
						 serial.getNumber());
			 }
		 }catch (SQLException e) {
			 e.printStackTrace();
		 }	

		// Each row's "label" value goes to R.id.text and its "icon" value to R.id.row_icon.
		return new SimpleAdapter(this, adapter.getList(), getListLayout(),
				new String[] { "label", "icon" }, new int[] {
						R.id.text, R.id.row_icon });
	}

	/**
	 * Takes the text after the last '=' and drops its final character, so a row string such as
	 * "a=1, b=ABC}" yields "ABC".
	 */
	public String getSelectedString(String str) {
		String[] parts = str.split("=");
		return parts[parts.length - 1].substring(0,
				parts[parts.length - 1].length() - 1);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int pos,
			long id) {
		super.onListItemClick(l, v, pos, id);

		String selectedItem = getSelectedString(l.getItemAtPosition(pos)
				.toString());

		// This lookup runs on every tap, but its result is used only in the else branch below.
		SerialInfo selectedSerialInfo = getSelectedRFIDSerialInfo(selectedItem);

		if (selectedItem.endsWith(getString(R.string.add_new_serial))) {
			Bundle bundle = new Bundle();
			bundle.putString("number", "");
			this.navigateTo("newserial", bundle);
		} else {
			// The serial number followed by '#' replaces the whole request parameter string.
			this.getRequestInfo().Parameters = selectedSerialInfo.getNumber() + "#";
			this.navigateTo("rfidservices");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding on every resume shows serials added on the newserial page once the user comes
		// back. On first start the adapter is built twice, here and in onCreate.
		this.setListAdapter(buildSerialAdapter());
	
	}

	/**
	 * Returns the first SerialInfo whose number equals serialNumber, or null when none matches or
	 * the query throws.
	 */
	public SerialInfo getSelectedRFIDSerialInfo(String serialNumber) {
		SerialInfo serial = null;
		try {
			serial = serialInfoDao.queryForFirst(serialInfoDao.queryBuilder().where().eq("number", serialNumber)
					.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return serial;
	}
	
	/**
	 * Set when the context menu opens and read when one of its items is chosen.
	 */
	private SerialInfo selectedSerial;
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

		// Position 0 is the add-new row, which gets no menu. Other positions are shifted down by
		// one to index serialInfos.
		if(info.position!=0){
			selectedSerial = serialInfos.get(info.position - 1);
			menu.setHeaderTitle(selectedSerial.getNumber());
			// Id 20 is the delete action in onContextItemSelected.
			menu.add(0, 20, 1, getString(R.string.delete_serial));
			super.onCreateContextMenu(menu, v, menuInfo);
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 20:
			deleteSerial(selectedSerial);
			// The list is rebuilt right after deleting so that positions and serialInfos stay in
			// step.
			this.setListAdapter(buildSerialAdapter());
			break;
		case 21:
			 
			 Bundle bundle = new Bundle(1);
				bundle.putString("number", selectedSerial.getNumber());
				this.navigateTo("newserial", bundle);
			
			break;
		}

		return true;
	}

	private void deleteSerial(SerialInfo serial) {
		 try {
			 serialInfoDao.delete(serial);
			} catch (SQLException e) {
				e.printStackTrace();
			} 
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {	
		menu.add(1, Menu.FIRST, Menu.FIRST,
				R.string.configurations)
				.setIcon(R.drawable.configuration);
		menu.add(1, Menu.FIRST + 1, Menu.NONE,
				R.string.command_list).setIcon(R.drawable.commands);
		// Both options are handled in onOptionsItemSelected; any other id goes to the base class.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			startActivity(new Intent(this, ConfigurationsList.class));
			break;
		case Menu.FIRST + 1:

			Intent i = new Intent(this, CommandList.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
}
