/*
 * Toggles the clicked row's CardItem, updates selectedCards to match, then refreshes the list so
 * the row's check box shows the new state.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ENCardUpdateListActivity;

/**
 * Item click on ENCardUpdateListActivity's list: ticks or unticks the card of that row, as its
 * check box does.
 */
public class CardItemClickListener implements AdapterView.OnItemClickListener {
	private ENCardUpdateListActivity activity;

	public CardItemClickListener(ENCardUpdateListActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CardItem card = activity.cardAdapter.getItem(position);
		card.setChecked(!card.isChecked());
		if (card.isChecked())
			activity.cardAdapter.selectedCards.add(card);
		else
			activity.cardAdapter.selectedCards.remove(card);
		// Needed because the click changes the model, not the CheckBox view, and the row shows the
		// new state only after the adapter rebinds it.
		activity.cardAdapter.notifyDataSetChanged();
	}
}
