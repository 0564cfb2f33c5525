/*
 * Lets the user pick a mobile operator and a voucher amount, then stores both in the shared
 * request and opens the password screen. The operator spinner is filled from a resource array.
 * Each operator selection reloads the amount spinner with that operator's amounts. On OK the
 * operator code and the amount are joined into the request parameters.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

public class EvoucherActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

	private Spinner vendorsList;			
	private Spinner chargeAmountList;
	
	public EvoucherActivity() {
		super(R.layout.evoucheractivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		vendorsList = (Spinner) findViewById(R.id.vendorsList);
		
		ArrayAdapter<CharSequence> operatorList = ArrayAdapter.createFromResource(this, R.array.operators_list, android.R.layout.simple_spinner_item);
		operatorList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		vendorsList.setAdapter(operatorList);
		chargeAmountList =(Spinner) findViewById(R.id.amountsList);
		
		// The amount spinner gets its adapter only through this listener, when an operator is
		// selected.
		vendorsList.setOnItemSelectedListener(this);
		
		Button okBtn = (Button) findViewById(R.id.btnOK);
		okBtn.setOnClickListener(onClickListener());
	}

	/**
	 * when clicked ok 
	 * 		then : setRequestParameters and navigate to PasswordActivity
	 * @return a OnClickListener Object.
	 */	
	private View.OnClickListener onClickListener() {
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setRequestParameters();
				navigateTo(PasswordActivity.class);
			}
		};
	}

	/**
	 * update chargeAmount List 
	 * 		belongs to List operator
	 * @param operator
	 */
	private void updateVoucherAmount(String operator) {
		ArrayAdapter<CharSequence> voucherAmount ;
		// The Irancell title picks its own amounts; any other operator text uses the MCI amounts.
		if (operator.equals(getString(R.string.TITLE_IRANCELL))) {
			voucherAmount = ArrayAdapter.createFromResource(this, R.array.voucher_amounts_Irancell, android.R.layout.simple_spinner_item);
		}
		else {
			voucherAmount = ArrayAdapter.createFromResource(this, R.array.voucher_amounts_mci, android.R.layout.simple_spinner_item);
		}
		voucherAmount.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		chargeAmountList.setAdapter(voucherAmount);
	}
	
	private void setRequestParameters() {
		String parameters = "";
		String operator = (String) vendorsList.getSelectedItem();
		String amount = (String) chargeAmountList.getSelectedItem();
		// Example: Irancell with amount "20000" gives "1#20000#" and MCI gives "2#20000#". An
		// operator matching neither title leaves the code empty, giving "#20000#".
		if (operator.equals(getString(R.string.TITLE_IRANCELL)))
			parameters += "1";
		else if (operator.equals(getString(R.string.TITLE_MCI)))
			parameters += "2";
		parameters += "#";
		parameters += amount + "#";
		getRequestInfo().Parameters = parameters;
		// Informations keeps the operator's display text next to the coded parameters.
		getRequestInfo().Informations = operator;
	}

	/**
	 * when an Item of operator list selected 
	 * 		then : update voucherAmount
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {
		// The selected operator's text decides which amount list is loaded.
		updateVoucherAmount((String) parent.getItemAtPosition(pos));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		//don't do anything
	}
}
