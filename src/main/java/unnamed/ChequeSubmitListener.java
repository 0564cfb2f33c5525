package unnamed;

import android.view.View;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.ui.ChequeStatusAgri;

/**
 * Submit button of ChequeStatusAgri: the entered value, and for command 96 the reference too, go
 * into the request parameters, then on with "OK".
 */
public class ChequeSubmitListener implements View.OnClickListener {
	private ChequeStatusAgri activity;

	public ChequeSubmitListener(ChequeStatusAgri activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		String amount = activity.amountInput.getText().toString().trim();
		String reference = activity.referenceInput.getText().toString().trim();
		boolean withReference = activity.getRequestInfo().Command == 96;
		if (amount.equals("") || (withReference && reference.equals(""))) {
			Toast.makeText(activity.getBaseContext(), R.string.MSG_COMPLETE_ALL_INFO, Toast.LENGTH_SHORT).show();
		} else {
			activity.getRequestInfo().AddParameter(amount);
			if (withReference)
				activity.getRequestInfo().AddParameter(reference);
			ChequeStatusAgri.navigate(activity, "OK");
		}
	}
}
