/*
 * Creates or edits one FaxInfo row. onCreate opens the DAO and wires the button. When the "number"
 * extra is non-blank, it loads the first stored row with that number into faxInfo, and a non-null
 * faxInfo is what later makes OK update rather than create. OK runs validateFax, which ends with
 * the duplicate check in isFaxSaved, then writes through the same DAO and finishes. Database
 * failures are only printed, so the screen stays open with the typed values.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.FaxInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.List;

/**
 * Adds a fax number or edits the one FaxList passes under "number" (empty for a new one).
 */
public class FaxActivity extends BaseActivity {

	private EditText txtFaxTitle;
	private EditText txtFaxNumber;
	private Button btnOK;

	private Dao<FaxInfo, Integer> faxBc;
	private DataBaseHelper helper;
	/**
	 * The row being edited, or null for a new fax; set once in onCreate and changed in place by
	 * the OK handler.
	 */
	private FaxInfo faxInfo;

	public FaxActivity() {
		super(R.layout.faxactivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			helper = new DataBaseHelper(this);
			faxBc = helper.getFaxInfoDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		txtFaxTitle = (EditText) findViewById(R.id.txtFaxTitle);
		txtFaxNumber = (EditText) findViewById(R.id.txtFaxNumber);
		btnOK = (Button) findViewById(R.id.btnOK);
		btnOK.setOnClickListener(clickListener());

		// A missing or blank number means a new fax: faxInfo stays null.
		String strNumber = getIntent().getStringExtra("number");
		if (strNumber == null || strNumber.trim().length() == 0)
			return;

		try {
			// queryForFirst yields only the first match, or null when nothing matches, so an
			// unknown number leaves the screen in create mode with empty fields.
			PreparedQuery<FaxInfo> preparedQuery = faxBc.queryBuilder().where().eq("number", strNumber).prepare();
			faxInfo = faxBc.queryForFirst(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		if (faxInfo != null) {
			txtFaxTitle.setText(faxInfo.getTitle());
			txtFaxNumber.setText(faxInfo.getNumber());
		}
	}

	private View.OnClickListener clickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					if (validateFax()) {
						// The loaded row is changed in place, so update writes it back by its own
						// id instead of adding a row.
						if (faxInfo != null) { // edit
							faxInfo.setTitle(txtFaxTitle.getText().toString());
							faxInfo.setNumber(txtFaxNumber.getText().toString());
							faxBc.update(faxInfo);
						} else { // create
							FaxInfo fax = new FaxInfo();
							fax.setTitle(txtFaxTitle.getText().toString());
							fax.setNumber(txtFaxNumber.getText().toString());
							faxBc.create(fax);
						}
						// The toast and finish run only after the write returned; an SQLException
						// skips both and leaves the form as typed.
						Toast.makeText(v.getContext(), getString(R.string.MSG_FAX_SAVED), Toast.LENGTH_SHORT).show();
						finish();
					}
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * Title and number must not be blank, and the number must not be stored already under
	 * another entry. The first failing rule is shown as a toast.
	 */
	private boolean validateFax() {
		boolean valid = false;
		try {
			// The rules run in order and the first thrown message becomes the toast, so one tap
			// reports only one problem.
			if (txtFaxTitle.getText().toString().trim().length() == 0)
				throw new Exception(getString(R.string.MSG_FAX_TITLE_EMPTY));
			if (txtFaxNumber.getText().toString().trim().length() == 0)
				throw new Exception(getString(R.string.MSG_FAX_NUMBER_EMPTY));
			if (isFaxSaved())
				throw new Exception(getString(R.string.MSG_FAX_BEFORE_SAVED));

			valid = true;
		} catch (Exception ex) {
			Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
		}

		return valid;
	}

	/**
	 * True when the typed number is stored and is not the number of the entry being edited.
	 */
	private boolean isFaxSaved() throws SQLException {
		String number = txtFaxNumber.getText().toString();
		// Example: when editing "123" and leaving the number as "123", this returns false without
		// a query, so an unchanged number never collides with its own row.
		if (faxInfo != null && faxInfo.getNumber().equals(number))
			return false;

		// Any stored row with the typed number counts, so an edit that moves to another fax's
		// number is also refused.
		List<FaxInfo> faxList = faxBc.query(faxBc.queryBuilder().where().eq("number", number).prepare());
		return (faxList.size() > 0);
	}
}
