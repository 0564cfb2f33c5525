/*
 * Acts only after a change: the before and during hooks are empty. afterTextChanged reruns the
 * same visibility update that CardFieldFocusListener triggers on focus changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import dml.pcms.mpc.droid.prz.ui.TransferMoneyCardActivity;

/**
 * Destination card field of TransferMoneyCardActivity: each change shows or hides the card
 * details (CVV2, expiry) for the number typed.
 */
public class DestinationCardTextWatcher implements TextWatcher {
	private TransferMoneyCardActivity activity;

	public DestinationCardTextWatcher(TransferMoneyCardActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// Runs on every edit, including each typed digit, so the visibility follows the number as
		// it grows.
		TransferMoneyCardActivity.invokeUpdateCardFieldVisibility(activity);
	}
}
