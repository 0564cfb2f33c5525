/*
 * Collects a card or account password for the request held by this screen, then either sends the
 * request at once or moves on to the confirmation screen. onCreate switches the label to the
 * account-password title unless the request is in card or payment-card mode, and wires the OK
 * button to checkPass. checkPass checks the length, stores the password on the request, and for
 * some command cases sends through Navigate.sendCommandAndSwitch; in all other cases it opens
 * ConfirmSendActivity.
 */
package dml.pcms.mpc.droid.prz.ui;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

public class PasswordActivity extends BaseActivity{
	
	private TextView lblPass;
	private EditText txtCardPass;
	private Button passOkBtn; 
	/**
	 * Built with the no-arg constructor; sendCommandAndSwitch sets its database helper before it
	 * is used.
	 */
	private Navigate nvg = new Navigate();
	public PasswordActivity() {
		super(R.layout.passwordactivity);

	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lblPass = (TextView) findViewById(R.id.lblPass);
		if(!this.getRequestInfo().isCardMode() && !this.getRequestInfo().isPaymentCardMode()){
			
			lblPass.setText(getString(R.string.TITLE_ACCOUNT_PASSWORD));
		}
		txtCardPass = (EditText) findViewById(R.id.cardPassword);
		passOkBtn = (Button) findViewById(R.id.btnPassOK);
		passOkBtn.setOnClickListener(clickListener());
	}
	private View.OnClickListener clickListener() {
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkPass(v);
			}
		};
	}
	
	public void checkPass(View v) {
		if("keshavarzi".equals("maskan")){			
			if(getRequestInfo().isCardMode()){
				
				if(txtCardPass.getText().toString().length() < 5 || txtCardPass.getText().toString().length() > 12){
					Toast.makeText(this.getBaseContext(), getString(R.string.MSG_PASSWORD_BETWEEN_5_12), Toast.LENGTH_LONG).show();
					return;
				}
			}else {
				if(txtCardPass.getText().toString().length() < 6){
					Toast.makeText(this.getBaseContext(), getString(R.string.MSG_ACCOUNT_PASSWORD_LESSS_6), Toast.LENGTH_LONG).show();
					return;
				}
			}
		}else {
			// Fewer than 4 characters shows a toast and leaves the request without a password.
			if(txtCardPass.getText().toString().length() < 4){
				Toast.makeText(this.getBaseContext(), getString(R.string.MSG_PASSWORD_LENTGH_INVALIDE), Toast.LENGTH_LONG).show();
				return;
			}
		}
		getRequestInfo().Password = txtCardPass.getText().toString();
		// && binds tighter than ||: the request is sent now for command 102 with destinationType
		// other than "3", or for command 103 of type 8 when the bank is AGRI and the major version
		// is at least 4.
		if(getRequestInfo().Command == 102 && !getRequestInfo().destinationType.equals("3") 
				|| getRequestInfo().Command == 103  &&
					MpcInfo.getBankName().equals(Enumeration.eBankName.AGRI) &&
					MpcInfo.getVersionMajor() >= 4 && getRequestInfo().Type == 8){
			// Passes the clicked view's context, which becomes Navigate's shared static context.
			nvg.sendCommandAndSwitch(this, getRequestInfo(),  v.getContext());
		} else {
			navigateTo(ConfirmSendActivity.class);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
