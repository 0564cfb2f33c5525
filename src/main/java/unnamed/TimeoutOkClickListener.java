/*
 * Returns the user from the timeout dialog to LoginActivity. With the clear-top flag, any
 * LoginActivity already in the task has the activities above it closed. The dialog then finishes
 * itself so Back does not return to it.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import dml.pcms.mpc.droid.prz.common.DialogActivity;
import dml.pcms.mpc.droid.prz.ui.LoginActivity;

/**
 * OK button of the timeout dialog: the user has to log in again.
 */
public class TimeoutOkClickListener implements View.OnClickListener {
	private DialogActivity activity;

	public TimeoutOkClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent login = new Intent(activity, LoginActivity.class);
		login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(login);
		activity.finish();
	}
}
