/*
 * Offers three mutually exclusive check boxes for choosing what to refresh: charities, cards or
 * accounts. On submit, the checked box sets the request's command code and type, and the charity
 * choice also sets a parameter holding the latest stored version. The screen then navigates with
 * "OK". If no box is checked, submit does nothing.
 */
package dml.pcms.mpc.droid.prz.ui.eghtesadNovin;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.sqlite.CharityBc;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;

public class ServiceUpdateActivity extends BaseActivity {

	Button submitButton;
	DataBaseHelper dbHelper;
	public CheckBox cardCheckBox;
	public CheckBox charityCheckBox;
	public CheckBox accountCheckBox;

	/**
	 * The three static navigate helpers are identical; each one calls navigateTo with the given
	 * key.
	 */
	public static void navigateForCharity(ServiceUpdateActivity activity, String key) {
		activity.navigateTo(key);
	}

	public static void navigateForCard(ServiceUpdateActivity activity, String key) {
		activity.navigateTo(key);
	}

	public static void navigateForAccount(ServiceUpdateActivity activity, String key) {
		activity.navigateTo(key);
	}

	public ServiceUpdateActivity() {
		super(R.layout.service_update);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleTypeFaceWithText(getString(R.string.service_update_title));
		submitButton = (Button) findViewById(R.id.btn_submit);
		cardCheckBox = (CheckBox)findViewById(R.id.check_box_card);
		charityCheckBox = (CheckBox)findViewById(R.id.check_box_charity);
		accountCheckBox = (CheckBox)findViewById(R.id.check_box_account);
		charityCheckBox.setOnClickListener(getOnClickListener());
		cardCheckBox.setOnClickListener(getOnClickListener());
		accountCheckBox.setOnClickListener(getOnClickListener());
		submitButton.setOnClickListener(createSubmitListener());
				 
		dbHelper = new DataBaseHelper(this);

	}
	
	
	// Keeps the check boxes mutually exclusive
	public View.OnClickListener getOnClickListener() {
		return new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				// Unchecking a box only clears that box and leaves the others as they are, so zero
				// checked boxes is a reachable state.
				boolean checked = false;
	            
	            switch(v.getId()) {
	            case R.id.check_box_charity:
	                checked = ((CheckBox)v).isChecked();

	                if (checked) {
	                	accountCheckBox.setChecked(false);
	                	cardCheckBox.setChecked(false);
	                }
	            	break;
	            case R.id.check_box_card:
	                checked = ((CheckBox)v).isChecked();

	                if (checked) {
	                	accountCheckBox.setChecked(false);
	                	charityCheckBox.setChecked(false);
	                }
	                break;
	            case R.id.check_box_account:
	                checked = ((CheckBox)v).isChecked();

	                if (checked) {
	                	cardCheckBox.setChecked(false);
	                	charityCheckBox.setChecked(false);
	                }
	            	break;
	            }
			}
			
		};
	}
	
	public void makeParametersForCharity(){
		
		// Command -128 with type 8; the parameter is the latest charity version followed by '#',
		// so a version of 3 gives "3#".
		getRequestInfo().Command = -128;
	     CharityBc bc = new CharityBc(this);
	     getRequestInfo().Parameters = bc.getLatestVersion()
	     + "#";
	     getRequestInfo().Type = 8;
	}
	
	
	public void makeParametersForCard(){
		// No parameters are set here, so whatever Parameters already holds is left unchanged.
		getRequestInfo().Command = -127;
		getRequestInfo().Type = 8;
	}
	
	public void makeParametersForAccount(){
		// The account update differs from the other two in its type, 12 instead of 8.
		getRequestInfo().Command = -125;
		getRequestInfo().Type = 12;
	}
	
	private View.OnClickListener createSubmitListener(){
		
		return new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Boxes are tested in the order charity, card, account, and only the first checked
				// one acts; the click handler normally leaves at most one checked.
				if (charityCheckBox.isChecked()) {
					makeParametersForCharity();
					navigateForCharity(ServiceUpdateActivity.this, "OK");
				} else if (cardCheckBox.isChecked()) {
					makeParametersForCard();
					navigateForCard(ServiceUpdateActivity.this, "OK");
				} else if (accountCheckBox.isChecked()) {
					makeParametersForAccount();
					navigateForAccount(ServiceUpdateActivity.this, "OK");
				}
				
			}
		};
	}
	
	
	
}
