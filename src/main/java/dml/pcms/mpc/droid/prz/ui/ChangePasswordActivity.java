/*
 * Collects the current password and a new password typed twice, checks them, and hands a
 * password-change request to the confirm screen. The request carries command 120, the new password
 * as its parameter string and the current password in its own field.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

public class ChangePasswordActivity extends BaseActivity {

	private EditText txtNewPassword;
	private EditText txtNewPasswordRep;
	private EditText txtCurrentPassword;
	private Button btnOk;
	
	public ChangePasswordActivity() {
		super(R.layout.changepasswordactivity);		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txtNewPassword    = (EditText) findViewById(R.id.txtNewPassword);
		txtNewPasswordRep = (EditText) findViewById(R.id.txtNewPasswordRep);
		txtCurrentPassword = (EditText) findViewById(R.id.txtCurrentPassword);
		btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(clickListener());
	}

	private View.OnClickListener clickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a passing check fills the request info, so a failed attempt leaves it
				// unchanged.
				if(isValidPassword(v)) {
					getRequestInfo().Command = 120;
					getRequestInfo().Parameters = getRequestParameters();
					getRequestInfo().Password = txtCurrentPassword.getText().toString();
					navigateTo(ConfirmSendActivity.class);
				}
			}
		};
	}

	/**
	 * Each failed check throws with a user message, and the catch shows the first failure as a
	 * toast; for example, new "1234" with repeat "12345" passes the length checks and fails the
	 * match.
	 */
	private boolean isValidPassword(View v) {
		boolean isValid =true;
		try {
			// Every field needs at least 4 characters.
			if (txtNewPassword.getText().length() < 4 || txtCurrentPassword.getText().length() < 4)
				throw new Exception(getString(R.string.MSG_PASSWORD_LENTGH_INVALIDE));
			if (txtNewPasswordRep.getText().length() < 4)
				throw new Exception(getString(R.string.MSG_PASSWORD_LENTGH_INVALIDE));
			// Compared as exact strings, so case and spaces count.
			if (txtNewPasswordRep.getText().toString().compareTo(txtNewPassword.getText().toString()) != 0)
				throw new Exception(getString(R.string.MSG_PASSWORD_REPEAT_INVALIDE));
			
		} catch (Exception e) {
			Toast.makeText(v.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			isValid = false;
		}
		return isValid;
	}

	private String getRequestParameters() {
		// The new password is sent with a trailing '#', e.g. "1234" becomes "1234#".
		return txtNewPassword.getText().toString() + "#";
	}

}
