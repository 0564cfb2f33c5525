/*
 * Reads financialType from the intent. When the shared request carries an AccountNumber, it finds
 * the matching stored entry with findAccount and fills the fields from the request. A non-null
 * account selects update over create on OK. isValidAccount checks for blanks and, through
 * isSavedNumber, for duplicates among entries of the same type; both lookups use
 * TicalAccountInfo.getList and compare getAccountNumber(this). isCart picks the card or account
 * wording for every message.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.TicalAccountInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * Adds a saved destination account or card (the "financialType" extra), or edits the one whose
 * number and title TicalAccountList put in the request. Numbers are stored as TicalAccountInfo
 * stores them.
 */
public class TicalAccountActivity extends BaseActivity {

	private EditText txtAccountTitle;
	private EditText txtAccountNumber;
	private Button btnAccountOK;

	private DataBaseHelper dbHelper;
	private Dao<TicalAccountInfo, Integer> dao;
	private Enumeration.eFINANCIALACCOUNTType financialType = Enumeration.eFINANCIALACCOUNTType.ACCOUNT;
	/**
	 * The entry being edited. It is null when creating, or when findAccount finds no match; in
	 * that case OK creates a new entry even though the fields were prefilled.
	 */
	private TicalAccountInfo account;

	public TicalAccountActivity() {
		super(R.layout.ticalaccountactivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The default is the byte for ACCOUNT, so an intent without the extra works on accounts.
		financialType = Enumeration.eFINANCIALACCOUNTType.convert(getIntent().getByteExtra("financialType",
				Enumeration.eFINANCIALACCOUNTType.convertToByte(Enumeration.eFINANCIALACCOUNTType.ACCOUNT)));

		txtAccountTitle = (EditText) findViewById(R.id.txtAccountTitle);
		txtAccountNumber = (EditText) findViewById(R.id.txtAccountNumber);
		btnAccountOK = (Button) findViewById(R.id.btnAccountOK);
		btnAccountOK.setOnClickListener(clickListener());

		try {
			dbHelper = new DataBaseHelper(this);
			dao = dbHelper.getTicalAccountInfoDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// A non-empty AccountNumber in the request means edit mode.
		if (getRequestInfo().AccountNumber.length() != 0) {
			// Number and title must both match, so a title that differs from the stored one finds
			// nothing.
			account = findAccount(getRequestInfo().AccountNumber, getRequestInfo().AccountTitle);
			txtAccountNumber.setText(getRequestInfo().AccountNumber);
			txtAccountTitle.setText(getRequestInfo().AccountTitle);
		}
	}

	/**
	 * The stored entry of this type with this number and title, or null.
	 */
	private TicalAccountInfo findAccount(String number, String title) {
		List<TicalAccountInfo> accounts = TicalAccountInfo.getList(this, financialType);
		if (accounts != null) {
			for (TicalAccountInfo info : accounts) {
				// Plain equals on both fields, with no trimming or case folding.
				if (info.getAccountNumber(this).equals(number) && info.getTitle().equals(title))
					return info;
			}
		}
		return null;
	}

	/**
	 * True when another entry of this type already holds the typed number.
	 */
	private boolean isSavedNumber(String number) {
		List<TicalAccountInfo> accounts = TicalAccountInfo.getList(this, financialType);
		if (accounts != null) {
			for (TicalAccountInfo info : accounts) {
				// The id test skips the entry being edited. Example: while editing entry 5, which
				// holds X, keeping X passes, but another entry 7 holding X returns true.
				if (info.getAccountNumber(this).equals(number) && (account == null || info.id != account.id))
					return true;
			}
		}
		return false;
	}

	private boolean isCart() {
		return financialType == Enumeration.eFINANCIALACCOUNTType.CART;
	}

	/**
	 * Number and title are required, and the number must not be stored already. The first failing
	 * rule is shown as a toast.
	 */
	private boolean isValidAccount() {
		try {
			// The trimmed number is both what gets checked and what the handler saves.
			String number = txtAccountNumber.getText().toString().trim();
			if (number.length() == 0)
				throw new Exception(getString(isCart() ? R.string.MSG_CARD_NUMBER_EMPTY : R.string.MSG_ACCOUNT_NUMBER_EMPTY));
			if (txtAccountTitle.getText().toString().trim().length() == 0)
				throw new Exception(getString(isCart() ? R.string.MSG_CARD_TITLE_EMPTY : R.string.MSG_ACCOUNT_TITLE_EMPTY));
			if (isSavedNumber(number))
				throw new Exception(getString(isCart() ? R.string.MSG_CARD_SAVED : R.string.MSG_ACOUNT_SAVED));
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private View.OnClickListener clickListener() {
		return new View.OnClickListener() {
			public void onClick(View v) {
				if (!isValidAccount())
					return;
				String number = txtAccountNumber.getText().toString().trim();
				String title = txtAccountTitle.getText().toString().trim();
				try {
					if (account != null) {
						account.setTitle(title);
						// The number is set through the entity with the context, the same way
						// findAccount reads it back.
						account.setAccountNumber(number, TicalAccountActivity.this);
						dao.update(account);
						// The success toast is shown only for an edit; a create finishes without
						// one.
						Toast.makeText(v.getContext(), getString(isCart() ? R.string.MSG_SUCCESS_CARD_EDIT : R.string.MSG_SUCCESS_ACCOUNT_EDIT), Toast.LENGTH_SHORT).show();
					} else {
						// The new entry carries financialType, so getList returns it for this type
						// afterwards.
						dao.create(new TicalAccountInfo(TicalAccountActivity.this, title, number, financialType));
					}
					// finish runs only after the write succeeded; an SQLException leaves the form
					// open as typed.
					finish();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		};
	}
}
