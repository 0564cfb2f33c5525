/*
 * Ignores which view changed and whether focus was gained or lost: every change reruns the
 * activity's visibility update.
 */
package unnamed;

import android.view.View;

import dml.pcms.mpc.droid.prz.ui.TransferMoneyCardActivity;

/**
 * Focus changes on TransferMoneyCardActivity's fields: the card details (CVV2, expiry) are shown
 * or hidden for the destination card entered so far.
 */
public class CardFieldFocusListener implements View.OnFocusChangeListener {
	private TransferMoneyCardActivity activity;

	public CardFieldFocusListener(TransferMoneyCardActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		// Shares this update with DestinationCardTextWatcher, so moving focus and typing lead to
		// the same visibility logic.
		TransferMoneyCardActivity.invokeUpdateCardFieldVisibility(activity);
	}
}
