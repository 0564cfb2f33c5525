/*
 * Only when TransferMoneyCardActivity's input validation passes does it replace the request
 * parameters with the built request string and navigate to the "OK" screen.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import dml.pcms.mpc.droid.prz.ui.TransferMoneyCardActivity;

/**
 * Transfer button of TransferMoneyCardActivity: valid input goes on with "OK" and the transfer
 * request string as parameters.
 */
public class TransferMoneyCardSubmitListener implements OnClickListener {
	private TransferMoneyCardActivity activity;

	public TransferMoneyCardSubmitListener(TransferMoneyCardActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (TransferMoneyCardActivity.invokeValidateInput(activity)) {
			// Plain assignment, so whatever the parameters held before is dropped.
			activity.getRequestInfo().Parameters = TransferMoneyCardActivity.invokeBuildRequestString(activity);
			TransferMoneyCardActivity.navigateToScreen(activity, "OK");
		}
	}
}
