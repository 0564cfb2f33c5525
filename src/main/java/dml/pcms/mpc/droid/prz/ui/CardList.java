/*
 * Shows the stored cards as a list whose first row adds a new card and whose other rows are type-1
 * cards and type-2 cards flagged as saved from cards, read through an ORMLite DAO. Tapping a card
 * copies its details into the shared request info and opens the services list, while the add row
 * clears the card fields and opens the card screen. A long press records the card in cardInfo, and
 * the context menu then deletes it or opens it for editing. The card fields in the request info
 * are reset on every create and resume.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.sqlite.CardInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CardList extends BaseListActivity {

	/**
	 * Opened in onCreate and kept so cardBc stays backed by it.
	 */
	private DataBaseHelper helper;
	private Dao<CardInfo, Integer> cardBc;
	/**
	 * Holds the listed cards in row order, one row below their adapter position, because row 0 is
	 * the add row.
	 */
	private List<CardInfo> cardList;
	
	/**
	 * The card last long-pressed, set in onCreateContextMenu and used by onContextItemSelected.
	 */
	private CardInfo cardInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			helper = new DataBaseHelper(this);
			cardBc = helper.getCardInfoDao();
			setListAdapter(createAdapter());
			registerForContextMenu(this.getListView());
			// Clears any card left in the request info by an earlier screen, so nothing is
			// pre-selected.
			clearCardRequestInfo();
		} catch (SQLException e) {
			e.printStackTrace();
		} 		
	}
	
	@Override
	protected void onResume() {
		try {
			super.onResume();
			// Rebuilds the list so cards added, edited or deleted on the card screen show on
			// return.
			setListAdapter(createAdapter());
			registerForContextMenu(this.getListView());
			clearCardRequestInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Takes the text after the last '=' and drops its final character, so "{icon=5, label=My
	 * card}" gives "My card"; the result is a card title only when the label is the last entry in
	 * the map's text.
	 */
	public String getSelectedString(String input) {
		String[] strArray;
		strArray = input.split("=");

		// An input with no '=' is treated as a single segment, and an empty segment makes
		// substring throw.
		return strArray[strArray.length - 1].substring(0,
				strArray[strArray.length - 1].length() - 1);
	}

	private ListAdapter createAdapter() {
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

		HashMap<String, Object> map = new HashMap<String, Object>();

		map.put("label", getString(R.string.TITLE_ADD_CARD));
		map.put("icon", R.drawable.add);
		list.add(map);

		cardList = new ArrayList<CardInfo>();
		try {
			// Re-queried on every call, so the list shows cards added or deleted since the last
			// build; cardList keeps the listed cards, in row order.
			for (CardInfo cardInfo: cardBc.queryForAll()) {
				map = new HashMap<String, Object>();
				// Only type 1 and type-2 cards saved from cards are listed; any other card gets
				// neither a row nor a cardList entry, so rows and cardList stay aligned.
				if(cardInfo.getCardType() == 1) {
					map.put("label", cardInfo.getTitle());
					map.put("icon", R.drawable.cards);
					list.add(map);
					cardList.add(cardInfo);
				} else {
					if(cardInfo.getCardType() == 2) {
						if(cardInfo.isSaveFromCards()) {
							map.put("label", cardInfo.getTitle());
							map.put("icon", R.drawable.payment);
							list.add(map);
							cardList.add(cardInfo);
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return new SimpleAdapter(this, list, getListLayout(),
				new String[] { "label", "icon" }, new int[] { R.id.label,
						R.id.icon });
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		try {
			Object o = this.getListAdapter().getItem(position);
			String selected = getSelectedString(o.toString());
			
			// The add row is recognised by its label text, not by position.
			if(selected.endsWith(getString(R.string.TITLE_ADD_CARD))) {
				getRequestInfo().CardNumber = "";
				getRequestInfo().CardTitle = "";
				navigateTo(CardActivity.class);
			} else {
				// Lookup is by title, so two cards with the same title resolve to the first match.
				CardInfo cardinfo = getSelectedCardInfo(selected);
				setCardRequestInfo(cardinfo);
				navigateTo(ServicesList.class);
			}
		} catch (Exception e) {
			Log.e("Card List Exception", e.getMessage());
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// Row 0 is the add row and gets no menu; any other row maps to cardList index position -
		// 1.
		if(info.position != 0) {
			cardInfo = cardList.get(info.position - 1);
			menu.setHeaderTitle(cardInfo.getTitle());
			// The item ids must match the cases in onContextItemSelected and
			// onOptionsItemSelected.
			menu.add(0, Constants._MENU_DELETE_CARD, 1, getString(R.string.MENU_DELETE_CARD));
			menu.add(0, Constants._MENU_EDIT_CARD, 2, getString(R.string.MENU_EDIT_CARD));

			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Constants._MENU_DELETE_CARD:
			deleteCardInfo(cardInfo);
			// Rebuilds the adapter so the deleted card's row disappears at once.
			setListAdapter(createAdapter());
			break;
		case Constants._MENU_EDIT_CARD:
			setCardRequestInfo(cardInfo);
			Bundle bundle = new Bundle(1);
			// Tells the card screen this is not a payment card.
			bundle.putBoolean("ispaymentcard", false);
			navigateTo(CardActivity.class, bundle);
			// Finishing here means onResume rebuilds the list when the screen is reopened.
			finish();
			break;
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Uses the selected item id as the adapter position; the row text is then resolved to a
		// card by title.
		Object o = this.getListAdapter().getItem(
				(int) CardList.this.getSelectedItemId());
		String selected = getSelectedString(o.toString());
		CardInfo cardInfo = getSelectedCardInfo(selected);
		
		switch (item.getItemId()) {
		case Constants._MENU_DELETE_CARD:
			deleteCardInfo(cardInfo);
			setListAdapter(createAdapter());
			break;
		case Constants._MENU_ADD_CARD:
			getRequestInfo().CardNumber = "";
			getRequestInfo().CardTitle = "";
			navigateTo(CardActivity.class);
			break;
		case Constants._MENU_EDIT_CARD:
			// the add-card row, or no row selected, names no card to edit
			if (cardInfo == null)
				break;
			setCardRequestInfo(cardInfo);
			navigateTo(CardActivity.class);
			finish();
			break;
		}

		// Returns false even for handled items.
		return false;
	}

	private void deleteCardInfo(CardInfo cardInfo) {
		try {
			cardBc.delete(cardInfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	private void setCardRequestInfo(CardInfo cardinfo) {
		// The card number getter is given this activity as a context.
		getRequestInfo().CardNumber = cardinfo.getCardNumber(this);
		getRequestInfo().Cvv2 = cardinfo.getCvv2();
		getRequestInfo().ExpireDate = cardinfo.getExpireDate();
		getRequestInfo().CardTitle = cardinfo.getTitle();
		// Every card selection, and every reset, sets request type 8.
		getRequestInfo().Type = 8;
		getRequestInfo().CardAccountType = cardinfo.getCardType();
	}
	
	private void clearCardRequestInfo() {
		// Resets to empty fields and card account type 1.
		getRequestInfo().CardNumber = "";
		getRequestInfo().Cvv2 = "";
		getRequestInfo().ExpireDate = "";
		getRequestInfo().CardTitle = "";
		getRequestInfo().Type = 8;
		getRequestInfo().CardAccountType = 1;
	}	
	
	/**
	 * Returns null when no card has this title or the query throws SQLException.
	 */
	public CardInfo getSelectedCardInfo(String cardTitle) {
		CardInfo result = null;
		try{
			result = cardBc.queryForFirst(cardBc.queryBuilder().where().eq("title", cardTitle).prepare());
			if (result == null)
				return null;
			// These values are set only on the returned object; no update is called here, so the
			// stored row keeps its own values.
			result.setExpireDate("0");
			result.setCvv2("999");
		} catch (SQLException e){
			e.printStackTrace();
		}
		return result;		
	}	
}
