/*
 * Finishes the stored ENCommandList when the dialog button is pressed; the dialog argument is not
 * used.
 */
package unnamed;

import android.content.DialogInterface;

import dml.pcms.mpc.droid.prz.ui.ENCommandList;

/**
 * Yes button of ENCommandList's Back-key exit dialog: closes the main menu.
 */
public class ConfirmExitDialogListener implements DialogInterface.OnClickListener {
	private ENCommandList activity;

	public ConfirmExitDialogListener(ENCommandList activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Only the activity is finished; which button fired is not checked.
		activity.finish();
	}
}
