/*
 * Clears the other option whenever this one becomes checked, giving the pair single-choice
 * behaviour by hand.
 */
package unnamed;

import android.widget.CompoundButton;

import dml.pcms.mpc.droid.prz.ui.SendTransactionToFax;

/**
 * The first fax option of SendTransactionToFax: the two radio buttons sit in no RadioGroup, so
 * checking this one unchecks the second.
 */
public class FaxOptionCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private SendTransactionToFax activity;

	public FaxOptionCheckedListener(SendTransactionToFax activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reacting only to true also prevents a loop: the other button's change to false fires its
		// listener, which then does nothing.
		if (isChecked)
			SendTransactionToFax.getFaxSecondRadio(activity).setChecked(false);
	}
}
