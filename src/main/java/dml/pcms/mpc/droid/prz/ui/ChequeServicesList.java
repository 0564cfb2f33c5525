/*
 * Builds the cheque-services menu for the card chosen on the previous screen. Each tap becomes a
 * numeric command on the shared request info before the next screen opens. onCreate looks up the
 * card by the request's CardNumber and keeps its card type in value. It then clears the
 * command-specific request fields, and only after that builds the adapter. onListItemClick
 * recovers the tapped label from the adapter row's toString and compares it with the localized
 * titles, so the labels added in createAdapter and the titles matched there must stay in step.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.sqlite.CardInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.List;

public class ChequeServicesList extends BaseListActivity {
	private Dao<CardInfo, Integer> cardBc;
	private DataBaseHelper helper;
	private List<CardInfo> cards;
	private String value = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		android.widget.ListAdapter adapter;
		try {
			helper = new DataBaseHelper(this);
			cardBc = helper.getCardInfoDao();

			// Looks up the stored card whose cardNumber equals the request's CardNumber; no match
			// leaves cards empty and value null.
			cards = cardBc
					.query(cardBc
							.queryBuilder()
							.where()
							.eq("cardNumber", getRequestInfo().CardNumber)
							.prepare());
			if (cards.size() > 0) {
				value = cards.get(0).getCardType() + "";
			}
			// Resets the per-command fields but keeps CardNumber, so screens opened from this menu
			// still know which card they act on.
			clearRequestInfo();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception ex) {
		}
		adapter = createAdapter();
		setListAdapter(adapter);
	}

	/**
	 * Takes the text after the last '=' and drops its final character, e.g. "x=1, label=Block}"
	 * gives "Block"; a label containing '=' is cut short, and an empty input throws
	 * StringIndexOutOfBoundsException.
	 */
	public String getSelectedString(String value) {
		String[] parts = value.split("=");
		return parts[(parts.length - 1)].substring(
				0,
				(parts[(parts.length - 1)].length() - 1));
	}

	private android.widget.ListAdapter createAdapter() {
		final ListAdapter adapterList = new ListAdapter();
		if (value == null)
			value = "1";
		// The two string literals here differ, so this comparison is false and none of these five
		// entries are added to the list.
		if ("keshavarzi".equals("maskan")) {

			adapterList.addImageValue(R.drawable.chequeconfirm, ChequeServicesList.this.getString(R.string.TITLE_CHEQUE_CONFRIM_AMOUNT));
			adapterList.addImageValue(R.drawable.chequerequest,	ChequeServicesList.this.getString(R.string.TITLE_CHEQUE_ISSUE_REUQEST));
			adapterList.addImageValue(R.drawable.last3trans, ChequeServicesList.this.getString(R.string.TITLE_CHEQUE_ISSUE_REPORT));
			adapterList.addImageValue(R.drawable.block,	ChequeServicesList.this.getString(R.string.TITLE_CHEQUE_BLOCK));

			adapterList.addImageValue(R.drawable.status, ChequeServicesList.this.getString(R.string.TITLE_CHEQUE_STATUS));

		}
		return new SimpleAdapter(
				ChequeServicesList.this, adapterList.getList(),
				getListLayout(), new String[] { "label", "icon" }, new int[] {
						R.id.label, R.id.icon });
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		final Object o = this.getListAdapter().getItem(position);
		final String selectedPart = getSelectedString(o.toString());

		// The tapped label picks the command code stored on the shared request info before
		// navigating; each title is matched with equals except the status title, which is matched
		// with endsWith.
		if (selectedPart.equals(ChequeServicesList.this.getString(R.string.TITLE_CHEQUE_CONFRIM_AMOUNT))) {

			getRequestInfo().Command = 96;
			navigateTo(ChequeSerial.class);

		} else if (selectedPart
				.equals(ChequeServicesList.this.getString(R.string.TITLE_CHEQUE_ISSUE_REUQEST))) {
			getRequestInfo().Command = 95;
			navigateTo(ChequeIssueRequest.class);

		} else if (selectedPart
				.equals(ChequeServicesList.this.getString(R.string.TITLE_CHEQUE_ISSUE_REPORT))) {
			getRequestInfo().Command = 93;
			// Passing issendmode "true" opens EmailList in send mode, whereas the settings menu
			// opens it with "false".
			final Bundle bundle = new Bundle();
			bundle.putString("issendmode", "true");
			navigateTo(EmailList.class, bundle);

		}

		else if (selectedPart.endsWith(ChequeServicesList.this.getString(R.string.TITLE_CHEQUE_STATUS))) {

			getRequestInfo().Command = 92;
			navigateTo(ChequeSerial.class);

		} else if (selectedPart
				.equals(ChequeServicesList.this.getString(R.string.TITLE_CHEQUE_BLOCK))) {
			getRequestInfo().Command = 94;
			navigateTo(ChequeSerial.class);

		}

	}

	public void setRequestinfo() {

		CommandRequestInfo ri = getRequestInfo();
		this.getRequestInfo().CardNumber = ri.CardNumber;
		this.getRequestInfo().CardTitle = ri.CardTitle;
		this.getRequestInfo().Cvv2 = ri.Cvv2;
		this.getRequestInfo().destinationType = ri.destinationType;
		this.getRequestInfo().ExpireDate = ri.ExpireDate;
		this.getRequestInfo().TrackingCode = ri.TrackingCode;
		this.getRequestInfo().AccountNumber = ri.AccountNumber;
		this.getRequestInfo().Informations = ri.Informations;
		this.getRequestInfo().Parameters = ri.Parameters;
		this.getRequestInfo().Alias = ri.Alias;

	}

	/**
	 * Leaves CardNumber, AccountNumber, CardTitle and the other identity fields untouched; only
	 * the command-specific fields are reset.
	 */
	private void clearRequestInfo() {

		this.getRequestInfo().Parameters = "";
		this.getRequestInfo().Command = 0;
		this.getRequestInfo().Informations = "";
		this.getRequestInfo().Password = "";
		this.getRequestInfo().TrackingCode = "";

	}
}
