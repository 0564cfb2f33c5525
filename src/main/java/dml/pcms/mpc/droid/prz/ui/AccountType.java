/*
 * Screen that asks for an account type, plus an account number only under the AGRI bank, and
 * writes both into the shared request before moving on. onCreate() hides the number label and
 * field for every other bank and fills the spinner from the account_types array. onClick() uses
 * the field's visibility to decide whether the number is required, then stores the number and a
 * type parameter string and calls navigateTo("OK").
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Enumeration.eBankName;
import dml.pcms.mpc.droid.prz.common.MpcInfo;

public class AccountType extends BaseActivity implements View.OnClickListener {
	private EditText accountNumberEdit;
	private TextView accountNumberLabel;
	private Spinner typeSpinner;

	public AccountType() {
		super(R.layout.activity_account_type);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitletypeFace();
		accountNumberLabel = (TextView) findViewById(R.id.textNumberLBL);
		accountNumberEdit = (EditText) findViewById(R.id.textNumberEdit);
		typeSpinner = (Spinner) findViewById(R.id.accountTypeSpinner);
		
		if(MpcInfo.getBankName() != eBankName.AGRI){
			// INVISIBLE keeps the space in the layout, and this visibility is also the flag
			// onClick() checks.
			accountNumberLabel.setVisibility(View.INVISIBLE);
			accountNumberEdit.setVisibility(View.INVISIBLE);
		}
		
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.account_types, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(adapter);

		Button continueBtn = (Button) findViewById(R.id.cont26);
		continueBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// the number is asked for only where the field is shown (AGRI)
		if(accountNumberEdit.getVisibility() == View.VISIBLE && (accountNumberEdit.getText() == null || accountNumberEdit.getText().toString().equals(""))){
			Toast.makeText(getBaseContext(), R.string.input_account_title_invalid, Toast.LENGTH_SHORT).show();
		}
		else{
			// For other banks the hidden field's text is still copied into AccountNumber.
			storeAccountNumber();
			storeSelectedType();
			navigateTo("OK");
		}
	}
	
	/**
	 * Maps the selected label to a code followed by '#': the current label gives "0#", savings
	 * gives "2#", and any other label gives just "#". Labels are matched against string resources,
	 * so the account_types entries must use the same text or they fall through to "#".
	 */
	private void storeSelectedType(){
		String selectedItem = (String) typeSpinner.getSelectedItem();
		String parametersString = "";
		if (selectedItem.equals(getString(R.string.current))) {
			parametersString += "0";
		} else if (selectedItem.equals(getString(R.string.savings))) {
			parametersString += "2";
		}
		parametersString += "#";
		getRequestInfo().Parameters = parametersString;
	}
	
	private void storeAccountNumber(){
		getRequestInfo().AccountNumber = accountNumberEdit.getText().toString();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(1, Menu.FIRST, 1, R.string.Configuration).setIcon(R.drawable.gear);
		menu.add(1, Menu.FIRST + 1, 0, R.string.mainmenu).setIcon(R.drawable.home);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		Intent intent;
		boolean result = true;
		switch (id) {
		case Menu.FIRST:
			intent = new Intent(this, ConfigurationsList.class);
			startActivity(intent);
			break;
		case Menu.FIRST + 1:
			intent = new Intent(this, CommandList.class);
			// CLEAR_TOP closes the screens above an existing CommandList.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
}
