/*
 * Collects a cheque serial and series, plus an amount when the request command is 96, and adds
 * them as request parameters before opening the password screen. Missing fields show a message
 * instead.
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

public class ChequeSerial extends BaseActivity {

	EditText txtChequeSerial, txtChequeSeries, txtChequeAmount;
	Button btnOk;
	TextView lblchequeamount;
	public ChequeSerial() {
		super(R.layout.chequeserial);		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		txtChequeSeries = (EditText) findViewById(R.id.txtChequeSeries);
		txtChequeSerial = (EditText) findViewById(R.id.txtChequeSerial);
		txtChequeAmount = (EditText) findViewById(R.id.txtChequeAmount);
		lblchequeamount = (TextView) findViewById(R.id.lblchequeamount);
		// Only command 96 shows the amount field and its label.
		if (getRequestInfo().Command == 96){
			txtChequeAmount.setVisibility(View.VISIBLE);
			lblchequeamount.setVisibility(View.VISIBLE);
		}
		btnOk = (Button) findViewById(R.id.btnChequeOk);
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String chequeSerial = txtChequeSerial.getText().toString().trim();
				String chequeSeries = txtChequeSeries.getText().toString().trim();
				boolean chequeAmountVisible = false;
				// Command 96 also makes the amount required in the check below.
				if (getRequestInfo().Command == 96){
					chequeAmountVisible = true;
				}

				String chequeAmount = txtChequeAmount.getText().toString().trim();
				long ichequeAmount = 0;
				// An empty amount counts as 0, and so does input that is not digits or too large for
				// a long.
				if (!chequeAmount.equals("")) {
					try {
						ichequeAmount = Long.valueOf(chequeAmount);
					} catch (NumberFormatException e) {
						ichequeAmount = 0;
					}
				}

				// For command 96, an amount of 0, empty or unreadable, is rejected along with an
				// empty serial or series.
				if (chequeSerial.equals("") || chequeSeries.equals("") || (chequeAmountVisible && ichequeAmount == 0)) {
					Toast.makeText(getBaseContext(), R.string.MSG_COMPLETE_ALL_INFO, Toast.LENGTH_SHORT).show();
				} else {
					// Order is serial, series, then the amount if required.
					getRequestInfo().AddParameter(chequeSerial);
					getRequestInfo().AddParameter(chequeSeries);
					if (chequeAmountVisible)
						getRequestInfo().AddParameter(String.valueOf(ichequeAmount));
					navigateTo(PasswordActivity.class);
				}
			}
		});
		
	}
}
