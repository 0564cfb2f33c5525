/*
 * Checks NewRegularTransfer's input through its static helper. Only when the input is valid does
 * it replace Parameters and navigate.
 */
package unnamed;

import android.view.View;

import dml.pcms.mpc.droid.prz.ui.NewRegularTransfer;

/**
 * Confirm button of NewRegularTransfer: valid input goes on with "OK" and the transfer parameters.
 */
public class NewRegularTransferClickListener implements View.OnClickListener {
	private NewRegularTransfer transfer;

	public NewRegularTransferClickListener(NewRegularTransfer transfer) {
		this.transfer = transfer;
	}

	public void onClick(View v) {
		if (NewRegularTransfer.isInputValid(transfer)) {
			// Assigned, not appended, so earlier parameters are dropped.
			transfer.getRequestInfo().Parameters = NewRegularTransfer.parametersOf(transfer);
			NewRegularTransfer.navigate(transfer, "OK");
		}
	}
}
