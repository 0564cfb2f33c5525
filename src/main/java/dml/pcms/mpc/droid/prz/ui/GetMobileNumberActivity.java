/*
 * Collects the subscriber's mobile number and, in edit mode, a 7-character short code plus (for
 * the MASKAN bank) a 10-character number, then submits them as a Command 9 request and navigates
 * "OK". The "ShowOnlyMobileNumber" extra picks the mode. When it is true, only the mobile field is
 * shown and editable, prefilled from the "MobileNumber" extra. Otherwise the number stored through
 * KeyBc is shown read-only and saved back on submit. The back key leaves toward the type choice
 * once a Command 9 request exists, and asks before exiting otherwise; onStop finishes the screen
 * and onResume resets the app timeout.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Enumeration.eBankName;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.sqlite.KeyBc;

public class GetMobileNumberActivity extends BaseActivity implements
		View.OnKeyListener {
	private EditText mobileNumberEdit;
	private EditText shortCodeEdit;
	private EditText maskanNumberEdit;
	private Button submitButton;
	private boolean isEditMode = false;
	private String initialMobileNumber = "";
	private TextView readOnlyLabel, maskanLabel, shortCodeLabel;
	private BankingApp bankingApp;

	public GetMobileNumberActivity() {
		super(R.layout.getmobilenumber);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitletypeFace();

		// Edit mode is the default: only an explicit true "ShowOnlyMobileNumber" extra selects the
		// read-only-label, mobile-only layout.
		isEditMode = !getIntent().getBooleanExtra("ShowOnlyMobileNumber",
				false);
		// In the mobile-only branch below, startsWith is called on this value, so that launch must
		// supply the "MobileNumber" extra.
		initialMobileNumber = getIntent().getStringExtra("MobileNumber");

		readOnlyLabel = (TextView) findViewById(R.id.message);
		mobileNumberEdit = (EditText) findViewById(R.id.mobilenumber);
		shortCodeEdit = (EditText) findViewById(R.id.shortcode);
		maskanNumberEdit = (EditText) findViewById(R.id.masknumber);
		shortCodeLabel = (TextView) findViewById(R.id.shortcodelable);
		maskanLabel = (TextView) findViewById(R.id.masknumberlable);
		mobileNumberEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Hiding here covers non-MASKAN banks in both modes; the mobile-only branch hides these
		// views again regardless of bank.
		if (MpcInfo.getBankName() != eBankName.MASKAN) {
			maskanNumberEdit.setVisibility(View.GONE);
			maskanLabel.setVisibility(View.GONE);
		}
		if (!isEditMode) {
			shortCodeEdit.setVisibility(View.GONE);
			maskanNumberEdit.setVisibility(View.GONE);
			shortCodeLabel.setVisibility(View.GONE);
			maskanLabel.setVisibility(View.GONE);
			readOnlyLabel.setVisibility(View.VISIBLE);
			// A leading 98 is stripped so the field holds the 10 digits validation expects, e.g.
			// "989121234567" becomes "9121234567"; without that prefix the field keeps whatever
			// the layout set.
			if (initialMobileNumber.startsWith("98")) {
				mobileNumberEdit.setText(initialMobileNumber.substring(2));
			}
			mobileNumberEdit.setEnabled(true);
		} else {
			// The stored number is shown disabled, so the later save in the submit listener writes
			// back this same text.
			KeyBc key = new KeyBc(this);
			mobileNumberEdit.setText(key.getMobileNumber());
			mobileNumberEdit.setEnabled(false);
			readOnlyLabel.setVisibility(View.GONE);
		}
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(createSubmitListener());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		bankingApp = (BankingApp) getApplication();
		// Command 9 is set only by this screen's submit, so once a request was sent Back returns
		// to the type choice; before that, Back asks for confirmation and "yes" finishes and
		// resets the timeout.
		if (keyCode == KeyEvent.KEYCODE_BACK)

			if (getRequestInfo().Command == 9) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("LoadAfterFirstLogin", true);
				navigateTo("BACK_TO_CHOOSETYPE", bundle);
				finish();
				return true;
			}

			else {
				new AlertDialog.Builder(this)
						.setMessage(getString(R.string.exit))
						.setCancelable(false)
						.setPositiveButton(getString(R.string.yesUC),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {

										finish();
										bankingApp.resetTimeout();

									}
								})
						.setNegativeButton(getString(R.string.noUC),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								}).show();
				return true;
			}

		else
			return super.onKeyDown(keyCode, event);
	}

	/**
	 * Validation must pass before anything changes; then the number is saved (edit mode only), the
	 * shared request gets Command 9 and its parameters, and navigation proceeds.
	 */
	private View.OnClickListener createSubmitListener() {
		bankingApp = (BankingApp) getApplication();
		return new View.OnClickListener() {
			public void onClick(View view) {
				if (validateInputs(view)) {
					if (isEditMode)
						saveMobileNumber(mobileNumberEdit.getText().toString());
					getRequestInfo().Command = 9;
					getRequestInfo().Parameters = buildRequestParameters();
					navigateTo("OK");
				}
			}
		};
	}

	private void saveMobileNumber(String mobileNumber) {
		KeyBc k = new KeyBc(this);
		k.saveMobileNumber(mobileNumber);
	}

	/**
	 * Each failed check throws with a localized message that the catch shows as a toast, returning
	 * false. In mobile-only mode just the 10-character mobile length is checked. In edit mode the
	 * short code must be 7 characters, and the MASKAN number 10 when that bank is active.
	 */
	private boolean validateInputs(View view) {
		try {
			if (!isEditMode) {
				if (mobileNumberEdit.getText().length() != 10)
					throw new Exception(
							getString(R.string.enter_valid_mobile_number));

			}

			if (isEditMode) {
				if (shortCodeEdit.getText().length() != 7)
					throw new Exception(getString(R.string.enter_valid_scode));

				if (maskanNumberEdit.getText().length() != 10
						&& MpcInfo.getBankName() == eBankName.MASKAN)
					throw new Exception(getString(R.string.enter_valid_mak));
			}
		} catch (Exception e) {
			Toast.makeText(view.getContext(), e.getMessage(), Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	// Builds "mobile#maskanNumber#shortCode"; a 10-digit mobile number gets the 98 prefix
	private String buildRequestParameters() {
		String params = "";
		// A 10-character number gets the 98 prefix, e.g. "9121234567", non-MASKAN, short code
		// "1234567" gives "989121234567##1234567"; any other length is passed unchanged.
		if (mobileNumberEdit.getText().length() == 10) {
			params += "98" + mobileNumberEdit.getText().toString() + "#";
		} else {
			params += mobileNumberEdit.getText().toString() + "#";
		}
		if (MpcInfo.getBankName() == eBankName.MASKAN) {
			params += Helper.getLatinDigits(maskanNumberEdit.getText()
					.toString())
					+ "#";
		} else {
			// The empty middle field keeps the three-part layout for banks without the MASKAN
			// number.
			params += "#";
		}
		// Appended in both modes; in mobile-only mode the field is hidden, so its current text,
		// usually empty, is sent.
		params += shortCodeEdit.getText();
		return params;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Finishing on stop means the screen never survives being backgrounded; returning to it
		// requires a fresh launch.
		finish();
	}

	/**
	 * Every return to the foreground resets the application's timeout.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		((BankingApp) getApplication()).resetTimeout();
	}

}
