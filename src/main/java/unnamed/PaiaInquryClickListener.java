/*
 * Blocks empty input with a long toast. Otherwise it sets Parameters from the activity's helper
 * and navigates.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.ui.PaiaInquryActivity;

/**
 * Inquiry button of PaiaInquryActivity: a filled-in field goes on with "OK" and "input#" as the
 * parameters.
 */
public class PaiaInquryClickListener implements View.OnClickListener {
	private PaiaInquryActivity activity;

	public PaiaInquryClickListener(PaiaInquryActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// trim() makes input of only spaces count as empty.
		if (PaiaInquryActivity.inquiryInputOf(activity).getText().toString().trim().length() == 0) {
			Toast.makeText(v.getContext(), activity.getString(R.string.error_field_required), Toast.LENGTH_LONG).show();
		} else {
			activity.getRequestInfo().Parameters = PaiaInquryActivity.parametersOf(activity);
			PaiaInquryActivity.navigate(activity, "OK");
		}
	}
}
