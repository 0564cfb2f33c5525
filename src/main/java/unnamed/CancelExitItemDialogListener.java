/*
 * Stateless listener that cancels the dialog and leaves the menu running.
 */
package unnamed;

import android.content.DialogInterface;

import dml.pcms.mpc.droid.prz.ui.ENCommandList;

/**
 * No button of ENCommandList's exit item exit dialog: closes the dialog.
 */
public class CancelExitItemDialogListener implements DialogInterface.OnClickListener {

	/**
	 * The activity argument is ignored; no field stores it.
	 */
	public CancelExitItemDialogListener(ENCommandList activity) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
