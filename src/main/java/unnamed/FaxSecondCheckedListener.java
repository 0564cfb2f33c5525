/*
 * Unchecks the first option when this one is checked, so the two act as one choice.
 */
package unnamed;

import android.widget.CompoundButton;

import dml.pcms.mpc.droid.prz.ui.SendTransactionToFax;

/**
 * The second fax option of SendTransactionToFax: the two radio buttons sit in no RadioGroup, so
 * checking this one unchecks the first.
 */
public class FaxSecondCheckedListener implements CompoundButton.OnCheckedChangeListener {
	private SendTransactionToFax activity;

	public FaxSecondCheckedListener(SendTransactionToFax activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a change to checked matters; the first button's resulting change to false fires its
		// listener without further effect.
		if (isChecked)
			SendTransactionToFax.getFaxOptionRadio(activity).setChecked(false);
	}
}
