/*
 * Asks for a 10-character code and, on submit, fills the shared request with Type 4, Command 100
 * and parameters "#<code>#" before navigating "OK". The screen finishes itself whenever it is
 * paused or stopped. Back returns to the type choice once Command 100 is set, and otherwise simply
 * closes; both paths reset the app timeout.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Helper;

public class GetNationalCodeInSMSTypeActivity extends BaseActivity {
	private EditText nationalCodeEdit;
	private Button submitButton;
	private BankingApp bankingApp;

	public GetNationalCodeInSMSTypeActivity() {
		super(R.layout.getnationalcodeinsmstype);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitletypeFace();

		// The input is the view with id masknumber in this layout.
		nationalCodeEdit = (EditText) findViewById(R.id.masknumber);
		submitButton = (Button) findViewById(R.id.nationalcodesubmit);
		submitButton.setOnClickListener(createSubmitListener());
	}

	private View.OnClickListener createSubmitListener() {
		return new View.OnClickListener() {
			public void onClick(View view) {
				checkNationalCode(view);

			}
		};
	}

	public void checkNationalCode(View view) {

		// Only the length is checked, so any 10 characters pass; the error toast reuses the
		// enter_valid_mak text.
		if (nationalCodeEdit.getText().toString().length() != 10) {
			Toast.makeText(getBaseContext(), getString(R.string.enter_valid_mak),
					Toast.LENGTH_LONG).show();

		} else {
			// Type and Command are set on the shared request before navigating, so the next screen
			// sends this request.
			getRequestInfo().Type = 4;
			getRequestInfo().Command = 100;
			getRequestInfo().Parameters = buildRequestParameters();
			navigateTo("OK");
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Builds an empty first field and the code passed through Helper.getLatinDigits, e.g. input
	 * "0012345678" gives "#0012345678#".
	 */
	private String buildRequestParameters() {

		String params = "";

		params = params + "#";
		params += Helper.getLatinDigits(nationalCodeEdit.getText().toString())
				+ "#";
		return params;

	}

	@Override
	public void onPause() {
		// Finishing on pause ends the screen whenever the user leaves it, even briefly.
		finish();
		super.onPause();
	}

	@Override
	public void onStop() {
		finish();
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		bankingApp = (BankingApp) getApplication();
		if (keyCode == KeyEvent.KEYCODE_BACK)

			if (getRequestInfo().Command == 100) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("LoadAfterFirstLogin", true);
				navigateTo("BACK_TO_CHOOSETYPE", bundle);
				bankingApp.resetTimeout();
				finish();
				return true;
			}

			else {
				finish();
				bankingApp.resetTimeout();
				return true;
			}

		else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		((BankingApp) getApplication()).resetTimeout();
	}
}
