/*
 * Opens the UserInfo DAO. On OK it runs isValidPassword and then savePassword; both read the user
 * through getStoredUser, which takes the first row of the user table. Passwords are hashed with
 * Helper.md5Byte and hex-encoded by Helper.byteToHex before they are compared or stored. Only
 * after a successful update does it toast, navigate with "OK" and FLAG_ACTIVITY_CLEAR_TOP, and
 * finish.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;

/**
 * Changes the program's login password, kept as the md5 hex of the password in the user row.
 */
public class ProgramChangePassword extends BaseActivity {

	private EditText txtOldPassword;
	private EditText txtNewPassword;
	private EditText txtNewPasswordRep;
	private Button btnOk;

	private DataBaseHelper helper;
	private Dao<UserInfo, Integer> userinfo;

	public ProgramChangePassword() {
		super(R.layout.prochgpassactivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new DataBaseHelper(this);
		try {
			userinfo = helper.getUserInfoDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		txtOldPassword = (EditText) findViewById(R.id.txtOldPassword);
		txtNewPassword = (EditText) findViewById(R.id.txtNewPassword);
		txtNewPasswordRep = (EditText) findViewById(R.id.txtNewPasswordRep);
		btnOk = (Button) findViewById(R.id.btnOk);
		btnOk.setOnClickListener(clickListener());
	}

	private View.OnClickListener clickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The && short-circuits, so nothing is written unless every check passed.
				if (isValidPassword(v) && savePassword()) {
					Toast.makeText(v.getContext(), getString(R.string.MSG_CHANGE_SUCCESSFULLY), Toast.LENGTH_SHORT).show();
					navigateTo("OK", Intent.FLAG_ACTIVITY_CLEAR_TOP);
					finish();
				}
			}
		};
	}

	/**
	 * The new password and its repeat need at least 4 characters and must be equal, and the old
	 * password must be the one stored, as LoginActivity checks it.
	 */
	private boolean isValidPassword(View v) {
		boolean isValid = true;
		try {
			// The raw text is measured without trimming, so spaces count; example: "abc" fails,
			// "ab c" passes.
			if (txtNewPassword.getText().length() < 4 || txtNewPasswordRep.getText().length() < 4)
				throw new Exception(getString(R.string.MSG_PASSWORD_LENTGH_INVALIDE));
			// Exact, case-sensitive comparison of the two entries.
			if (txtNewPasswordRep.getText().toString().compareTo(txtNewPassword.getText().toString()) != 0)
				throw new Exception(getString(R.string.MSG_PASSWORD_REPEAT_INVALIDE));
			// The hex of the typed old password's hash must equal the stored value; a lookup
			// failure here also ends in the catch below and shows its message.
			if (!getStoredUser().getPass().equals(Helper.byteToHex(Helper.md5Byte(txtOldPassword.getText().toString()))))
				throw new Exception(getString(R.string.MSG_LOGIN_UNSUCESS_CHANGE_PASSWORD));
		} catch (Exception e) {
			Toast.makeText(v.getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			isValid = false;
		}
		return isValid;
	}

	private boolean savePassword() {
		try {
			UserInfo user = getStoredUser();
			// The user is read again rather than reused from validation, and only its hash is
			// replaced before the update.
			user.setPass(Helper.byteToHex(Helper.md5Byte(txtNewPassword.getText().toString())));
			userinfo.update(user);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			// Returning false leaves the screen open without a success message.
			return false;
		}
	}

	private UserInfo getStoredUser() throws SQLException {
		// Requires at least one user row; an empty table makes get(0) throw
		// IndexOutOfBoundsException rather than SQLException.
		return userinfo.queryForAll().get(0);
	}
}
