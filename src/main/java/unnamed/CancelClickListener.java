/*
 * Holds no state; the only effect is cancelling the dialog it is attached to.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Negative button of CommonBase.confirm: closes the dialog.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
