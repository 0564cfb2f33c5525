/*
 * Collects a scheduled transfer, made up of a destination number, amount, start date, repeat rate
 * and unit, and count. NewRegularTransferClickListener reaches it through the static isInputValid,
 * parametersOf and navigate entry points. The method spinner sets both the length limit and the
 * hint of the destination field. checkInputs reports the first rule that fails as a toast and
 * returns false. getParameters turns the same fields into one '#'-separated string, and both
 * methods pad the date the same way, so a change to the padding must be made in both.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.DateHelper;
import dml.pcms.mpc.droid.prz.common.Helper;

import unnamed.NewRegularTransferClickListener;

public class NewRegularTransfer extends BaseActivity implements
		AdapterView.OnItemSelectedListener {

	private EditText count;
	private EditText amount;
	private EditText rate;
	private Spinner rateType;
	private EditText rateCount;

	private EditText cardNumber;
	private EditText month;
	private EditText year;
	private EditText day;

	private TextView cardHelpText, dateText;
	private Spinner method;

	// Entry points for the click listener, which lives outside this class.
	public static void navigate(NewRegularTransfer transfer, String screen) {
		transfer.navigateTo(screen);
	}

	public static boolean isInputValid(NewRegularTransfer transfer) {
		return transfer.checkInputs();
	}

	public static String parametersOf(NewRegularTransfer transfer) {
		return transfer.getParameters();
	}

	public NewRegularTransfer() {
		super(R.layout.new_regular_transfer);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitletypeFace();

		findViews();
	}

	private void findViews() {
		Button confirm = (Button) findViewById(R.id.submit);

		cardNumber = (EditText) findViewById(R.id.reg_transfer_card_number);

		method = (Spinner) findViewById(R.id.reg_transfer_method);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.regular_transfer_methods,
				R.layout.spinner_layout);
		adapter.setDropDownViewResource(R.layout.spinner_item);
		method.setAdapter(adapter);
		cardHelpText = (TextView) findViewById(R.id.reg_transfer_card_hint);
		// Position 2 of the method spinner is treated as a card and every other position as an
		// account. The hint set here matches the initial selection before any item-selected
		// callback runs.
		if (method.getSelectedItemPosition() == 2)
			cardHelpText.setText(getString(R.string.reg_transfer_card_help));
		else
			cardHelpText.setText(getString(R.string.reg_transfer_account_help));
		dateText = (TextView) findViewById(R.id.reg_transfer_date_label);

		amount = (EditText) findViewById(R.id.reg_transfer_amount);
		year = (EditText) findViewById(R.id.reg_transfer_year);
		month = (EditText) findViewById(R.id.reg_transfer_month);
		day = (EditText) findViewById(R.id.reg_transfer_day);

		rate = (EditText) findViewById(R.id.reg_transfer_rate);
		rateType = (Spinner) findViewById(R.id.reg_transfer_rate_type);
		ArrayAdapter<CharSequence> dataAdapter = ArrayAdapter
				.createFromResource(this, R.array.regular_transfer_rate_types,
						R.layout.spinner_layout);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
		rateType.setAdapter(dataAdapter);

		rateCount = (EditText) findViewById(R.id.reg_transfer_rate_count);
		count = (EditText) findViewById(R.id.reg_transfer_count);
		method.setOnItemSelectedListener(this);

		confirm.setOnClickListener(createClickListener());
	}

	private View.OnClickListener createClickListener() {
		return new NewRegularTransferClickListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos,
			long id) {

		InputFilter[] FilterArray = new InputFilter[1];
		// The id check ensures that only the method spinner changes the destination field.
		if (parent.getId() == R.id.reg_transfer_method) {
			if (method.getSelectedItemPosition() == 2) {
				// Card numbers are limited to 16 characters and account numbers to 20. setFilters
				// replaces any filter set earlier.
				FilterArray[0] = new InputFilter.LengthFilter(16);
				cardNumber.setFilters(FilterArray);
				cardHelpText.setText(getString(R.string.reg_transfer_card_help));
			} else {
				FilterArray[0] = new InputFilter.LengthFilter(20);
				cardNumber.setFilters(FilterArray);
				cardHelpText.setText(getString(R.string.reg_transfer_account_help));
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	private boolean checkInputs() {

		boolean result = true;
		String monthS = month.getText().toString();
		String yearS = year.getText().toString();
		String dayS = day.getText().toString();

		// A single-digit month or day gets a leading zero, and a two-digit year gets "13"
		// prepended, so "95", "7" and "3" become "1395", "07" and "03" for the four-digit
		// comparison below.
		if (monthS.length() == 1)
			monthS = "0" + monthS;
		if (dayS.length() == 1)
			dayS = "0" + dayS;
		if (yearS.length() == 2)
			yearS = "13" + yearS;

		// The checks run in order, and the first exception thrown supplies the toast text, so only
		// one problem is reported per attempt.
		try {

			// card number validation step

			if (cardNumber.getText().length() == 0)
				throw new Exception(getString(R.string.reg_transfer_card_empty));

			// A card, at position 2, must be exactly 16 characters long and start with the fixed
			// prefix below; an account only has to be non-empty.
			if (((method.getSelectedItemPosition() == 2) && cardNumber
					.getText().length() != 16))
				throw new Exception(getString(R.string.invalidcartnumber));

			if (((method.getSelectedItemPosition() == 2) && !cardNumber
					.getText().toString().startsWith("62802370")))
				throw new Exception(
						getString(R.string.reg_transfer_card_prefix));

			// amount validation step
			if (amount.getText().length() == 0)
				throw new Exception(getString(R.string.reg_transfer_amount_empty));
			// Integer.valueOf throws NumberFormatException for non-numeric text or for amounts
			// above Integer.MAX_VALUE. The catch below turns that exception's message into the
			// toast as well.
			if (Integer.valueOf(amount.getText().toString()) <= 0)
				throw new Exception(
						getString(R.string.reg_transfer_amount_zero));

			// validation date step
			if (!((monthS.length() >= 2)
					&& (Integer.valueOf(monthS).intValue() <= 12) && (Integer
						.valueOf(monthS).intValue() > 0)))
				throw new Exception(getString(R.string.reg_transfer_invalid_date));

			// A year of one or three digits is not padded, so it fails this length test. An empty
			// month stays empty after padding and fails the length test above, while "00" or "13"
			// fail its range test.
			if (yearS.length() < 4)
				throw new Exception(getString(R.string.reg_transfer_invalid_date));

			if (!((dayS.length() >= 2) && (Integer.valueOf(dayS).intValue() <= 31)
					&& (Integer.valueOf(dayS).intValue() > 0)))

				throw new Exception(getString(R.string.reg_transfer_invalid_date));

			// Day 31 is accepted only in months 1 to 6. For example, 1395/07/31 is rejected as an
			// invalid date, while 1395/06/31 goes on to the past-date check.
			if ((Integer.valueOf(dayS).intValue() <= 30)
					|| (Integer.valueOf(monthS).intValue() <= 6)) {

				String date = DateHelper.getCurrentShamsiDate();
				// Every "/" is removed so that positions 0-4, 4-6 and 6-8 of the current date give
				// year, month and day. This needs the stripped date to be at least eight
				// characters long, with the year first.
				while (date.indexOf("/") != -1) {
					date = Helper.replace(date, "/", "");
				}

				// A date earlier than today is rejected by comparing year first, then month within
				// the same year, then day within the same month, and today itself passes. With
				// today at 1395/05/10, 1395/05/09 fails and 1395/05/10 passes.
				String year = date.substring(0, 4);
				String month = date.substring(4, 6);
				String day = date.substring(6, 8);

				// the start date must not lie before today
				if ((Integer.parseInt(yearS) < Integer.parseInt(year))
						|| ((Integer.parseInt(yearS) == Integer.parseInt(year)) && (Integer
								.parseInt(monthS) < Integer.parseInt(month))) || ((Integer
						.parseInt(monthS) == Integer.parseInt(month))
						&& (Integer.parseInt(yearS) == Integer.parseInt(year)) && (Integer
							.parseInt(dayS) < Integer.parseInt(day))))
					throw new Exception(getString(R.string.reg_transfer_date_past));
			} else
				throw new Exception(getString(R.string.reg_transfer_invalid_date));

			// validate rate step
			if (!(rate.getText().length() != 0))
				throw new Exception(getString(R.string.reg_transfer_rate_empty));
			// Rate and rate count must each parse to a non-zero integer. The final count field is
			// only checked for being non-empty, so zero passes.
			if (Integer.parseInt(rate.getText().toString()) == 0)
				throw new Exception(getString(R.string.reg_transfer_rate_zero));

			// validate rateCount step
			if (!(rateCount.getText().length() != 0))
				throw new Exception(getString(R.string.reg_transfer_rate_count_empty));
			if (Integer.parseInt(rateCount.getText().toString()) == 0)
				throw new Exception(
						getString(R.string.reg_transfer_rate_count_zero));

			// validate time step
			if (!(count.getText().length() != 0))
				throw new Exception(getString(R.string.reg_transfer_count_empty));

			// result is still true here because every rule that fails throws instead of returning.
			return result;
		} catch (Exception ex) {
			result = false;
			Toast.makeText(getBaseContext(), ex.getMessage(),
					Toast.LENGTH_LONG).show();
			return result;
		}
	}

	private String getParameters() {
		String monthS = month.getText().toString();
		String yearS = year.getText().toString();
		String dayS = day.getText().toString();

		// This padding matches checkInputs, so the date that passed validation is the date that is
		// sent.
		if (monthS.length() == 1)
			monthS = "0" + monthS;
		if (dayS.length() == 1)
			dayS = "0" + dayS;
		if (yearS.length() == 2)
			yearS = "13" + yearS;

		// The output layout is destination#M or T#amount#yyyy/MM/dd#rate#period#count#. Weeks are
		// sent as days, multiplied by 7, which parses rateCount again. For example, method 0,
		// destination 1234, amount 500, date 95/1/5, rate 1, weeks with count 2 and repeat 3 give
		// "1234#M#500#1395/01/05#1#14d#3#".
		String params = new String();

		// Method position 0 writes M, and every other position, including the card position 2,
		// writes T.
		if (method.getSelectedItemPosition() == 0)
			params = params + Helper.getLatinDigits(cardNumber.getText().toString().trim()) + "#" + "M#";
		else
			params = params + Helper.getLatinDigits(cardNumber.getText().toString().trim()) + "#" + "T#";

		// amount;

		params = params + Helper.getLatinDigits(amount.getText().toString().trim()) + "#";
 
		// date
		params = params + Helper.getLatinDigits(yearS) + "/" + Helper.getLatinDigits(monthS) + "/" + Helper.getLatinDigits(dayS)
				+ "#";
		// rate

		params = params + Helper.getLatinDigits(rate.getText().toString().trim()) + "#";
		// rate type
		// days
		if (rateType.getSelectedItemPosition() == 0)
			params = params + Helper.getLatinDigits(rateCount.getText().toString().trim()) + "d#";
		// weeks
		else if (rateType.getSelectedItemPosition() == 1)
			params = params
					+ Helper.getLatinDigits(String.valueOf(Integer.parseInt(
							Helper.getLatinDigits(rateCount.getText().toString().trim())) * 7)) + "d#";
		// months
		else if (rateType.getSelectedItemPosition() == 2)
			params = params + Helper.getLatinDigits(rateCount.getText().toString().trim()) + "m#";
		else
			// years
			params = params + Helper.getLatinDigits(rateCount.getText().toString().trim()) + "y#";

		// count
		params = params + Helper.getLatinDigits(count.getText().toString().trim()) + "#";

		// Only the days unit appends the trailing "day" marker after the count.
		if (rateType.getSelectedItemPosition() == 0)
			params = params + "day";
		return params;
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
			// CLEAR_TOP returns to an existing CommandList instead of stacking a new one.
			startActivity(intent2);
			break;

		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	} 
}
