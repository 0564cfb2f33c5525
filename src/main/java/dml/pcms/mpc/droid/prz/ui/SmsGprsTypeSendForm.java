/*
 * onCreate loads the stored channel and URL from UserBc into the radio buttons and the text field.
 * onClick copies the choice into the static Constants._MESSAGE_TYPE_SEND and _WEB_SERVICE_URL,
 * then persists the same values through UserBc. isActivation decides from the starting intent
 * whether to navigate on, and the form always finishes.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.sqlite.UserBc;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

/**
 * Chooses SMS or web service (GPRS) with its URL and stores it as ChooseSMSSendType does. Opened
 * during activation (from FirstLoginActivity or LoginActivity, or again with
 * "LoadAfterFirstLogin" after a failed activation) it continues the activation on the chosen
 * channel: "OK_FOR_SMS" sends the key exchange (100), "OK_FOR_GPRS" asks for the mobile number.
 * Opened from settings or a service screen it only stores the choice.
 */
public class SmsGprsTypeSendForm extends BaseActivity implements View.OnClickListener {

	private RadioButton chkSMS;
	private RadioButton chkGPRS;
	private EditText txtURL;
	private Button btnOk;

	public SmsGprsTypeSendForm() {
		super(R.layout.choosesmssendtype);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chkSMS = (RadioButton) findViewById(R.id.chkSMS);
		chkGPRS = (RadioButton) findViewById(R.id.chkGPRS);
		txtURL = (EditText) findViewById(R.id.EditText01);
		btnOk = (Button) findViewById(R.id.btnSaveSMSSendType);
		UserBc user = new UserBc(getBaseContext());
		// Any stored value other than "sms" or "webService" leaves both buttons unchecked.
		if (user.getSMSSendType().equals("sms")) {
			chkSMS.setChecked(true);
		} else if (user.getSMSSendType().equals("webService")) {
			chkGPRS.setChecked(true);
		}
		txtURL.setText(user.getURL());

		btnOk.setOnClickListener(this);
	}

	private boolean isActivation() {
		// The extra is compared with equals, so when it is missing (null) neither class matches.
		Object preActivity = getIntent().getSerializableExtra("PRE_ACTIVITY");
		return getIntent().getBooleanExtra("LoadAfterFirstLogin", false)
				|| FirstLoginActivity.class.equals(preActivity) || LoginActivity.class.equals(preActivity);
	}

	public void onClick(View v) {
		// If neither button is checked, _MESSAGE_TYPE_SEND keeps its previous value, and that
		// value is what gets stored.
		if (chkSMS.isChecked())
			Constants._MESSAGE_TYPE_SEND = "sms";
		else if (chkGPRS.isChecked())
			Constants._MESSAGE_TYPE_SEND = "webService";

		// The URL is taken as typed, untrimmed, and is saved even when SMS is chosen.
		Constants._WEB_SERVICE_URL = txtURL.getText().toString();

		UserBc user = new UserBc(getBaseContext());
		user.setSMSSendType(Constants._MESSAGE_TYPE_SEND);
		user.setURL(Constants._WEB_SERVICE_URL);

		if (isActivation()) {
			if (chkGPRS.isChecked()) {
				navigateTo("OK_FOR_GPRS");
			} else {
				// key exchange, as FirstLoginActivity requests it
				getRequestInfo().Type = 4;
				getRequestInfo().Command = 100;
				navigateTo("OK_FOR_SMS");
			}
		}
		// finish runs in every case, after navigateTo when activating, so this form does not stay
		// on the back stack.
		finish();
	}
}
