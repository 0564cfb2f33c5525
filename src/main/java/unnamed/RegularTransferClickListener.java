/*
 * Handles the submit tap on a ViewRegularTransfer screen: only when the screen's validate check
 * passes does it replace the request parameters with the screen's request string and open the "OK"
 * screen.
 */
package unnamed;

import android.view.View;

import dml.pcms.mpc.droid.prz.ui.ViewRegularTransfer;

/**
 * Submit button of ViewRegularTransfer: a valid date range goes on with "OK" as the parameters.
 */
public class RegularTransferClickListener implements View.OnClickListener {
	private ViewRegularTransfer activity;

	public RegularTransferClickListener(ViewRegularTransfer activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (ViewRegularTransfer.validate(activity)) {
			activity.getRequestInfo().Parameters = ViewRegularTransfer.getRequestString(activity);
			ViewRegularTransfer.openScreen(activity, "OK");
		}
	}
}
