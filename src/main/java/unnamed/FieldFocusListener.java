/*
 * Runs the activity's checkCardBinOf only when a field loses focus; gaining focus is ignored.
 */
package unnamed;

import android.view.View;

import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ENTransferMoneyToAccountActivity;

/**
 * Account and amount fields of ENTransferMoneyToAccountActivity: when one loses the focus the
 * account number entered is checked.
 */
public class FieldFocusListener implements View.OnFocusChangeListener {
	private ENTransferMoneyToAccountActivity activity;

	public FieldFocusListener(ENTransferMoneyToAccountActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		// The check runs once the user leaves a field, not while typing.
		if (!hasFocus)
			ENTransferMoneyToAccountActivity.checkCardBinOf(activity);
	}
}
