/*
 * Shows a recharge form for RFID cards. One spinner lists the numbers of stored cards of type 1
 * whose services include an entry starting with "RF". Another lists amounts from a string-array
 * resource. A free-text amount field appears when the chosen amount does not parse as an integer.
 * RechargeClickListener handles the apply button and reaches this activity's private state only
 * through the static accessors. buildParameters rewrites the shared request info (card number and
 * '#'-separated parameters) for that listener.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.sqlite.CardInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import unnamed.RechargeClickListener;

public class RFIDRechargeActivity extends BaseActivity implements
		AdapterView.OnItemSelectedListener {

	private TextView hintText;
	private TextView customAmountText;
	private Spinner amountSpinner;
	private Spinner serialSpinner;
	private EditText customAmount;
	private DataBaseHelper dataBaseHelper;
	private List<CardInfo> serialInfos;
	private Dao<CardInfo, Integer> serialInfoDao;

	// accessors used by the click listener
	public static EditText getCustomAmount(RFIDRechargeActivity activity) {
		return activity.customAmount;
	}

	/**
	 * Lets the listener rebuild the request parameters with the chosen or typed amount; the
	 * private overload describes the resulting format.
	 */
	public static void buildParameters(RFIDRechargeActivity activity, String amount) {
		activity.buildParameters(amount);
	}

	public static Spinner getAmountSpinner(RFIDRechargeActivity activity) {
		return activity.amountSpinner;
	}

	public static void openPage(RFIDRechargeActivity activity, String page) {
		activity.navigateTo(page);
	}

	public RFIDRechargeActivity() {
		super(R.layout.page_rfidrecharge);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitletypeFace();

		amountSpinner = (Spinner) findViewById(R.id.amounts_spinner);
		hintText = (TextView) findViewById(R.id.amount_text);
		customAmountText = (TextView) findViewById(R.id.custom_amount_text);
		customAmount = (EditText) findViewById(R.id.custom_amount);
		// Database setup and both spinner fills share one try, so an SQLException at any step
		// skips the remaining steps and is only printed.
		try {
			dataBaseHelper = new DataBaseHelper(this);
			serialInfoDao = dataBaseHelper.getCardInfoDao();
			addItemsOnSpinner();
			populateAmountSpinner();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		((Button) findViewById(R.id.db_but_apply)).setOnClickListener(
				createButtonListener());
		// The listeners are attached after addItemsOnSpinner, because that method is where
		// serialSpinner is first looked up.
		serialSpinner.setOnItemSelectedListener(this);
		amountSpinner.setOnItemSelectedListener(this);
	}

	private View.OnClickListener createButtonListener() {
		return new RechargeClickListener(this);
	}

	private void populateAmountSpinner() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter
				.createFromResource(this, R.array.rides_array,
						android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		amountSpinner.setAdapter(adapter);
	}

	/**
	 * Keeps the second '#' piece of the current Parameters, or the first when SplitString yields
	 * only one, and writes back amount#kept#. For example, "A#B" with amount "50" becomes "50#B#",
	 * and "A" with "50" becomes "50#A#". CardNumber is taken from the serial spinner's current
	 * item.
	 */
	private void buildParameters(String amount) {

		String charges = SplitString(this.getRequestInfo().Parameters, "#")[0];
		String expirationDate = SplitString(this.getRequestInfo().Parameters,
				"#").length > 1 ? SplitString(
				this.getRequestInfo().Parameters, "#")[1] : charges;

		this.getRequestInfo().Parameters = "";

		this.getRequestInfo().CardNumber = (String) serialSpinner
				.getSelectedItem();
		charges = amount + "#";
		expirationDate = charges + expirationDate + "#";

		this.getRequestInfo().Parameters = expirationDate;
		this.getRequestInfo().Informations = "";
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Both spinners share this handler, so a change in either one re-checks the amount spinner. An
	 * entry that parses as an Integer hides the custom amount field, and any other entry fails the
	 * parse and shows it for free entry.
	 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The hint and the amount spinner are made visible on every selection, whichever spinner
		// fired.
		hintText.setVisibility(View.VISIBLE);
		amountSpinner.setVisibility(View.VISIBLE);
		try {
			Integer.valueOf(amountSpinner.getSelectedItem().toString());
			customAmountText.setVisibility(View.GONE);
			customAmount.setVisibility(View.GONE);
		} catch (Exception e) {
			customAmountText.setVisibility(View.VISIBLE);
			customAmount.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu.FIRST opens the configurations list and Menu.FIRST + 1 opens the command list, as
		// handled in onOptionsItemSelected.
		menu.add(1, Menu.FIRST, Menu.FIRST, R.string.configurations)
				.setIcon(R.drawable.configuration);
		menu.add(1, Menu.FIRST + 1, Menu.NONE, R.string.command_list)
				.setIcon(R.drawable.commands);
		return true;
	}

	/**
	 * Reads every CardInfo row on each call and keeps cards of type 1 whose semicolon-separated
	 * services contain a non-empty entry beginning with "RF". The break after the first match adds
	 * each card at most once. The list is empty when nothing matches or when the query throws.
	 */
	public List<String> getSelectedRFIDSerialInfo() {
		List<String> list = new ArrayList<String>();

		try {
			serialInfos = serialInfoDao.queryForAll();
			String[] parts;

			for (CardInfo serial : serialInfos) {
				if (serial.getCardType() == 1) {
					parts = serial.getServices().split(";");
					for (int i = 0; i < parts.length; i++) {
						if (!parts[i].equals("")
								&& parts[i].substring(0, 2).equals("RF")) {
							list.add(serial.getCardNumber(getBaseContext()));
							break;
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return list;
	}

	// add items into spinner dynamically
	public void addItemsOnSpinner() {

		// serialSpinner is first assigned here rather than in onCreate, so this must run before
		// any code touches that spinner.
		serialSpinner = (Spinner) findViewById(R.id.card_spinner);
		List<String> list = getSelectedRFIDSerialInfo();
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, list);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		serialSpinner.setAdapter(dataAdapter);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			startActivity(new Intent(this, ConfigurationsList.class));
			break;
		case Menu.FIRST + 1:

			Intent i = new Intent(this, CommandList.class);
			// CLEAR_TOP closes the activities above an existing CommandList in this task instead
			// of stacking another one on top.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		default:
			// Menu ids not added by this activity fall through to BaseActivity's handling.
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

}
