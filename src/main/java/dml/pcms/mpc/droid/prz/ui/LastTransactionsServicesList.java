/*
 * Lists the report services available for the current card, built from the semicolon-separated
 * service codes in the shared request info, and routes each tap to a screen after setting its
 * command number. onCreate looks the card up in the local ORMLite database and clears the
 * command-related request fields before the adapter is built. The has* flags are set by
 * buildAdapter and decide which rows appear. The options menu opens the configuration list or
 * returns to the command list.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.sqlite.CardInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;

import java.sql.SQLException;
import java.util.List;

public class LastTransactionsServicesList extends BaseListActivity {
	private List<CardInfo> cardInfos;
	private Dao<CardInfo, Integer> cardInfoDao;
	private DataBaseHelper dbHelper;
	private String cardType = null;
	boolean hasSendToMail = false;
	boolean hasTransactions = false;
	boolean hasSubsidies = false;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setTitleTypeFaceWithText(getString(R.string.reports_items_report));
		try {
			dbHelper = new DataBaseHelper(this);
			cardInfoDao = dbHelper.getCardInfoDao();
			QueryBuilder<CardInfo, Integer> cardInfoQB = cardInfoDao
					.queryBuilder();
			Where<CardInfo, Integer> cardInfoWhere = cardInfoQB.where();
			cardInfoWhere.eq("cardNumber", getRequestInfo().CardNumber);
			PreparedQuery<CardInfo> cardInfoPQ = cardInfoQB.prepare();
			// The query matches rows by cardNumber equality. cardType takes the type of the first
			// row only when at least one row matches; otherwise it stays null.
			cardInfos = cardInfoDao.query(cardInfoPQ);
			if (cardInfos.size() > 0)
				cardType = cardInfos.get(0).getCardType() + "";

			// The reset sits inside the try, so a failed lookup skips it and the request keeps its
			// previous command and parameters.
			resetRequestInfo();
		} catch (SQLException e1) {
			e1.printStackTrace();
		} catch (Exception e) {

		}

		setListAdapter(buildAdapter());
	}

	public String getSelectedString(String str) {
		// Reads a row's label from its string form by taking the text after the last '=' and
		// dropping its final character, so "{icon=7, label=Bills}" yields "Bills". There must be
		// at least one character after the last '='.
		String[] stritems = str.split("=");
		return stritems[stritems.length - 1].substring(0,
				stritems[stritems.length - 1].length() - 1);
	}

	private android.widget.ListAdapter buildAdapter() {
		ListAdapter adapter = new ListAdapter();

		// Each service entry starts with a two-character service code
		String servicesText = getRequestInfo().services;
		if (!servicesText.equals("")) {
			// Only the first two characters of each entry are compared, so an entry shorter than
			// two characters throws. Codes matching none of the three services are ignored; for
			// "01x;05y" only "01" and "05" are checked.
			String[] services = servicesText.split(";");
			for (int i = 0; i <= services.length - 1; i++) {
				String code = services[i].substring(0, 2);
				if (code.equals(Enumeration.ServiceITEM.SEND_TO_MAIL.getValue()))
					hasSendToMail = true;
				else if (code.equals(Enumeration.ServiceITEM.GET_TRANSACTIONS.getValue()))
					hasTransactions = true;
				else if (code.equals(Enumeration.ServiceITEM.SUBSIDIES.getValue()))
					hasSubsidies = true;
			}
		}

		// The transactions code enables four rows at once, and the order of the calls here is the
		// order in which the rows are shown.
		if (hasTransactions) {
			adapter.addImageValue(R.drawable.report_last_evouchers,
					getString(R.string.TITLE_LAST_E_VOUCHER_TRANSACTIONS));
			adapter.addImageValue(R.drawable.report_last_bills,
					getString(R.string.title_last_bills));
			adapter.addImageValue(R.drawable.report_last_transfers,
					getString(R.string.title_last_transfers));
			adapter.addImageValue(R.drawable.report_last_transactions,
					getString(R.string.TITLE_GET_TRANSACTIONS));
		}

		if (hasSendToMail)
			adapter.addImageValue(R.drawable.email,
					getString(R.string.TITLE_SEND_TO_MAIL));

		if (hasSubsidies)
			adapter.addImageValue(R.drawable.report_subsidies,
					getString(R.string.TITLE_SUBSIDIES));

		// Each row map exposes "label" and "icon", which are bound to R.id.label and R.id.icon in
		// the list layout.
		return new SimpleAdapter(this, adapter.getList(),
				getListLayout(), new String[] { "label", "icon" }, new int[] {
						R.id.label, R.id.icon });
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		String selected = getSelectedString(l.getItemAtPosition(position).toString());

		// Each title check is a separate if. Every branch sets Command before navigateTo, so the
		// next screen sees the matching command number.
		if (selected.equals(getString(R.string.TITLE_LAST_E_VOUCHER_TRANSACTIONS))) {

			getRequestInfo().Command = 99;
			navigateTo("cmdthreelastevoucher");
		}

		if (selected.equals(getString(R.string.title_last_bills))) {

			getRequestInfo().Command = 88;
			navigateTo("treelastbills");
		}
		if (selected.equals(getString(R.string.title_last_transfers))) {

			getRequestInfo().Command = 87;
			navigateTo("treelasttransfers");
		}

		if (selected.equals(getString(R.string.TITLE_GET_TRANSACTIONS))) {
			getRequestInfo().Command = 104;

			// Appends the card account type, as text, to the request parameters before opening the
			// transaction screen.
			getRequestInfo().AddParameter(
					String.valueOf(getRequestInfo().CardAccountType));

			navigateTo("treelasttransaction");
		}

		if (selected.equals(getString(R.string.TITLE_SEND_TO_MAIL))) {
			getRequestInfo().Command = 113;

			Bundle extras = new Bundle();
			// The send-to-mail screen receives issendmode as the string "true", not as a boolean.
			extras.putString("issendmode", "true");

			navigateTo("sendtomail", extras);
		}
		

		if (selected.equals(getString(R.string.TITLE_SUBSIDIES))) {

			getRequestInfo().Command = 97;
			navigateTo("cmdsubcide");
		}
	}

	/**
	 * Set data to RequestInfo
	 */
	public void setRequestinfo() {
		CommandRequestInfo requestInfo = getRequestInfo();

		getRequestInfo().CardNumber = requestInfo.CardNumber;
		getRequestInfo().CardTitle = requestInfo.CardTitle;
		getRequestInfo().Cvv2 = requestInfo.Cvv2;
		getRequestInfo().destinationType = requestInfo.destinationType;
		getRequestInfo().ExpireDate = requestInfo.ExpireDate;
		getRequestInfo().TrackingCode = requestInfo.TrackingCode;
		getRequestInfo().AccountNumber = requestInfo.AccountNumber;
		getRequestInfo().Informations = requestInfo.Informations;
		getRequestInfo().Parameters = requestInfo.Parameters;
		getRequestInfo().Alias = requestInfo.Alias;

	}

	private void resetRequestInfo() {
		// Fields are reset to empty strings and command 0 rather than null.
		getRequestInfo().Parameters = "";
		getRequestInfo().Command = 0;
		getRequestInfo().Informations = "";
		getRequestInfo().Password = "";
		getRequestInfo().TrackingCode = "";
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.FIRST, 1, 1, R.string.menu_configuration_list)
				.setIcon(R.drawable.config);
		menu.add(Menu.FIRST, 2, 0, R.string.menu_current_menu)
				.setIcon(R.drawable.home);

		return true;
	} 

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case 1:
			Intent intent = new Intent(this, ConfigurationsList.class);
			startActivity(intent);
			break;
		case 2:
			Intent intent2 = new Intent(this, CommandList.class);
			// CLEAR_TOP returns to an existing CommandList instead of stacking a new one on top of
			// this screen.
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			break;

		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}
}
