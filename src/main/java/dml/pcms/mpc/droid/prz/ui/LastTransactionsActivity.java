/*
 * Shows a spinner of last-transaction methods and a submit button whose clicks go to
 * LastTransactionsClickListener, which calls back through the static updateRequest and navigate
 * entry points. updateRequest writes the chosen spinner text into the shared request info as
 * command 104, so the spinner must be filled in onCreate before any click can read it.
 * applyFilters passes the translated command name and the request type to the service history
 * screen. The options menu opens the configuration list or returns to the command list.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import dml.pcms.mpc.droid.prz.CommandRequestTranslator;
import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ENFooterActivity;

import unnamed.LastTransactionsClickListener;

public class LastTransactionsActivity extends ENFooterActivity {
	private Spinner method;

	// Entry points for the click listener, which lives outside this class.
	public static void updateRequest(LastTransactionsActivity activity) {
		activity.updateRequestFromSpinner();
	}

	public static void navigate(LastTransactionsActivity activity, String screen) {
		activity.navigateTo(screen);
	}

	public LastTransactionsActivity() {
		// The layout id goes to the footer superclass, and the findViewById calls in onCreate rely
		// on that layout containing the spinner and the submit button.
		super(R.layout.last_transactions);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTitletypeFace();

		method = (Spinner) findViewById(R.id.last_transactions_method);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.last_transactions_methods, R.layout.spinner_layout);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		method.setAdapter(adapter);

		Button next = (Button) findViewById(R.id.submit);

		next.setOnClickListener(createClickListener());

	}

	private View.OnClickListener createClickListener() {
		return new LastTransactionsClickListener(this);
	}

	private void updateRequestFromSpinner() {
		// Replaces any earlier parameters with the selected item's text plus "#", so an item
		// "Daily" becomes "Daily#".
		getRequestInfo().Parameters = (String) method.getSelectedItem() + "#";
		getRequestInfo().Command = 104;
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.FIRST, 1, 1, R.string.menu_configuration_list)
				.setIcon(R.drawable.config);
		// Order 0 puts the home item before the configuration item, which has order 1.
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
			// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing CommandList in the
			// task, so home returns to it instead of stacking another copy.
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent2);
			break;

		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	protected String getHelpResource() {
		String str;
		// Account mode selects the statement_account help key and card mode selects
		// statement_card.
		if (!(getRequestInfo().isCardMode()))
			str = "statement_account";
		else
			str = "statement_card";

		return str;
	}

	@Override
	protected void applyFilters() {
		final CommandRequestTranslator commandRequestTranslator = new CommandRequestTranslator(
				getUserInfo().getLanguage());

		String commandName = commandRequestTranslator
				.getCommandName(getRequestInfo().Command);
		byte type = getRequestInfo().Type;
		Bundle serviceName = new Bundle();
		// The service value is built from a one-element array holding only the translated name of
		// the current command, and resultstatus is stored as the byte 0.
		serviceName.putSerializable("serviceName", new ChooseHistoryFilters$ServiceSpinner(
				commandName, new String[] { commandName }));
		serviceName.putSerializable("serviceType", type);
		serviceName.putSerializable("resultstatus", (byte) 0);
		navigateTo("COMMAND_SERVICE_HISTORY", serviceName);
	}
}
