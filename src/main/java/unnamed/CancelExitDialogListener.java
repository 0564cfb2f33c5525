/*
 * Stateless listener that only cancels the dialog, leaving the menu open.
 */
package unnamed;

import android.content.DialogInterface;

import dml.pcms.mpc.droid.prz.ui.ENCommandList;

/**
 * No button of ENCommandList's Back-key exit dialog: closes the dialog.
 */
public class CancelExitDialogListener implements DialogInterface.OnClickListener {

	/**
	 * Takes the activity but keeps no reference to it.
	 */
	public CancelExitDialogListener(ENCommandList activity) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
