/*
 * The request's isPaymentCardMode flag picks the card or account wording for the title and for the
 * empty-number toast. OK requires a non-blank number, replaces the request's whole Parameters with
 * the trimmed number and moves on with "OK".
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

/**
 * Takes the number of a payment card (paymentType 8) or payment account (12) that is not in
 * PaymentsCardsList. The number becomes the first parameter of the payment verify (111).
 */
public class PaymentCardActivity extends BaseActivity {

	private TextView paymentCardTitle;
	private EditText txtCardNumber;
	private Button btnOK;

	public PaymentCardActivity() {
		super(R.layout.paymentcardactivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		paymentCardTitle = (TextView) findViewById(R.id.paymentCardTitle);
		txtCardNumber = (EditText) findViewById(R.id.txtCardNumber);
		btnOK = (Button) findViewById(R.id.btnOK);

		// PaymentsCardsList reads the same flag, so the label matches the kind of list the user
		// came from.
		if (getRequestInfo().isPaymentCardMode())
			paymentCardTitle.setText(getString(R.string.TITLE_CARD_NUMBER));
		else
			paymentCardTitle.setText(getString(R.string.TITLE_ACCOUNT_NUMBER));

		btnOK.setOnClickListener(clickListener());
	}

	private View.OnClickListener clickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtCardNumber.getText().toString().trim().length() == 0) {
					Toast.makeText(getBaseContext(), getString(getRequestInfo().isPaymentCardMode()
							? R.string.MSG_CARD_NUMBER_EMPTY : R.string.MSG_ACCOUNT_NUMBER_EMPTY), Toast.LENGTH_SHORT).show();
					return;
				}
				// Any earlier parameters are overwritten by the bare number, with no trailing '#',
				// just as PaymentsCardsList sets it for a stored entry.
				getRequestInfo().Parameters = txtCardNumber.getText().toString().trim();
				navigateTo("OK");
			}
		};
	}
}
