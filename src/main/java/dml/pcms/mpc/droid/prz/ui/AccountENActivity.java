/*
 * Screen where the user enters a four-part account number and a title, which are checked,
 * encrypted and saved as an AccountInfo row or copied into the shared request. onCreate() binds
 * the views, locks the number fields when the request already carries a number, and opens the
 * account DAO. Clicks are handled by AccountENClickListener in another package, which reaches the
 * private steps through the static invoke* bridges. Stored numbers are looked up by encrypting the
 * hyphen-joined typed number and querying for that exact string.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.refactor.BankSingleton;
import dml.pcms.mpc.droid.prz.sqlite.AccountInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;

import java.sql.SQLException;
import java.util.List;

import unnamed.AccountENClickListener;

public class AccountENActivity extends BaseActivity {
	private Dao<AccountInfo, Integer> accountDao;
	private Button saveButton;
	private EditText titleEdit;
	private EditText accountPart1Edit, accountPart2Edit, accountPart3Edit, accountPart4Edit;
	private List<AccountInfo> accountList;
	private DataBaseHelper dbHelper;
	
	public AccountENActivity(){
		super(R.layout.activity_add_account_en);
	}

	/**
	 * Bridges for the external listener; each one only forwards to the private instance method.
	 */
	public static boolean invokeValidateInputs(AccountENActivity activity) {
		return activity.validateInputs();
	}

	public static boolean invokeHasDuplicateTitle(AccountENActivity activity) {
		return activity.hasDuplicateTitle();
	}

	public static boolean invokeHasDuplicateNumber(AccountENActivity activity) {
		return activity.hasDuplicateNumber();
	}

	public static void invokeUpdateRequestInfo(AccountENActivity activity) {
		activity.updateRequestInfo();
	}

	public static void invokeSaveAccount(AccountENActivity activity, boolean isNew) {
		activity.saveAccount(isNew);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitletypeFace();
		saveButton = (Button) findViewById(R.id.add);
		titleEdit = (EditText) findViewById(R.id.title_entry);
		accountPart1Edit = (EditText) findViewById(R.id.acc_part1);
		accountPart2Edit = (EditText) findViewById(R.id.acc_part2);
		accountPart3Edit = (EditText) findViewById(R.id.acc_part3);
		accountPart4Edit = (EditText) findViewById(R.id.acc_part4);
		
		// A number already in the request is split on hyphens into the four fields; e.g.
		// 123-4-56-7 fills all four, while a number with fewer hyphens leaves the later fields
		// empty. The fields are then disabled so only the title can change.
		if(getRequestInfo().AccountNumber.length() != 0) {
			String[] parts = getRequestInfo().AccountNumber.split("-");
			if (parts.length > 0) accountPart1Edit.setText(parts[0]);
			if (parts.length > 1) accountPart2Edit.setText(parts[1]);
			if (parts.length > 2) accountPart3Edit.setText(parts[2]);
			if (parts.length > 3) accountPart4Edit.setText(parts[3]);
			
			accountPart4Edit.setEnabled(false);
			accountPart1Edit.setEnabled(false);
			accountPart2Edit.setEnabled(false);
			accountPart3Edit.setEnabled(false);
			titleEdit.setText(getRequestInfo().AccountTitle);
		}
		
		saveButton.setOnClickListener(createClickListener());
		dbHelper = new DataBaseHelper(this);
		try {
			accountDao = dbHelper.getAccountInfoDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows the first failing rule as a toast and returns false. The first part needs at least
	 * three characters, the others at least one, and the title must not be empty. Untrimmed text
	 * is measured, so spaces count here even though getAccountNumberText() trims them.
	 */
	private boolean validateInputs() {
		boolean result = true;
		try {
			String accountPart1 = accountPart1Edit.getText().toString();
			String accountPart2 = accountPart2Edit.getText().toString();
			String accountPart3 = accountPart3Edit.getText().toString();
			String accountPart4 = accountPart4Edit.getText().toString();
			String accountTitle = titleEdit.getText().toString();
			
			if (accountPart1.length()<3) {
				throw new Exception(getString(R.string.input_account_incorrect));
			}
			if (accountPart2.length()<1) {
				throw new Exception(getString(R.string.input_account_incorrect));
			}
			if (accountPart3.length()<1) {
				throw new Exception(getString(R.string.input_account_incorrect));
			}
			if (accountPart4.length()<1) {
				throw new Exception(getString(R.string.input_account_incorrect));
			}
			if (accountTitle.length() == 0) {
				throw new Exception(getString(R.string.input_account_title_invalid));
			}
			
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			result = false;
		}
		return result;
	}

	private View.OnClickListener createClickListener() {
		return new AccountENClickListener(this);
	}
	
	/**
	 * Compares trimmed titles exactly, including case; any failure, such as a null DAO, counts as
	 * no duplicate.
	 */
	private boolean hasDuplicateTitle() {
		try {
			List<AccountInfo> accounts = accountDao.queryForAll();
			for (int index = 0; index < accounts.size(); index ++ ) {
				if (accounts.get(index).getTitle().trim().equals(titleEdit.getText().toString().trim())) {
					return true;
				}
			}	
		} catch (Exception e) {
		}
		return false;
	}
	
	/**
	 * True when at least one stored row holds the encrypted form of the typed number; any
	 * exception yields false. It also refreshes accountList.
	 */
	private boolean hasDuplicateNumber() {
		try {
			accountList = accountDao.queryForAll();
			PreparedQuery<AccountInfo> query = null;
			query = accountDao.queryBuilder().where().eq("accountNumber", getAccountNumberEncrypted(getAccountNumberText())).prepare();
			List<AccountInfo> accounts = accountDao.query(query);
			if(accounts.size() == 0)
				return false;
			else
				return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Fills the shared request from the screen: the number makes a round trip through
	 * AccountInfo's setter and getter, and the request type is set to 12.
	 */
	private void updateRequestInfo() {
		CommandRequestInfo info = getRequestInfo();
		AccountInfo accountInfo = getAccountInfo();
		info.AccountNumber = accountInfo.getAccountNumber(getBaseContext());
		info.AccountTitle = accountInfo.getTitle();
		getRequestInfo().Type = 12;
	}
	
	public AccountInfo getAccountInfo() {
		AccountInfo result = new AccountInfo();
		result.setAccountNumber(getAccountNumberText(), getBaseContext());
		result.setTitle(titleEdit.getText().toString());
		return result;
	}
	
	/**
	 * Joins the four trimmed parts with hyphens; e.g. 123, 4, 56 and 7 give 123-4-56-7, the exact
	 * string that is encrypted for lookups.
	 */
	private String getAccountNumberText() {
		StringBuilder builder = new StringBuilder();
		builder.append(accountPart1Edit.getText().toString().trim()).append("-").append(accountPart2Edit.getText().toString().trim()).append("-").append(accountPart3Edit.getText().toString().trim()).append("-").append(accountPart4Edit.getText().toString().trim());
		return builder.toString();
	}
	
	/**
	 * Finds the row whose stored number equals the encrypted typed number, writes the current
	 * title to it, and then creates or updates according to isNew. accounts.get(0) throws
	 * IndexOutOfBoundsException when nothing matches, and the SQLException handler does not catch
	 * it, so a matching row must already exist.
	 */
	private void saveAccount(boolean isNew) {
		try {
			accountList = accountDao.queryForAll();
			PreparedQuery<AccountInfo> query = null;
			query = accountDao.queryBuilder().where().eq("accountNumber", getAccountNumberEncrypted(getAccountNumberText())).prepare();
			List<AccountInfo> accounts = accountDao.query(query);
			AccountInfo account = accounts.get(0);
			account.setTitle(titleEdit.getText().toString());
			if (isNew)
				accountDao.create(account);
			else
				accountDao.update(account);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public String getAccountNumberEncrypted(String accountNumber){
		String result = "";
		try{
			// Encrypts with the active bank's getTripleDesKey() key and Base64-encodes the bytes;
			// any failure returns an empty string.
			result = Helper.encodeToBase64(Helper.EncryptMessage(true, accountNumber, BankSingleton.getActiveBank().getTripleDesKey(getBaseContext())));
		}
		catch(Exception ex){
		}
		return result;
	}

	public String getAccountNumberDecrypted(String accountNumberEncoded){
		String result = "";
		try{
			// Reverses getAccountNumberEncrypted(): it Base64-decodes, decrypts with the same key
			// and reads the bytes as UTF-8. Failures give an empty string.
			byte[] decrypted = Helper.EncryptMessage(false, Helper.decodeFromBase64(accountNumberEncoded), BankSingleton.getActiveBank().getTripleDesKey(getBaseContext()));
			result = new String(decrypted, "UTF-8");
		}
		catch(Exception ex){
		}
		return result;
	}
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
       // Configuration gets Menu.FIRST and the main menu gets Menu.FIRST+1, the ids
       // onOptionsItemSelected switches on. The main menu has the lower order, 0, so it is listed
       // first.
       menu.add(1, Menu.FIRST, 1, R.string.Configuration).setIcon(R.drawable.gear);
       menu.add(1, Menu.FIRST+1, 0, R.string.mainmenu).setIcon(R.drawable.home);
       return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       Intent intent;
       boolean result = true;
       switch (item.getItemId()) {
          case Menu.FIRST:
             intent = new Intent(this, ConfigurationsList.class);
             startActivity(intent);
             break; 
          case Menu.FIRST+1:
             intent = new Intent(this, CommandList.class);
             // CLEAR_TOP closes the screens stacked above an existing CommandList instead of
             // adding another copy on top.
             intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
             startActivity(intent);
             break;
          default:
    		result = super.onOptionsItemSelected(item);
          	break;
        }
    	return result;
    }
}
