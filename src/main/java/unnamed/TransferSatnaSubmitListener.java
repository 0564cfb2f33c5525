/*
 * Same guard as the other transfer submit listeners, but navigation goes through the activity's
 * own navigateTo rather than a static helper. On valid input the parameters are overwritten with
 * the built request string and "OK" is opened.
 */
package unnamed;

import android.view.View;
import android.view.View.OnClickListener;

import dml.pcms.mpc.droid.prz.ui.TransferSatnaActivity;

/**
 * Transfer button of TransferSatnaActivity: valid input goes on with "OK" and the transfer
 * request string as parameters.
 */
public class TransferSatnaSubmitListener implements OnClickListener {
	private TransferSatnaActivity activity;

	public TransferSatnaSubmitListener(TransferSatnaActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (TransferSatnaActivity.invokeValidateInput(activity)) {
			activity.getRequestInfo().Parameters = TransferSatnaActivity.invokeBuildRequestString(activity);
			activity.navigateTo("OK");
		}
	}
}
