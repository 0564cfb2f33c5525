/*
 * Lets the user pick a charity loaded from the local ORMLite database and enter an amount, then
 * turns that choice into the request's parameter string and moves on with the "OK" key. onCreate
 * opens the charity DAO first, because getCharityList and getCharityCode both query it.
 * getCharityList fills the spinner with names, and getCharityCode maps the chosen name back to its
 * code when submit is pressed. The options menu leads to configuration or the command list, and
 * the history filter opens the service history for this command.
 */
package dml.pcms.mpc.droid.prz.ui.eghtesadNovin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import dml.pcms.mpc.droid.prz.CommandRequestTranslator;
import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.common.NumberTextWatcher;
import dml.pcms.mpc.droid.prz.sqlite.Charity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.ui.ChooseHistoryFilters$ServiceSpinner;
import dml.pcms.mpc.droid.prz.ui.CommandList;
import dml.pcms.mpc.droid.prz.ui.ConfigurationsList;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PublicDonationActivity extends ENFooterActivity implements AdapterView.OnItemSelectedListener{

	private Spinner charitySpinner;
	private EditText amountText;
	private DataBaseHelper dbHelper;
	/**
	 * Rows read by getCharityList, in query order; lookups at submit time go back to the database
	 * by name rather than using this list.
	 */
	private List<Charity> charities;
	/**
	 * Stays null if getting the DAO fails in onCreate; every later query goes through it.
	 */
	private Dao<Charity, Integer> charityDao;

	public PublicDonationActivity() {
		super(R.layout.public_donation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitletypeFace();
		// The DAO must exist before getCharityList runs below, since that method queries it to
		// fill the spinner.
		try {
			dbHelper = new DataBaseHelper(this);
			charityDao = dbHelper.getCharityDao();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		charitySpinner = (Spinner) findViewById(R.id.pcible_charity);

		// The spinner holds names only, so its selected item is a name that buildRequestParameters
		// resolves back to a code.
		List<String> list = getCharityList();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		charitySpinner.setAdapter(dataAdapter);
		charitySpinner.setOnItemSelectedListener(this);
		amountText =(EditText)findViewById(R.id.pcible_amount);
		amountText.addTextChangedListener(new NumberTextWatcher(amountText));
		Button submitButton = (Button) findViewById(R.id.btn_submit);

		submitButton.setOnClickListener(createClickListener());
	}

	/**
	 * Reloads all charities into the charities field and returns their names in query order; on a
	 * SQLException it prints the trace and returns the names gathered so far, which may be an
	 * empty list.
	 */
	public List<String> getCharityList() {

		List<String> charityList = new ArrayList<String>();

		try {
			this.charities = charityDao.queryForAll();
			for (Charity item : charities) {
				charityList.add(item.getName());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return charityList;
	}

	private View.OnClickListener createClickListener() {

		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no charity stored (the list not yet fetched) there is none to give to.
				if (charitySpinner.getSelectedItem() == null) {
					Toast.makeText(getBaseContext(), R.string.MSG_COMPLETE_ALL_INFO, Toast.LENGTH_SHORT).show();
					return;
				}
				// Order matters: submit writes the request parameters first, then the OK key moves
				// on with that request.
				submit(PublicDonationActivity.this);
				navigateToScreen(PublicDonationActivity.this, "OK");
			}
		};
	}

	// Parameters: charity code, amount and charity name, each followed by '#'
	private void buildRequestParameters() {
		// Example: a selected charity "X" whose code is 12, with amount text 5000, gives
		// "12#5000#X#"; the code and amount pass through getLatinDigits, while the name is
		// appended as selected.
		String charity = (String) charitySpinner.getSelectedItem();
		String amount = amountText.getText().toString();
		String parameters = Helper.getLatinDigits(getCharityCode(charity)) + "#";
		parameters += Helper.getLatinDigits(getNumber(amount)) + "#";
		parameters += charity + "#";
		getRequestInfo().Parameters = parameters;
	}

	/**
	 * Static entry point used by the click listener; it only delegates.
	 */
	public static void submit(PublicDonationActivity act) {
		act.buildRequestParameters();
	}

	/**
	 * Selection needs no handling here, because the current item is read from the spinner at
	 * submit time.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Returns the code of the first charity whose name column equals the given name; with
	 * duplicate names, only the first row the query returns is used.
	 */
	private String getCharityCode(String name) {

		List<Charity> charities = new ArrayList<Charity>();
		Charity charity = null;
		
		try {
			QueryBuilder<Charity, Integer> builder = charityDao.queryBuilder();
			Where<Charity, Integer> tempWhere = builder
					.where();
			tempWhere.eq("name", name);
			PreparedQuery<Charity> preparedQuery = builder.prepare();
			charity = charityDao.queryForFirst(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return charity.getCode();
	}
	
	public static void navigateToScreen(PublicDonationActivity act, String key) {
		act.navigateTo(key);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Both items are in group 1; order 0 places the home (command list) entry before
		// configuration.
		menu.add(1, 1, 1, R.string.menu_configuration_list).setIcon(
				R.drawable.config);
		menu.add(1, 2, 0, R.string.menu_current_menu).setIcon(
				R.drawable.home);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 1:
			Intent intent = new Intent(this, ConfigurationsList.class);
			this.startActivity(intent);
			break;
		case 2:
			Intent intent2 = new Intent(this, CommandList.class);
			// CLEAR_TOP returns to an existing command list by finishing the activities above it,
			// instead of stacking a new copy.
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent2);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected String getHelpResource() {
		return "publiccontribution";
	}

	@Override
	protected void applyFilters() {
		
		Bundle b = new Bundle();
		String serviceName = new CommandRequestTranslator(getUserInfo()
				.getLanguage()).getCommandName(getRequestInfo().Command);
		byte serviceType = getRequestInfo().Type;
		b.putSerializable("serviceName",
				new ChooseHistoryFilters$ServiceSpinner(serviceName, new String[] { serviceName }));
		b.putSerializable("serviceType", serviceType);
		b.putSerializable("resultstatus", (byte) 0);
		navigateTo("COMMAND_SERVICE_HISTORY", b);	
	}

}
