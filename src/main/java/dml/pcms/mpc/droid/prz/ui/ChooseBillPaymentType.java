/*
 * Lets the user choose between entering a bill by hand and scanning its barcode. The activity
 * itself is the click listener for both buttons and passes the choice on as a navigateTo action
 * name. The options menu offers settings and abort, as on the other screens.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;

/**
 * Implements OnClickListener itself, so one onClick method serves both buttons.
 */
public class ChooseBillPaymentType extends BaseActivity implements View.OnClickListener {
	private Button manualButton, barcodeButton;
 
	public ChooseBillPaymentType() { 
		super(R.layout.choose_bill_payment_type); 
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setTitletypeFace();
		manualButton = (Button) findViewById(R.id.manual_bill_payment_type_button);
		barcodeButton = (Button) findViewById(R.id.barcode_bill_payment_type_button);
		manualButton.setOnClickListener(this);
		barcodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any view other than manualButton, including barcodeButton, takes the barcode route, so a
		// third button registered here would also go there.
		if (v.equals(manualButton)){
			navigateTo("manuallybillpayment");
		}else {
			navigateTo("barcodebillpayment");
		}
		
	}  

	@Override
	public boolean onCreateOptionsMenu(Menu menu) { 
		// Item ids 1 and 2 match the switch in onOptionsItemSelected; abort's order of 0 lists it
		// first.
		menu.add(1, 1, 1, R.string.settings).setIcon(
				R.drawable.settings);
		menu.add(1, 2, 0, R.string.abort).setIcon(
				R.drawable.ic_menu_abort);
		return true;
	} 

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent;
		switch (item.getItemId()) {
		case 1:
			intent = new Intent(ChooseBillPaymentType.this,
					ConfigurationsList.class);
			ChooseBillPaymentType.this.startActivity(intent);
			break;
		case 2:
			intent = new Intent(ChooseBillPaymentType.this,
					CommandList.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			ChooseBillPaymentType.this.startActivity(intent);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
