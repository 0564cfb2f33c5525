/*
 * Shows the "info" extra in msgText and prefills the amount from the shared request. OK requires a
 * non-blank amount, then rewrites the request's command and parameters in place and moves on with
 * "OK", so the next screen sends the changed request rather than the one that opened this screen.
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
 * Opened by the reply to a payment verify (111): the request holds "paymentId#amount" and "info"
 * the reply text. OK turns the request into the payment (112) with the amount shown.
 */
public class PaymentActivity extends BaseActivity {

	private TextView txtInfo;
	private EditText txtAmount;
	private Button btnOK;

	public PaymentActivity() {
		super(R.layout.paymentactivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txtInfo = (TextView) findViewById(R.id.msgText);
		txtAmount = (EditText) findViewById(R.id.txtAmount);
		btnOK = (Button) findViewById(R.id.btnOK);

		String info = getIntent().getStringExtra("info");
		if (info != null)
			txtInfo.setText(info);
		// Prefilled from request parameter 1, so the user can change the amount before paying.
		txtAmount.setText(getRequestInfo().getPatameter(1));

		btnOK.setOnClickListener(clickListener());
	}

	private View.OnClickListener clickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (txtAmount.getText().toString().trim().length() == 0) {
					Toast.makeText(getBaseContext(), getString(R.string.MSG_AMOUNT_LENTGH_INVALIDE), Toast.LENGTH_SHORT).show();
					return;
				}
				// 112 reads the payment id as parameter 0 and the amount as parameter 1.
				getRequestInfo().Command = 112;
				// Example: with payment id P1 and " 500 " typed, the parameters become "P1#500#";
				// the amount is trimmed and each field is followed by '#'.
				getRequestInfo().Parameters = getRequestInfo().getPatameter(0) + "#"
						+ txtAmount.getText().toString().trim() + "#";
				navigateTo("OK");
			}
		};
	}
}
