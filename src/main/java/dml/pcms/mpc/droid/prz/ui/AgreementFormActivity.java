/*
 * Shows the agreement text and lets the user accept, which navigates on with "OK" and closes the
 * screen, or decline, which only closes it. Pause, stop and resume all call
 * BankingApp.stopTimeout(), so each return to this screen stops the timeout again.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;

public class AgreementFormActivity extends BaseActivity implements View.OnClickListener {
	private TextView agreementText;
	private Button acceptButton;
	private Button declineButton;

	public AgreementFormActivity() {
		super(R.layout.activity_agreement_form);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		agreementText = (TextView) findViewById(R.id.textView1AgreementForm);
		agreementText.setText("\n" + getString(R.string.agreement_form_text));
		acceptButton = (Button) findViewById(R.id.acceptButtonAgreementForm);
		acceptButton.setOnClickListener(this);
		declineButton = (Button) findViewById(R.id.declineButtonAgreementForm);
		declineButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Any view other than the accept button, including decline, just closes the screen.
		if(view.equals(acceptButton)){
			navigateTo("OK");
			finish();
		}
		else{
			finish();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		((BankingApp)getApplication()).stopTimeout();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		((BankingApp)getApplication()).stopTimeout();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		((BankingApp)getApplication()).stopTimeout();
	}
}
