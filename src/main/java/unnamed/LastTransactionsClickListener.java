/*
 * Runs two static steps of LastTransactionsActivity in a fixed order.
 */
package unnamed;

import android.view.View;

import dml.pcms.mpc.droid.prz.ui.LastTransactionsActivity;

/**
 * Next button of LastTransactionsActivity: the chosen statement method becomes the request
 * (command 104), then on with "OK".
 */
public class LastTransactionsClickListener implements View.OnClickListener {
	private LastTransactionsActivity activity;

	public LastTransactionsClickListener(LastTransactionsActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Must come before navigate so the next screen receives the updated request.
		LastTransactionsActivity.updateRequest(activity);
		LastTransactionsActivity.navigate(activity, "OK");
	}
}
