/*
 * Shows a fixed menu of six RFID services. On a tap it records the chosen service's command code,
 * with type 8, in the shared request info and then opens the next page. Most choices open
 * rfidservices, account transfer opens etctransfer and buying an e-voucher opens evoucher. The
 * e-voucher choice is refused with a toast when hasNoRFIDCard finds no qualifying card.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.sqlite.CardInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RFIDServicesList extends BaseListActivity {

	private DataBaseHelper dataBaseHelper;
	private Dao<CardInfo, Integer> serialInfoDao;
	private List<CardInfo> serialInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleTypeFaceWithText(getString(R.string.rfid_services));

		this.setListAdapter(buildServicesAdapter());
	}

	private android.widget.ListAdapter buildServicesAdapter() {
		ListAdapter adapter = new ListAdapter();
		// Rows appear in the order added. The first and fifth share the balance icon, and clicks
		// are told apart by label text alone.
		adapter.addImageValue(R.drawable.rfid_balance,
				getString(R.string.financial_balance));
		adapter.addImageValue(R.drawable.rfid_voucher,
				getString(R.string.buy_e_voucher));
		adapter.addImageValue(R.drawable.rfid_activation,
				getString(R.string.activation));
		adapter.addImageValue(R.drawable.rfid_deactivation,
				getString(R.string.deactivation));
		adapter.addImageValue(R.drawable.rfid_balance,
				getString(R.string.activate_ride));
		adapter.addImageValue(R.drawable.card,
				getString(R.string.account_transfer));

		return new SimpleAdapter(this, adapter.getList(), getListLayout(),
				new String[] { "label", "icon" }, new int[] {
						R.id.text, R.id.row_icon });
	}

	/**
	 * Takes the text after the last '=' and drops its final character, so "a=1, b=XYZ}" yields
	 * "XYZ".
	 */
	public String getSelectedString(String str) {
		String[] parts = str.split("=");
		return parts[parts.length - 1].substring(0, parts[parts.length - 1]
				.length() - 1);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int pos, long id) {
		super.onListItemClick(l, v, pos, id);
		String selectedItem = getSelectedString(l.getItemAtPosition(pos)
				.toString());

		// Matching is by label suffix, so test order matters. Deactivation is tested before
		// activation so that, if one label ends with the other, the longer label still reaches its
		// own branch.
		if (selectedItem.endsWith(getString(R.string.financial_balance))) {
		
			this.getRequestInfo().Command = 126;
			this.getRequestInfo().Type = 8;
			this.navigateTo("rfidservices");
		} else if (selectedItem.endsWith(getString(R.string.deactivation))) {
			this.getRequestInfo().Command = 65;
			this.getRequestInfo().Type = 8;
			this.navigateTo("rfidservices");
		} else if (selectedItem.endsWith(getString(R.string.activation))) {
			this.getRequestInfo().Command = 64;
			this.getRequestInfo().Type = 8;
			this.navigateTo("rfidservices");

		} else if (selectedItem.endsWith(getString(R.string.account_transfer))) {
			this.getRequestInfo().Command = -120;
			this.getRequestInfo().Type = 8;
			this.navigateTo("etctransfer");

		} else if (selectedItem.endsWith(getString(R.string.activate_ride))) {
			this.getRequestInfo().Command = -124;
			this.getRequestInfo().Type = 8;
			this.navigateTo("rfidservices");
		} else if (selectedItem.endsWith(getString(R.string.buy_e_voucher))) {

			// The database is read on every tap, so cards stored since the page opened are
			// counted.
			if (hasNoRFIDCard()) {
				Toast.makeText(getBaseContext(),
						getString(R.string.no_rfid_found), Toast.LENGTH_LONG)
						.show();
			} else {
				this.getRequestInfo().Command = 124;
				this.getRequestInfo().Type = 8;
				this.navigateTo("evoucher");
			}
		}
	}

	/**
	 * Counts a card when its type is 1 and one of its semicolon-separated services is non-empty
	 * and begins with "RF". This is the same rule as the recharge page's card list. Returns true
	 * when no card counts, including when the query throws, since the list then stays empty.
	 */
	public Boolean hasNoRFIDCard() {
		List<String> list = new ArrayList<String>();

		try {
			// A new helper and DAO are created on each call and stored in the fields, replacing
			// earlier ones.
			dataBaseHelper = new DataBaseHelper(this);
			serialInfoDao = dataBaseHelper.getCardInfoDao();

			serialInfos = serialInfoDao.queryForAll();
			String[] parts;

			for (CardInfo serial : serialInfos) {
				if (serial.getCardType() == 1) {
					parts = serial.getServices().split(";");
					for (int i = 0; i < parts.length; i++) {
						if (!parts[i].equals("")
								&& parts[i].substring(0, 2).equals("RF")) {

							list.add(serial.getCardNumber(getBaseContext()));
							break;
						}

					}
				}

			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (list.size() == 0) {
			return true;
		}
		return false;
	}

}
