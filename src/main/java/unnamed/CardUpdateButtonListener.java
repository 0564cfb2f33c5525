/*
 * Joins the selected cards' texts into the request parameters, then navigates on.
 */
package unnamed;

import android.view.View;

import java.util.List;

import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ENCardUpdateListActivity;

/**
 * Next button of ENCardUpdateListActivity: the ticked cards go on as the request parameters
 * ("card#card#...") with "OK".
 */
public class CardUpdateButtonListener implements View.OnClickListener {
	private ENCardUpdateListActivity activity;

	public CardUpdateButtonListener(ENCardUpdateListActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		List<CardItem> selected = activity.cardAdapter.getSelectedCardAdapterVOs();
		// With nothing selected the click does nothing, and no message is shown.
		if (selected.isEmpty())
			return;
		StringBuilder parameters = new StringBuilder();
		// Each text gets a trailing '#': cards "A" and "B" give "A#B#", in the order of the
		// selection list.
		for (CardItem card : selected)
			parameters.append(card.getText()).append("#");
		activity.getRequestInfo().Parameters = parameters.toString();
		activity.navigateTo("OK");
	}
}
