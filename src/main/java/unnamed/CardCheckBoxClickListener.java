/*
 * Keeps a CardItem's checked flag and the adapter's selectedCards in step with the check box
 * state.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ENCardUpdateListActivity$CardAdapter;

/**
 * Check box of a card row: the card in the box's tag follows the box and joins or leaves the
 * adapter's selected cards.
 */
public class CardCheckBoxClickListener implements View.OnClickListener {
	private ENCardUpdateListActivity$CardAdapter adapter;

	public CardCheckBoxClickListener(ENCardUpdateListActivity$CardAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		// The box's tag must be a CardItem, or the cast fails.
		CardItem card = (CardItem) v.getTag();
		card.setChecked(((CheckBox) v).isChecked());
		if (card.isChecked()) {
			// The contains check keeps a card from being added twice when the box is clicked
			// repeatedly.
			if (!adapter.selectedCards.contains(card))
				adapter.selectedCards.add(card);
		} else {
			adapter.selectedCards.remove(card);
		}
	}
}
