/*
 * Sets the first password. On start it seeds the SMS center number table if it is empty. On a
 * click it checks the two password fields, saves the user row and moves to ConfirmSendActivity.
 * The DAOs come from DataBaseHelper in onCreate and must exist before saveNumberInFirst and the
 * click handler use them. Saving keeps a single user row: it creates one when the table is empty
 * and otherwise updates the first row.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.SmsCenterPhoneInfo;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.List;

/*
 *  Screen used to set the first password.
 */
public class FirstLoginActivity extends BaseActivity {

	private Button btnSendSMS;

	private EditText txtRepassword;

	private EditText txtpassword;
	
	DataBaseHelper helper;
	UserInfo info;
	

	// daos
	private Dao<UserInfo, Integer> userinfo;
	/**
	 * Dao for the SMS center numbers, used here only to seed that table.
	 */
	private Dao<SmsCenterPhoneInfo, Integer> phoneNumberBc;

	public FirstLoginActivity() {
		super(R.layout.firstloginactivity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.firstloginactivity);
		
		helper = new DataBaseHelper(getBaseContext());
		try{
			userinfo = helper.getUserInfoDao();
			phoneNumberBc = helper.getSmsCenterPhoneInfoDao();
			helper.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		// store the sms center numbers on first run
		this.saveNumberInFirst();

		// get send button
		this.btnSendSMS = (Button) findViewById(R.id.btnLogin);

		// get repassword and password edit text
		this.txtRepassword = (EditText) findViewById(R.id.txtRepassword);
		this.txtpassword = (EditText) findViewById(R.id.txtPassword);

		Log.i("phone", "THIS ELEMENT");
		// set button click listener
		this.btnSendSMS.setOnClickListener(getClickListener());
	}

	private View.OnClickListener getClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// get password and confirm password value
				String repassword = txtRepassword.getText().toString();
				String password = txtpassword.getText().toString();

				// check for password length
				if (repassword.length() >= 4 && password.length() >= 4) {
					// check for password
					if (!password.equals(repassword)) {
						// Both entries must be at least 4 characters before equality is checked,
						// e.g. "123" typed twice gets the length message, not this one.
						Toast.makeText(getBaseContext(), R.string.TITLE_NOT_PASSWORD_EQ, Toast.LENGTH_SHORT).show();
					} else {
						// Type 4 and Command 100 are set on the shared request info before saving
						// and before navigating to ConfirmSendActivity.
						getRequestInfo().Type = 4;
						getRequestInfo().Command = 100;
						saveUser(password);
						// Navigation runs whatever saveUser returns.
						navigateTo(ConfirmSendActivity.class);
					}
				} else {
					Toast.makeText(getBaseContext(), R.string.MSG_PASSWORD_LENTGH_INVALIDE, Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	// Save sms center numbers when none exist
	
	public void saveNumberInFirst(){
		// Seeds only when the table has no rows, so later launches keep the stored numbers. Of the
		// constant string tests below, only the "keshavarzi" with "product" branch is true, so one
		// active number is created.
		try {
			// check for exist phone numbers in data base
			List<SmsCenterPhoneInfo> phoneNumberList = phoneNumberBc.queryForAll();
			// create the numbers only if none exist
			if (phoneNumberList.size() == 0) {
				// create new instances of phone number
				SmsCenterPhoneInfo phone1 = new SmsCenterPhoneInfo();
				SmsCenterPhoneInfo phone2 = new SmsCenterPhoneInfo();
				// set new phone number information
				if ("keshavarzi".equals("maskan")) {
					
					// set first phone number
					if ("product".equals("product")) {
						phone2.setIsActive(true);
						phone2.setNumber("10000001");
						phoneNumberBc.create(phone2);
					} else if ("product".equals("test")) {
						// set first phone number
						phone1.setIsActive(false);
						phone1.setNumber("10000001");
						phoneNumberBc.create(phone1);

						// set second phone number
						phone2.setIsActive(true);
						phone2.setNumber("10000002");
						phoneNumberBc.create(phone2);
					}
				} else if ("keshavarzi".equals("keshavarzi") || "keshavarzi".equals("eghtesadnovin")) {
					if ("product".equals("product")) {
						// set first phone number
						phone1.setIsActive(true);
						phone1.setNumber("10000003");
						phoneNumberBc.create(phone1);
					} else if ("product".equals("test")) {
						// set first phone number
						phone1.setIsActive(false);
						phone1.setNumber("10000003");
						phoneNumberBc.create(phone1);

						// set second phone number
						phone2.setIsActive(true);
						phone2.setNumber("10000004");
						phoneNumberBc.create(phone2);
					}
				
				}
			}
			
		} catch (Exception e) {
			// Any failure stops seeding and is otherwise ignored, so the screen still loads with
			// the table as it was.
			e.getMessage();
		}
		
	}
	
	/**
	 * Returns false only on SQLException. In both branches the password is stored as the hex form
	 * of its MD5 digest.
	 */
	private boolean saveUser(String password) {
		try {
			// check for exist user info in data base
			List<UserInfo> usrList = userinfo.queryForAll();

			// check for count equal zero, then create new information , otherwise
			// update user all information
			if (usrList.size() == 0) {
				// create new instance of user info and append to it
				UserInfo user = new UserInfo("en_US", Helper.byteToHex(Helper
						.md5Byte(password)), "5.1;30000000;1;", 2,
						"sms", Constants._WEB_SERVICE_URL);
				userinfo.create(user);
			} else {
				// Only the first row is updated and its language is not changed here, so a
				// language saved by LanguageSelectionActivity is kept.
				UserInfo userInfo = usrList.get(0);
				userInfo.setConfigs("5.1;30000000;1;");
				userInfo.setFontSize(2);
				userInfo.setSendType("sms");
				userInfo.setURL(Constants._WEB_SERVICE_URL);
				userInfo.setPass(Helper.byteToHex(Helper.md5Byte(password)));
				userinfo.update(userInfo);
			}

			return true;
		} catch (SQLException ex) {
			ex.printStackTrace();
			return false;
		}
	}
}
