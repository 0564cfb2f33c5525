/*
 * Shows the regular-transfer menu screen and reveals only the buttons for the services this user
 * has. It reads the separator-delimited service codes from the shared request info, shows the add
 * and view buttons when a code's two-character prefix matches the matching ServiceITEM value, and
 * always shows the services button. A click writes a command number and label into the same
 * request info before navigating, so the next screen depends on these fields being set first.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Enumeration.ServiceITEM;
import org.bouncycastle.util.Strings;

public class RegularTransfer extends BaseActivity implements View.OnClickListener  {

	private Button transferButton;
	private Button viewTransfersButton;
	private Button servicesButton;
	/**
	 * Delimiter between service codes in getRequestInfo().services.
	 */
	private char separator = ';';
	
	public RegularTransfer() {
		super(R.layout.regulartransfer);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitletypeFace();
		
		String services = getRequestInfo().services;
		
		boolean regularTransfereEnabled = false, viewRegularTransferEnabled = false;
		// With an empty services string no code is checked and both optional buttons stay hidden.
		if(!services.equals("")) {
			String[] item_codes = Strings.split(services, separator);
			for (int i = 0; i < item_codes.length; i++) {
				// Only the first two characters of each code are compared, so each code must have
				// at least two characters or substring throws; for "AB1;CD2" the prefixes checked
				// are "AB" and "CD".
				String item =  item_codes[i].substring(0, 2);
				if(item.equals(ServiceITEM.REGULAR_TRANSFER.getValue())) {
					regularTransfereEnabled = true;
				} 
				if(item.equals(ServiceITEM.VIEW_REGULAR_TRANSFER.getValue())) {
					viewRegularTransferEnabled = true;
				}
			}
		}
		
		// A button that is not enabled is never looked up, so its field stays null and no click
		// can come from it.
		if(regularTransfereEnabled) {
			transferButton = (Button) findViewById(R.id.transferButton);
			transferButton.setOnClickListener(this);
			transferButton.setVisibility(View.VISIBLE);
		}
		
		if(viewRegularTransferEnabled) {
			viewTransfersButton = (Button) findViewById(R.id.viewTransferButton);
			viewTransfersButton.setOnClickListener(this);
			viewTransfersButton.setVisibility(View.VISIBLE);
		}
		
		servicesButton = (Button) findViewById(R.id.servicesButton);
		servicesButton.setOnClickListener(this);
		servicesButton.setVisibility(View.VISIBLE);
		
	}

	
	
	@Override
	public void onClick(View v) {
		// v.equals(null) is false, so a null button field never matches here.
		if (v.equals(transferButton)) {
			// Command 71 and its label go into the shared request info that the
			// "newregulartransfer" screen reads next.
			super.getRequestInfo().Command = 71;
			super.getRequestInfo().Informations = "ADD_REGULAR_TRANSFER";
			navigateTo("newregulartransfer");
		}
		else if(v.equals(viewTransfersButton)) {
			super.getRequestInfo().Command = 72;
			super.getRequestInfo().Informations = "VIEW_REGULAR_TRANSFER_CODES";
			navigateTo("viewregulartransfer");
		}
		else if(v.equals(servicesButton)) {
			// Command 0 clears any earlier command before the services list opens.
			super.getRequestInfo().Command = 0;
			super.getRequestInfo().Informations = "COMMAND_NONE";
			navigateTo("viewregularservices");
		}
	}

	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(1, 1, 1, R.string.config).setIcon(R.drawable.menu_item);
		// The order argument is 0 here and 1 for config, so Back is listed before Config.
		menu.add(1, 2, 0, R.string.back).setIcon(R.drawable.menu_item);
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
			// When CommandList is already on the back stack, the activities above it are closed
			// rather than a new copy being stacked on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            break;
        default:
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
	

}
