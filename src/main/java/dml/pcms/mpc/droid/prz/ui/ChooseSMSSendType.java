/*
 * Edits how messages are sent, either by SMS or through a web service, and the web service URL.
 * onCreate loads the saved choice and URL from UserBc into the radio buttons and text field.
 * onClick writes the selection into the static Constants fields, saves the same values back
 * through UserBc, and closes the screen. The database helper opened in onCreate is closed in
 * onDestroy.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.UserBc;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChooseSMSSendType extends BaseActivity implements View.OnClickListener {

	private RadioButton chkSMS;
	private RadioButton chkGPRS;
	private EditText txtURL;
	private Button btnOk;
	private List<UserInfo> smsSendTypeList;
	private Dao<UserInfo, Integer> smsTypeSendDao;
	private DataBaseHelper helper = null;
	private ArrayList<String> TypeSendArrayList;

	public ChooseSMSSendType() {
		super(R.layout.choosesmssendtype);
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new DataBaseHelper(this);
		try {
			smsTypeSendDao = helper.getUserInfoDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		chkSMS = (RadioButton) findViewById(R.id.chkSMS);
		chkGPRS = (RadioButton) findViewById(R.id.chkGPRS);
		txtURL = (EditText) findViewById(R.id.EditText01);
		btnOk = (Button) findViewById(R.id.btnSaveSMSSendType);
		UserBc user = new UserBc(getBaseContext());
		// A stored value other than "sms" or "webService" leaves both radio buttons unchecked.
		if (user.getSMSSendType().equals("sms")) {
			chkSMS.setChecked(true);
		} else if (user.getSMSSendType().equals("webService")) {
			chkGPRS.setChecked(true);
		}
		txtURL.setText(user.getURL());

		btnOk.setOnClickListener(this);

	}

	public void onClick(View v) {
		// With neither button checked, _MESSAGE_TYPE_SEND keeps its earlier value, and that
		// earlier value is the one saved below.
		if (chkSMS.isChecked())
			Constants._MESSAGE_TYPE_SEND = "sms";
		else if (chkGPRS.isChecked())
			Constants._MESSAGE_TYPE_SEND = "webService";

		// The URL is taken exactly as typed, so an empty field stores an empty URL.
		Constants._WEB_SERVICE_URL = txtURL.getText().toString();

		UserBc user = new UserBc(getBaseContext());
		user.setSMSSendType(Constants._MESSAGE_TYPE_SEND);
		user.setURL(Constants._WEB_SERVICE_URL);

		finish();

	}

	@Override
	protected void onDestroy() {
		helper.close();
		super.onDestroy();
	}
}
