/*
 * Picks the amount source by the custom field's visibility and rejects an empty amount with a
 * toast. Otherwise it builds the parameters and opens the next page.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.ui.RFIDRechargeActivity;

/**
 * Apply button of RFIDRechargeActivity: the amount comes from the custom field while it is shown,
 * else from the amount spinner; it goes into the parameters, then on with "OK".
 */
public class RechargeClickListener implements View.OnClickListener {
	private RFIDRechargeActivity activity;

	public RechargeClickListener(RFIDRechargeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		EditText customAmount = RFIDRechargeActivity.getCustomAmount(activity);
		String amount;
		// Visibility, not content, picks the source: a hidden custom field is ignored even when it
		// holds text, and INVISIBLE counts as hidden.
		if (customAmount.getVisibility() == View.VISIBLE)
			amount = customAmount.getText().toString().trim();
		else
			amount = RFIDRechargeActivity.getAmountSpinner(activity).getSelectedItem().toString();
		// The custom field is trimmed, so spaces alone count as empty; the spinner item's text is
		// used as given.
		if (amount.length() == 0) {
			Toast.makeText(v.getContext(), activity.getString(R.string.specify_amount), Toast.LENGTH_SHORT).show();
		} else {
			RFIDRechargeActivity.buildParameters(activity, amount);
			RFIDRechargeActivity.openPage(activity, "OK");
		}
	}
}
