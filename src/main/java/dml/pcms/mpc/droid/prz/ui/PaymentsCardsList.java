/*
 * Builds the list from CardInfo or AccountInfo rows, depending on the request's isPaymentCardMode,
 * and keeps only entries of type 2. Each shown entry's number goes into paymentNumbers in row
 * order. A tap on the add row moves to "paymentcard" for typing a number. Any other tap puts the
 * matching number into the request's Parameters and moves to "payment". The list is built only in
 * onCreate.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.sqlite.AccountInfo;
import dml.pcms.mpc.droid.prz.sqlite.CardInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks what the payment (command 111, set by ServicesList) goes to: a stored payment card
 * (paymentType 8) or payment account (12), or a new number typed on PaymentCardActivity. The
 * chosen number becomes the first request parameter.
 */
public class PaymentsCardsList extends BaseListActivity {

	private DataBaseHelper helper;
	private Dao<CardInfo, Integer> cardBc;
	private Dao<AccountInfo, Integer> accountBc;
	// numbers of the listed payment cards or accounts, in row order after the "new" row
	private List<String> paymentNumbers;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			helper = new DataBaseHelper(this);
			cardBc = helper.getCardInfoDao();
			accountBc = helper.getAccountInfoDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		setListAdapter(createAdapter());
	}

	/**
	 * Row 0 is the "new payment" row; then every stored card or account of type 2 (payment).
	 */
	private android.widget.ListAdapter createAdapter() {
		ListAdapter listItem = new ListAdapter();
		paymentNumbers = new ArrayList<String>();

		try {
			if (getRequestInfo().isPaymentCardMode()) {
				listItem.addImageValue(R.drawable.add, getString(R.string.TITLE_NEW_CARD_PAYMENT));
				// Only titles are shown; the numbers are kept in paymentNumbers, so the full
				// number never appears in the list.
				for (CardInfo card : cardBc.queryForAll()) {
					if (card.getCardType() == 2) {
						listItem.addImageValue(R.drawable.payment, card.getTitle());
						paymentNumbers.add(card.getCardNumber(this));
					}
				}
			} else {
				listItem.addImageValue(R.drawable.add, getString(R.string.TITLE_NEW_ACCOUNT_PAYMENT));
				for (AccountInfo account : accountBc.queryForAll()) {
					if (account.getAccountType() == 2) {
						listItem.addImageValue(R.drawable.payment, account.getTitle());
						paymentNumbers.add(account.getAccountNumber(this));
					}
				}
			}
		} catch (SQLException e) {
			// After a query failure, the rows and numbers added so far stay, still matched by
			// position.
			e.printStackTrace();
		}

		return new SimpleAdapter(this, listItem.getList(), getListLayout(), new String[] { "label", "icon" },
				new int[] { R.id.label, R.id.icon });
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		if (position == 0) {
			navigateTo("paymentcard");
		} else {
			// Example: with payment cards "Home" and "Shop", tapping position 2 puts Shop's number
			// into the request as its only parameter.
			getRequestInfo().Parameters = paymentNumbers.get(position - 1);
			navigateTo("payment");
		}
	}
}
