/*
 * Checks the top-up form before sending. The mobile number must be exactly 12 characters beginning
 * with "98", and the amount is required only while both its label and its field are visible. A
 * failure shows a short toast and stops; success submits the request and opens "OK".
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.ui.TopUpActivity;

/**
 * Submit button of TopUpActivity: the mobile number must hold 98 and ten digits, and a shown amount
 * field must be filled; then the top-up request (command 61) goes on with "OK".
 */
public class SubmitClickListener implements View.OnClickListener {
	private TopUpActivity activity;

	public SubmitClickListener(TopUpActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String number = TopUpActivity.getMobileNumberEdit(activity).getText().toString();
		// With either view hidden the amount is not required, so an empty amount field then
		// passes.
		boolean amountShown = TopUpActivity.getAmountLabel(activity).getVisibility() == View.VISIBLE
				&& TopUpActivity.getAmountEdit(activity).getVisibility() == View.VISIBLE;
		// Only length and prefix are checked: a 12-character entry starting with "98" passes, an
		// 11-character one fails, and other characters are not looked at here.
		if (number.length() != 12 || !number.startsWith("98")) {
			Toast.makeText(v.getContext(), activity.getString(R.string.enter_valid_mobile_number), Toast.LENGTH_SHORT).show();
		} else if (amountShown && TopUpActivity.getAmountEdit(activity).getText().length() == 0) {
			Toast.makeText(v.getContext(), activity.getString(R.string.specify_amount), Toast.LENGTH_SHORT).show();
		} else {
			TopUpActivity.submitRequest(activity);
			TopUpActivity.navigateToScreen(activity, "OK");
		}
	}
}
