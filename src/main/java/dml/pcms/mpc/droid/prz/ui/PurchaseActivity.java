/*
 * Shows the request's card number read-only and asks for a merchant id (in txtDstCard) and an
 * amount. isPurchaseValid reports the first blank field as a toast. Only when both are filled does
 * OK set the shared request's command to _COMMAND_PURCHASE_VERIFY, store the string from
 * getRequestParameters and move on with "OK".
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

/**
 * Purchase at a merchant with the selected card: merchant id and amount become the parameters of
 * the purchase verify (109), sent without the PIN; its reply (merchant code and location) leads on
 * to the purchase (110) with the PIN (ResponseActivity).
 */
public class PurchaseActivity extends BaseActivity {

	private EditText txtSrcCard;
	private EditText txtDstCard;
	private EditText txtAmount;
	private Button btnOK;

	public PurchaseActivity() {
		super(R.layout.purchaseactivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txtSrcCard = (EditText) findViewById(R.id.txtSrcCard);
		txtDstCard = (EditText) findViewById(R.id.txtDstCard);
		txtAmount = (EditText) findViewById(R.id.txtAmount);
		btnOK = (Button) findViewById(R.id.btnOK);

		txtSrcCard.setText(getRequestInfo().CardNumber);
		// Shown only for reference; its value is never read back, since the parameters come from
		// the merchant and amount fields.
		txtSrcCard.setEnabled(false);

		btnOK.setOnClickListener(clickListener());
	}

	private View.OnClickListener clickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isPurchaseValid()) {
					// Command and parameters change only after validation, so a refused tap leaves
					// the request as it was.
					getRequestInfo().Command = Constants._COMMAND_PURCHASE_VERIFY;
					getRequestInfo().Parameters = getRequestParameters();
					navigateTo("OK");
				}
			}
		};
	}

	private boolean isPurchaseValid() {
		try {
			// Merchant id is checked before amount, and only the first blank field is reported.
			if (txtDstCard.getText().toString().trim().length() == 0)
				throw new Exception(getString(R.string.MSG_MERCHANT_ID_EMPTY));
			if (txtAmount.getText().toString().trim().length() == 0)
				throw new Exception(getString(R.string.MSG_AMOUNT_LENTGH_INVALIDE));
		} catch (Exception ex) {
			Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	/**
	 * "merchantId#amount#", the order the request translator reads for 109 and 110.
	 */
	private String getRequestParameters() {
		String parameters = "";
		// Example: merchant " M7 " and amount "1000" give "M7#1000#"; each field is trimmed and
		// followed by '#'.
		parameters += txtDstCard.getText().toString().trim() + "#";
		parameters += txtAmount.getText().toString().trim() + "#";
		return parameters;
	}
}
