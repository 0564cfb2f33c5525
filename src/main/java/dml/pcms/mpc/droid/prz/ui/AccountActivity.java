/*
 * Runs a form for adding an account or editing its title. On creation, an account number already
 * in the shared request puts the form in edit mode: the number is filled in and locked. When OK is
 * pressed, the fields are validated and then checked against the saved accounts. In add mode, a
 * number that is already saved only shows a message. In edit mode, the stored title is updated and
 * control returns to AccountList. A number that is not yet saved is written into the request as
 * command 105, type 12, and the flow goes on to PasswordActivity.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.sqlite.AccountInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.List;

public class AccountActivity extends BaseActivity {
	private Button btnAccountOK;
	private EditText txtAccountNumber;
	private EditText txtAccountTitle;
	private Dao<AccountInfo, Integer> accountBc;
	private DataBaseHelper helper;
	
	public AccountActivity(){
		super(R.layout.accountactivity);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accountactivity);
		btnAccountOK = (Button) findViewById(R.id.btnAccountOK);
		txtAccountTitle= (EditText) findViewById(R.id.txtAccountTitle);
		txtAccountNumber= (EditText) findViewById(R.id.txtAccountNumber);
		// A non-empty number in the request means an existing account is being edited. The
		// disabled field is how clickListener tells edit mode from add mode.
		if(getRequestInfo().AccountNumber.length() !=0){
			txtAccountNumber.setText (getRequestInfo().AccountNumber);
			txtAccountNumber.setEnabled(false);
			txtAccountTitle.setText(getRequestInfo().AccountTitle);
		}
		
		btnAccountOK.setOnClickListener (clickListener());
		// If getting the DAO fails, accountBc stays null. isSavedAccountNumber then catches the
		// failure and reports "not saved".
		helper = new DataBaseHelper(this);
		try {
			accountBc=helper.getAccountInfoDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Item id 18 is the one onOptionsItemSelected handles, by returning to AccountList.
		menu.add(0, 18, 1, getString(R.string.TITLE_RETURN));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 18:
				navigateTo(AccountList.class);
				break;
		}
		return false;
	}
	
	/**
	 * Signals a failed check by throwing an exception whose message is the text to show. An empty
	 * number is reported before an empty title.
	 */
	private boolean isValidAccount(){
		boolean result=false;
		try{
			String accnumber = txtAccountNumber.getText().toString();
			String accTitle = txtAccountTitle.getText().toString();
			if (accnumber.length() == 0)
				throw new Exception(
						getString(R.string.MSG_ACCOUNT_NUMBER_EMPTY));
			else if (accTitle.length() == 0)
				throw new Exception(
						getString(R.string.MSG_ACCOUNT_TITLE_EMPTY));
			else{
				result=true;
			}
		}catch(Exception e){
			Toast.makeText (getBaseContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
		}
		return result;
	}
	
	private View.OnClickListener clickListener() {
        return new View.OnClickListener() {
            public void onClick(final View v) {
                if (isValidAccount()) {
					// For a saved number, an enabled field means a duplicate entry in add mode,
					// and a disabled field means edit mode.
					if (isSavedAccountNumber()) {
						if(txtAccountNumber.isEnabled())
							Toast.makeText(v.getContext(),getString(R.string.MSG_ACOUNT_SAVED),Toast.LENGTH_SHORT).show();
						else{
							updateAccountInfo(false);
								
							Toast.makeText(v.getContext(),getString(R.string.MSG_SUCCESS_CARD_EDIT),Toast.LENGTH_SHORT).show();
							navigateTo(AccountList.class);
							AccountActivity.this.finish();
						}
					} else {
						// Command 105 with Type 12 is the case in which LogInfo stores the account
						// title in Description.
						getRequestInfo().Command=105;
						setAccountRequestInfo();
						navigateTo(PasswordActivity.class);
					}
                }
            }
        };
	}
	
	/**
	 * Compares trimmed text with each saved number, so " 123 " matches "123". Any exception makes
	 * the number count as not saved.
	 */
	private boolean isSavedAccountNumber() {
		try {
			boolean result=false;
			List<AccountInfo> accountList=accountBc.queryForAll();
			for(int i=0;i<accountList.size();i++){
				if(accountList.get(i).getAccountNumber(this).trim().equals(txtAccountNumber.getText().toString().trim())){				
					result=true;
					break;
				}
			}
			return result;
		} catch (Exception e) {
			return false;
		}
	}
	
	private void setAccountRequestInfo() {
		CommandRequestInfo requestInfo = getRequestInfo();
		AccountInfo accountInfo= getAccountInfo();
		requestInfo.AccountNumber = accountInfo.getAccountNumber(this);
		requestInfo.AccountTitle = accountInfo.getTitle();
		getRequestInfo().Type= 12;
	}
	

	/**
	 * Builds an unsaved AccountInfo from the current field text. It is not written to the database
	 * here.
	 */
	public AccountInfo getAccountInfo() {
		AccountInfo accountInfo = new AccountInfo();
		accountInfo.setAccountNumber(txtAccountNumber.getText().toString(), this);
		accountInfo.setTitle(txtAccountTitle.getText().toString());	
		return accountInfo;
	}
	
	/**
	 * The lookup uses the field text exactly as typed, while isSavedAccountNumber compares trimmed
	 * values. Only SQLException is caught here.
	 */
	private void updateAccountInfo(boolean isNew) {

		try {
			AccountInfo accountinfo = accountBc.query(
					accountBc.queryBuilder().where()
					.eq("accountNumber", 
							getAccountInfo().getAccountNumberRaw())
								.prepare()
					).get(0);
			// Only the title changes. The only caller passes false, so the row is updated in
			// place.
			accountinfo.setTitle(txtAccountTitle.getText().toString());
			if(isNew)
				accountBc.create(accountinfo);
			else
				accountBc.update(accountinfo);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
