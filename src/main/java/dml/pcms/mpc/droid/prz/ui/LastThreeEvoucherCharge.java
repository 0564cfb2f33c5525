/*
 * Lets the user pick a mobile operator from a spinner, then writes an operator code and the chosen
 * label into the request info and moves on to PasswordActivity.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

/**
 * Screen with one spinner and an OK button, laid out by R.layout.lastevouchertransactionactivity.
 */
public class LastThreeEvoucherCharge extends BaseActivity
{
	private Spinner vendorsList;
	
	public LastThreeEvoucherCharge()
	{
		super(R.layout.lastevouchertransactionactivity);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		vendorsList = (Spinner)findViewById(R.id.LastEvoucherVendorsList);
		
   		// The spinner entries come from the R.array.operators_list resource, so the labels
   		// compared in setRequestParameters must match strings in that array.
   		ArrayAdapter<CharSequence> operatorList = ArrayAdapter.createFromResource(this, R.array.operators_list, 
   				android.R.layout.simple_spinner_item );
   		operatorList.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
   		vendorsList.setAdapter(operatorList);
		
		Button okBtn = (Button)findViewById(R.id.btnLastEvoucherOK);
		okBtn.setOnClickListener(onClickListener());
	}

	private View.OnClickListener onClickListener()
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// The request fields must be filled before navigateTo runs, so these two calls
				// stay in this order.
				setRequestParameters();
				navigateTo(PasswordActivity.class);
			}
		};
	}
	
	private void setRequestParameters()
	{
		String parameters = "";
		
		// The Irancell title maps to "1" and the MCI title to "2". Any other selection leaves
		// Parameters as the empty string, while Informations still gets the label.
		String operators = (String)vendorsList.getSelectedItem();
		
		if (operators.equals(getString(R.string.TITLE_IRANCELL)))
			parameters += "1";
		else if (operators.equals(getString(R.string.TITLE_MCI)))
			parameters += "2";
		
		getRequestInfo().Parameters = parameters;
		getRequestInfo().Informations = operators;
	}
}
