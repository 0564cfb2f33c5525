/*
 * Stateless dialog listener that only cancels its dialog.
 */
package unnamed;

import android.content.DialogInterface;

import dml.pcms.mpc.droid.prz.base.ENBaseListViewActivity;

/**
 * Negative button of ENBaseListViewActivity's logout dialog: closes the dialog.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener {
	/**
	 * The activity argument is accepted but not kept; nothing here needs it.
	 */
	public CancelDialogListener(ENBaseListViewActivity activity) {
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
