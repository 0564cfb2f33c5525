/*
 * Takes one inquiry text, which PaiaInquryClickListener reads through the static accessors.
 * parametersOf returns the text followed by "#", and navigate opens a named screen. The options
 * menu opens the configuration list or returns to the command list.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import dml.pcms.mpc.droid.prz.base.BaseActivity;

import unnamed.PaiaInquryClickListener;

public class PaiaInquryActivity extends BaseActivity {

	private EditText inquiryInput;
	private Button submitButton;

	// Entry points for the click listener, which lives outside this class.
	public static EditText inquiryInputOf(PaiaInquryActivity activity) {
		return activity.inquiryInput;
	}

	public static void navigate(PaiaInquryActivity activity, String screen) {
		activity.navigateTo(screen);
	}

	public static String parametersOf(PaiaInquryActivity activity) {
		return activity.getParameters();
	}

	public PaiaInquryActivity() {
		super(R.layout.paia_inquiry);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitletypeFace();

		submitButton = (Button) findViewById(R.id.paia_inquiry_button);
		// The listener is attached before inquiryInput is assigned, but clicks cannot arrive until
		// onCreate returns, so by then the accessors see the field set.
		submitButton.setOnClickListener(createClickListener());

		inquiryInput = (EditText) findViewById(R.id.paia_inquiry_input);
	}

	private View.OnClickListener createClickListener() {
		return new PaiaInquryClickListener(this);
	}

	private String getParameters() {
		// The text is sent as typed, without trimming or digit conversion: "12" becomes "12#", and
		// empty input yields "#".
		return inquiryInput.getText().toString() + "#";
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.FIRST, 1, 1, R.string.menu_configuration_list)
				.setIcon(R.drawable.config);
		menu.add(Menu.FIRST, 2, 0, R.string.menu_current_menu)
				.setIcon(R.drawable.home);

		return true;
	} 

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case 1:
			Intent intent = new Intent(this, ConfigurationsList.class);
			startActivity(intent);
			break;
		case 2:
			Intent intent2 = new Intent(this, CommandList.class);
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			break;

		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	} 
}
