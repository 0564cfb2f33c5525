/*
 * Asks for a cheque branch code and a cheque book size, adds both as request parameters and moves
 * on to the password screen. An empty branch code after trimming shows a message instead.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

public class ChequeIssueRequest extends BaseActivity {

	EditText txtChequeBranch;
	Spinner cmbChequeBookCount;
	Button btnOk;
	
	public ChequeIssueRequest() {
		super(R.layout.chequeissuerequest);		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		txtChequeBranch = (EditText) findViewById(R.id.txtChequeBranchCode);
		cmbChequeBookCount = (Spinner) findViewById(R.id.cmbChequeBookCount);
		btnOk = (Button) findViewById(R.id.btnChequeRequestOk);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
		        this, R.array.cheque_book_count, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		
		cmbChequeBookCount.setAdapter(adapter);	

		btnOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String chequeBranch = txtChequeBranch.getText().toString().trim();
				
				if (chequeBranch.equals("")) {
					Toast.makeText(getBaseContext(), R.string.MSG_COMPLETE_ALL_INFO, Toast.LENGTH_SHORT).show();
				} else {
					// Spinner position 1 gives "25" and 2 gives "50"; position 0 and any other
					// fall back to "10".
					String bookCount = "10";
					switch (cmbChequeBookCount.getSelectedItemPosition()) {
					case 1:
						bookCount = "25";
						break;
					case 2:
						bookCount = "50";
						break;
					}
					
					// Parameters are appended in this order, branch first and then count.
					getRequestInfo().AddParameter(chequeBranch);
					getRequestInfo().AddParameter(bookCount);
				
					navigateTo(PasswordActivity.class);
				}
			}
		});
		
	}
}
