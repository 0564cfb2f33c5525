/*
 * Shows the card owner name passed in the "info" extra and asks the user to confirm a card
 * transfer. Confirming, by button or by the OK menu item, sets command 102 on the shared request,
 * rebuilds its Parameters and moves on to the password screen. The return button, the back key and
 * the Cancel menu item all go to the command list instead.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

public class ConfirmTransferActivity extends BaseActivity  {
	private TextView ownername, lblOwner;
	private Button btnOK, btnRETURN;              
	private String owner = ""; 
	private EditText txtAmount;
		
	
	public ConfirmTransferActivity() {
		super(R.layout.confrimtransfer);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry extras; the "info" value is shown unchanged as the owner
		// name.
		String value = (String)getIntent().getExtras().get("info");
		ownername = (TextView)findViewById(R.id.cardOwnerName);
		btnRETURN = (Button)findViewById(R.id.btnRETURN);
		btnOK = (Button)findViewById(R.id.btnOK);
		btnOK.setOnClickListener(okClickListener());
		btnRETURN.setOnClickListener(returnClickListener());
		ownername.setText(value);
		this.getRequestInfo();	
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed and sent to the command list; every other key keeps the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			navigateTo(CommandList.class);
			result = true;
		}
		else
			result = super.onKeyDown(keyCode, event);
		
		return result;
	}
	
	private View.OnClickListener okClickListener() {
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getRequestInfo().Command = 102;
				getRequestInfo().Parameters = getRequestParameters();
				// Each comparison here is between two fixed literals, so with these values the
				// first branch holds and the password screen follows.
				if ("keshavarzi".equalsIgnoreCase("keshavarzi") ||
					"keshavarzi".equalsIgnoreCase("eghtesadnovin")) {
					navigateTo(PasswordActivity.class);
				} else if ("keshavarzi".equalsIgnoreCase("maskan")) {
					navigateTo(ConfirmSendActivity.class);
				}
			}
			
		};
	}
	
	private String getRequestParameters() {
		// Example: parameter 0 "6037 9911 2233 4455", parameter 1 "1,500,000" and destination type
		// "1" give "6037991122334455#1500000#1#", with the trailing separator included.
		String sourceCardNumber = Helper.replace(getRequestInfo().getPatameter(0), " ", "");
		String parms = "";
		parms += sourceCardNumber + "#";
		parms += Helper.removeChar(getRequestInfo().getPatameter(1), ',') + "#";
		parms += getRequestInfo().destinationType + "#";
		return parms;
	}
	
	private View.OnClickListener returnClickListener() {
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				navigateTo(CommandList.class);
			}
			
		};
	}
	
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item ids 0 and 1 are the values onOptionsItemSelected switches on.
		menu.add(0, 0, 1, "OK");
		menu.add(0, 1, 2, "Cancel");
		return super.onCreateOptionsMenu(menu);
	}
	
	/**
	 * Like the OK button, this menu path sets the command and rebuilds Parameters.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		Class<?> returnActivity = null;
		switch(item.getItemId()) {
			case 0:
				getRequestInfo().Command = 102;
				getRequestInfo().Parameters = getRequestParameters();
				returnActivity = PasswordActivity.class;
				break;
			case 1:
				returnActivity = CommandList.class;
				break;
		}
		// Navigates to whichever screen the chosen item picked and always returns false.
		navigateTo(returnActivity);
		return false;
	}
}
