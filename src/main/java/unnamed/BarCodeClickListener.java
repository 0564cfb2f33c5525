/*
 * Lets the bill go on only when BarCodeBillPaymentActivity's validation passes; the built key then
 * goes into the request before navigation.
 */
package unnamed;

import android.view.View;

import dml.pcms.mpc.droid.prz.ui.BarCodeBillPaymentActivity;

/**
 * Pay button of BarCodeBillPaymentActivity: a valid bill goes on with "billId#paymentId#" as the
 * request parameters.
 */
public class BarCodeClickListener implements View.OnClickListener {
	private BarCodeBillPaymentActivity activity;

	public BarCodeClickListener(BarCodeBillPaymentActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (BarCodeBillPaymentActivity.invokeValidateInputs(activity)) {
			// Parameters is overwritten, not appended, so nothing from earlier screens is kept.
			activity.getRequestInfo().Parameters = BarCodeBillPaymentActivity.invokeBuildPaymentKey(activity);
			activity.navigateTo("BILL_PAYMENT_VALID");
		}
	}
}
