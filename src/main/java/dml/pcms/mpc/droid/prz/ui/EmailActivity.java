/*
 * Adds or edits one saved email entry, a title plus an address, stored through an ORMLite DAO. A
 * non-blank "emailaddress" extra loads the matching record for editing; without one the fields
 * start empty and the screen creates a record. On OK the input is validated, then the path depends
 * on whether the typed address already exists. A new address renames the loaded record or creates
 * one; an existing address is compared with its stored record and updated if different. In send
 * mode a newly created address is placed in the request parameters and the password screen
 * follows.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.EmailInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.List;

public class EmailActivity extends BaseActivity {

	private TextView txtEmailTitle;
	private EditText txtEmailAddress;
	private Button btnOk;

	private DataBaseHelper helper;
	private Dao<EmailInfo, Integer> emailbc;
	private EmailInfo emailinfo = null;
	private String isSendMode;

	public EmailActivity() {
		super(R.layout.emailactivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.emailactivity);

		try {
			helper = new DataBaseHelper(this);

			emailbc = helper.getEmailInfoDao();
			// A missing extra or any value other than "true" becomes "false", so later code only
			// needs to compare with "true".
			isSendMode = getIntent().getExtras().get("issendmode") != null ? 
					( ((String) this.getIntent().getExtras().get("issendmode")).equals("true") ? "true" : "false" )
					 : "false";					

		} catch (SQLException e) {
			e.printStackTrace();
		}

		txtEmailTitle = (EditText) findViewById(R.id.txtEmailTitle);
		txtEmailAddress = (EditText) findViewById(R.id.txtEmailAddress);
		btnOk = (Button) findViewById(R.id.btnOK);
		btnOk.setOnClickListener(clickListener());

		String emailAddress = (String) this.getIntent().getExtras()
				.get("emailaddress");
		// A missing or blank address leaves emailinfo null, which the click handler reads as
		// create mode rather than edit mode.
		if (emailAddress == null || emailAddress.trim().length() == 0)
			return;

		try {
			// Loads the first record whose stored address equals the extra exactly.
			emailinfo = emailbc
					.query(emailbc.queryBuilder().where()
							.eq("emailAddress", emailAddress).prepare())
					.get(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		txtEmailTitle.setText(emailinfo.getEmailTitle());
		txtEmailAddress.setText(emailinfo.getEmailAddress());
	}

	private View.OnClickListener clickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					if (validateEmail()) {

						if (!isSavedEmail()) {

							// Reached only for an address not yet stored: with a loaded record,
							// that record's title and address are overwritten.
							if (emailinfo != null) { // edit
								emailinfo.setEmailTitle(txtEmailTitle.getText()
										.toString());
								emailinfo.setEmailAddress(txtEmailAddress
										.getText().toString());

								emailbc.update(emailinfo);

								Toast.makeText(v.getContext(),
										getString(R.string.MSG_EMAIL_CHANGE),
										Toast.LENGTH_LONG).show();
								EmailActivity.this.finish();
							} else { // create
								EmailInfo email = new EmailInfo(txtEmailTitle
										.getText().toString(),
										txtEmailAddress.getText().toString());

								emailbc.create(email);
								
								if (isSendMode.equals("true")){
									getRequestInfo().Parameters = txtEmailAddress.getText().toString() + "#"
											+ getRequestInfo().CardAccountType;
									navigateTo(PasswordActivity.class);
								} else {
									
									Toast.makeText(v.getContext(),
											getString(R.string.MSG_EMAIL_CHANGE),
											Toast.LENGTH_LONG).show();
									EmailActivity.this.finish();
								}

								
							}

						}

						else {

							EmailInfo email = null;
							try {
								email = emailbc
										.query(emailbc
												.queryBuilder()
												.where()
												.eq("emailAddress",
														txtEmailAddress
																.getText()
																.toString())
												.prepare()).get(0);
								// When both title and address already match the stored record,
								// nothing is written and only the saved message is shown.
								if (email.getEmailTitle().equals(
										txtEmailTitle.getText().toString())
										&& email.getEmailAddress().equals(
												txtEmailAddress.getText()
														.toString()))

									Toast.makeText(
											v.getContext(),
											getString(R.string.MSG_EMAIL_SAVED),
											Toast.LENGTH_LONG).show();
								else {

									email.setEmailTitle(txtEmailTitle.getText()
											.toString());
									email.setEmailAddress(txtEmailAddress
											.getText().toString());

									emailbc.update(email);

									Toast.makeText(
											v.getContext(),
											getString(R.string.MSG_EMAIL_CHANGE),
											Toast.LENGTH_LONG).show();

									// After this update the list opens with send mode off, so
									// picking an entry there edits it rather than sending.
									Bundle bundle = new Bundle();
									bundle.putString("issendmode", "false");
									navigateTo(EmailList.class, bundle);

								}

							} catch (SQLException e) {
								e.printStackTrace();
							}

						}
					}

				} catch (SQLException e) {
					e.printStackTrace();
				}

			}
		};
	}

	// Check for input data to be valid
	private boolean validateEmail() {
		// The first failing check wins and its message is shown as a toast, leaving the result
		// false. The address check only needs an "@" somewhere, so "a@" passes.
		boolean result = false;
		try {

			if (txtEmailTitle.getText().toString().trim().length() == 0)
				throw new Exception(getString(R.string.MSG_EMAIL_TITLE_EMPTY));
			if (txtEmailAddress.getText().toString().trim().length() == 0)
				throw new Exception(
						getString(R.string.MSG_EMAIL_ADDRESS_EMPTY));
			if (txtEmailAddress.getText().toString().indexOf("@") == -1)
				throw new Exception(getString(R.string.MSG_EMAIL_INVALID));
			result = true;

		} catch (Exception ex) {
			Toast.makeText(this.getBaseContext(), ex.getMessage(),
					Toast.LENGTH_SHORT).show();
		}
		return result;
	}

	// Returns whether or not email address has been saved before
	private boolean isSavedEmail() {
		List<EmailInfo> emailsList = null;
		try {
			emailsList = emailbc
					.query(emailbc
							.queryBuilder()
							.where()
							.eq("emailAddress",
									txtEmailAddress.getText().toString())
							.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (emailsList.size() > 0)
			return true;
		else
			return false;
	}
}
