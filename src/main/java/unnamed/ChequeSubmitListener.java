/*
 * Reads the screen's fields and refuses to go on while a required one is blank. Otherwise it
 * appends parameters to the request info and navigates.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.ui.ChequeStatusAgri;

/**
 * Submit button of ChequeStatusAgri: the cheque's serial (for command 96 the reference field, which
 * the screen shows only then, with the amount to confirm; else the one field shown) goes into the
 * request parameters in ChequeSerial's order (serial, series, then amount; this form has no series,
 * so it goes empty), then on with "OK".
 */
public class ChequeSubmitListener implements View.OnClickListener {
	private ChequeStatusAgri activity;

	public ChequeSubmitListener(ChequeStatusAgri activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String amount = activity.amountInput.getText().toString().trim();
		boolean withAmount = activity.getRequestInfo().Command == 96;
		// Outside command 96 the serial is read from amountInput itself, so there amount and
		// reference hold the same text.
		String reference = (withAmount ? activity.referenceInput : activity.amountInput).getText().toString().trim();
		// Command 96 needs both fields; every other command needs only the one field.
		if (reference.equals("") || (withAmount && amount.equals(""))) {
			Toast.makeText(activity.getBaseContext(), R.string.MSG_COMPLETE_ALL_INFO, Toast.LENGTH_SHORT).show();
		} else {
			// AddParameter appends, so these follow any parameters already present; for 96 with
			// serial 123 and amount 500 the added ones are 123, an empty one, then 500.
			activity.getRequestInfo().AddParameter(reference);
			if (withAmount) {
				activity.getRequestInfo().AddParameter("");
				activity.getRequestInfo().AddParameter(amount);
			}
			ChequeStatusAgri.navigate(activity, "OK");
		}
	}
}
