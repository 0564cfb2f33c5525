/*
 * Appends the destination serial and amount, each trimmed and ended with "#", to the parameters
 * RFIDTransfer already holds, then opens the "rfidservices" page; nothing happens when
 * isInputValid fails.
 */
package unnamed;

import android.view.View;

import dml.pcms.mpc.droid.prz.ui.RFIDTransfer;

/**
 * Apply button of RFIDTransfer: a valid destination serial and amount are added to the
 * parameters ("serial#" from the list) and the request goes on with "rfidservices".
 */
public class TransferClickListener implements View.OnClickListener {
	private RFIDTransfer transfer;

	public TransferClickListener(RFIDTransfer transfer) {
		this.transfer = transfer;
	}

	public void onClick(View v) {
		if (RFIDTransfer.isInputValid(transfer)) {
			// The value is appended, not replaced: parameters "S1#" with serial S2 and amount 500
			// become "S1#S2#500#".
			transfer.getRequestInfo().Parameters += RFIDTransfer.getSerialText(transfer).getText().toString().trim() + "#"
					+ RFIDTransfer.getAmountText(transfer).getText().toString().trim() + "#";
			RFIDTransfer.openPage(transfer, "rfidservices");
		}
	}
}
