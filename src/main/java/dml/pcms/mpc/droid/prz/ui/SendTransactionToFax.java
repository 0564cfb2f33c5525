/*
 * Collects a fax number and one of two fax options, then adds them to the shared request so the
 * pending transaction is sent with command 89. The first radio button starts checked. Its listener
 * and the second one are built with this activity and can reach the radios through the static
 * getters. Send checks that a number was typed, appends "option#number#" to the request
 * parameters, navigates on in send mode and closes this screen.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import dml.pcms.mpc.droid.ValidationException;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;

import unnamed.FaxOptionCheckedListener;
import unnamed.FaxSecondCheckedListener;

public class SendTransactionToFax extends BaseActivity implements View.OnClickListener {
	
	private boolean faxFlag = false;
	private RadioButton faxOptionRadio;
	private RadioButton faxSecondRadio;
	private EditText faxNumberInput;
	private Button sendButton;
	private DataBaseHelper dbHelper = null;
	
	public SendTransactionToFax() {
		super(R.layout.fax_sms_layout);		
	} 
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setTitletypeFace();

		faxOptionRadio = (RadioButton)findViewById(R.id.fax_option_radio1);
		faxSecondRadio = (RadioButton)findViewById(R.id.fax_option_radio2);
		
		// Checking the first option in advance means a valid request always has an option, and "0"
		// is sent by default.
		faxOptionRadio.setChecked(true);
		faxOptionRadio.setOnCheckedChangeListener(new FaxOptionCheckedListener(this));
		faxSecondRadio.setOnCheckedChangeListener(new FaxSecondCheckedListener(this));
		
		faxNumberInput = (EditText)findViewById(R.id.fax_number_text);
		sendButton = (Button)findViewById(R.id.fax_send_button);
		faxNumberInput.setText("");
		sendButton.setOnClickListener(this);
	}
	


	@Override
	public void onClick(View v) {
		
		// An empty number is raised and caught at once, so its message appears as a toast and
		// nothing is sent or navigated.
		if (faxNumberInput.getText().toString().length() == 0) {
			try {
				throw new ValidationException(getString(R.string.error_field_required));
				
			} catch (ValidationException e) {
				Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}
		else {
			// If neither radio is checked, the option stays "0".
			String faxOption = "0";
			if (faxOptionRadio.isChecked()) {
				faxOption = "0";
						
			}
			else if (faxSecondRadio.isChecked()) {
				faxOption = "1";
				
			}
			
			String faxNumber = faxNumberInput.getText().toString();
			
			super.getRequestInfo().Command = 89;
			// The second option with number 021555 gives "1#021555#".
			String parameters = faxOption + "#";
			parameters = parameters + faxNumber + "#";
			// Appended rather than assigned, so parameters added by earlier screens stay in front.
			super.getRequestInfo().Parameters += parameters;
			
			Bundle arguments = new Bundle();
			// The "issendmode" flag goes to the next screen through navigateTo's bundle.
			arguments.putString("issendmode", "true");
			navigateTo("OK", arguments);
			
			// Closes this form once navigation has started, so Back does not return to it.
			SendTransactionToFax.this.finish();

		}
	}
    

    /**
     * Static getters give outside code the private radio fields of one given instance.
     */
    public static RadioButton getFaxOptionRadio(SendTransactionToFax sendTransactionToFax){
		return sendTransactionToFax.faxOptionRadio;
	}
    
	public static RadioButton getFaxSecondRadio(SendTransactionToFax sendTransactionToFax){
		return sendTransactionToFax.faxSecondRadio;
	}
	
	
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(1, 1, 1, R.string.config).setIcon(R.drawable.config);
        // Back has order 0, so it is listed before Config.
        menu.add(1, 2, 0, R.string.back).setIcon(R.drawable.menu_setting_icon);
        return true;
    }

	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
        case 1:
            intent = new Intent(this, ConfigurationsList.class);
            startActivity(intent);
            break;
        case 2:
            intent = new Intent(this, CommandList.class); 			
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);   
            break;            
        default:
            return super.onOptionsItemSelected(item);
        }

        return true;
    }
	
	
}
