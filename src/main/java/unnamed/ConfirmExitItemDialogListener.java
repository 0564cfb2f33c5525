/*
 * Finishes the ENCommandList kept at construction; the dialog and button arguments go unused.
 */
package unnamed;

import android.content.DialogInterface;

import dml.pcms.mpc.droid.prz.ui.ENCommandList;

/**
 * Yes button of ENCommandList's exit item exit dialog: closes the main menu.
 */
public class ConfirmExitItemDialogListener implements DialogInterface.OnClickListener {
	private ENCommandList activity;

	public ConfirmExitItemDialogListener(ENCommandList activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Closes the whole menu activity, whatever button index is passed.
		activity.finish();
	}
}
