/*
 * Checks only the length and prefix of the mobile number, then lets DirectTopUp prepare the
 * request before navigating.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.ui.DirectTopUp;

/**
 * Submit button of DirectTopUp: a mobile number of 10 digits (or of 12 with the 98 prefix) lets
 * the top-up request (command 61) go on with "OK".
 */
public class PaymentSubmitListener implements View.OnClickListener {
	private DirectTopUp activity;

	public PaymentSubmitListener(DirectTopUp activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String number = DirectTopUp.getNumberInput(activity).getText().toString();
		// Ten characters pass, and twelve pass only when they start with 98. Eleven, such as a
		// number with a leading 0, fail. The characters themselves are not checked here.
		if (number.length() == 10 || (number.length() == 12 && number.startsWith("98"))) {
			DirectTopUp.prepareRequest(activity);
			DirectTopUp.navigate(activity, "OK");
		} else {
			Toast.makeText(v.getContext(), activity.getString(R.string.enter_valid_mobile_number), Toast.LENGTH_SHORT).show();
		}
	}
}
