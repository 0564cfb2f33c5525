/*
 * Collects a from-date and a to-date for a regular-transfer query, checks them and turns them into
 * a request string. onCreate binds the six date fields and hands the submit button a
 * RegularTransferClickListener built with this activity. Outside code reaches the private
 * validation, request-building and navigation through the static helpers validate,
 * getRequestString and openScreen. The two private methods read the fields directly, so they must
 * only run after onCreate has assigned them. Both methods apply the same padding rules to the raw
 * text. The options menu leads to the settings list or back to the command list.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Helper;

import unnamed.RegularTransferClickListener;

public class ViewRegularTransfer extends BaseActivity
{
	private EditText fromYear;
	private EditText fromMonth;
	private EditText fromDay;
	private EditText toYear;
	private EditText toMonth;
	private EditText toDay;
	private Button submitButton;

	public ViewRegularTransfer()
	{
		// The layout id goes to BaseActivity instead of a setContentView call in this class.
		super(R.layout.view_regular_transfer);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTitletypeFace();

		// The fields stay null until these lookups run, so validateInput and buildRequestString
		// depend on onCreate having completed first.
		submitButton = (Button) findViewById(R.id.view_continue);
		fromYear = (EditText) findViewById(R.id.reg_transfer_from_year);
		fromMonth = (EditText) findViewById(R.id.reg_transfer_from_month);
		fromDay = (EditText) findViewById(R.id.reg_transfer_from_day);
		toYear = (EditText) findViewById(R.id.reg_transfer_to_year);
		toMonth = (EditText) findViewById(R.id.reg_transfer_to_month);
		toDay = (EditText) findViewById(R.id.reg_transfer_to_day);

		submitButton.setOnClickListener(createClickListener());
	}

	private View.OnClickListener createClickListener()
	{
		return new RegularTransferClickListener(this);
	}

	/***
	 * Validates the entered from/to dates and shows a toast on error.
	 *
	 * @return true if both dates are valid and the from date is not after the to date
	 */
	private boolean validateInput()
	{
		// Stays true only if the from-date, the to-date and their order all pass; each failure
		// branch shows exactly one toast.
		boolean isValid = true;
		String fromDayValue = fromDay.getText().toString();
		String fromMonthValue = fromMonth.getText().toString();
		String fromYearValue = fromYear.getText().toString();
		String toDayValue = toDay.getText().toString();
		String toMonthValue = toMonth.getText().toString();
		String toYearValue = toYear.getText().toString();

		// Pads one-digit month and day values with a leading zero and prefixes two-digit years
		// with "13", e.g. "92/5/3" becomes "1392/05/03". Other lengths are left as typed, and the
		// checks below reject them.
		if (fromMonthValue.length() == 1)
		{
			fromMonthValue = "0" + fromMonthValue;
		}
		if (toMonthValue.length() == 1)
		{
			toMonthValue = "0" + toMonthValue;
		}
		if (fromYearValue.length() == 2)
		{
			fromYearValue = "13" + fromYearValue;
		}
		if (toYearValue.length() == 2)
		{
			toYearValue = "13" + toYearValue;
		}
		if (fromDayValue.length() == 1)
		{
			fromDayValue = "0" + fromDayValue;
		}
		if (toDayValue.length() == 1)
		{
			toDayValue = "0" + toDayValue;
		}

		// The from-date needs a month from 1 to 12, a year of at least four characters and a day
		// from 1 to 31. Day 31 passes only when the month is 6 or lower, so 1392/07/31 is
		// rejected. An empty field fails its length test before any parsing.
		if ((fromMonthValue.length() >= 2 && Integer.valueOf(fromMonthValue) <= 12 && Integer.valueOf(fromMonthValue) > 0)
				&& (fromYearValue.length() >= 4)
				&& (fromDayValue.length() >= 2 && Integer.valueOf(fromDayValue) <= 31 && Integer.valueOf(fromDayValue) > 0 && ((Integer.valueOf(fromDayValue) <= 30) || (Integer.valueOf(fromMonthValue) <= 6))))
		{
			if ((toMonthValue.length() >= 2 && Integer.valueOf(toMonthValue) <= 12 && Integer.valueOf(toMonthValue) > 0)
					&& (toYearValue.length() >= 4)
					&& (toDayValue.length() >= 2 && Integer.valueOf(toDayValue) <= 31 && Integer.valueOf(toDayValue) > 0 && ((Integer.valueOf(toDayValue) <= 30) || (Integer.valueOf(toMonthValue) <= 6))))
			{
				// Rejects the pair unless from ≤ to in year, then month, then day order. For
				// example, 1392/05/10 to 1392/05/09 has equal years and months, and the day test
				// 10 ≤ 9 fails, so the order toast is shown.
				if (!((Integer.parseInt(fromYearValue) <= Integer.parseInt(toYearValue))
						&& (Integer.parseInt(fromYearValue) != Integer.parseInt(toYearValue) || Integer.parseInt(fromMonthValue) <= Integer.parseInt(toMonthValue))
						&& (Integer.parseInt(fromMonthValue) != Integer.parseInt(toMonthValue) || Integer.parseInt(fromYearValue) != Integer.parseInt(toYearValue) || Integer.parseInt(fromDayValue) <= Integer.parseInt(toDayValue))))
				{
					isValid = false;
					Toast.makeText(getBaseContext(), getString(R.string.invalid_date_deference), Toast.LENGTH_LONG).show();
				}
			}
			else
			{
				isValid = false;
				//error out date
				Toast.makeText(getBaseContext(), getString(R.string.invalid_to_date), Toast.LENGTH_LONG).show();

			}
		}
		else
		{
			isValid = false;
			//error in date
			Toast.makeText(getBaseContext(), getString(R.string.invalid_from_date), Toast.LENGTH_LONG).show();

		}

		return isValid;
	}

	private String buildRequestString()
	{
		// Repeats the padding from validateInput so the request carries the same four-digit year,
		// two-digit month and two-digit day that were checked.
		String fromDayValue = fromDay.getText().toString();
		String fromMonthValue = fromMonth.getText().toString();
		String fromYearValue = fromYear.getText().toString();
		String toDayValue = toDay.getText().toString();
		String toMonthValue = toMonth.getText().toString();
		String toYearValue = toYear.getText().toString();

		if (fromMonthValue.length() == 1)
		{
			fromMonthValue = "0" + fromMonthValue;
		}
		if (toMonthValue.length() == 1)
		{
			toMonthValue = "0" + toMonthValue;
		}
		if (fromYearValue.length() == 2)
		{
			fromYearValue = "13" + fromYearValue;
		}
		if (toYearValue.length() == 2)
		{
			toYearValue = "13" + toYearValue;
		}
		if (fromDayValue.length() == 1)
		{
			fromDayValue = "0" + fromDayValue;
		}
		if (toDayValue.length() == 1)
		{
			toDayValue = "0" + toDayValue;
		}

		// Sets Informations on the shared request info as a side effect of building the string.
		getRequestInfo().Informations = "1";

		// Produces year/month/day, then '#', then year/month/day, passing each part through
		// Helper.getLatinDigits.
		StringBuilder builder = new StringBuilder(Helper.getLatinDigits(fromYearValue)).append("/").append(Helper.getLatinDigits(fromMonthValue)).append("/")
				.append(Helper.getLatinDigits(fromDayValue)).append("#").append(Helper.getLatinDigits(toYearValue)).append("/").append(Helper.getLatinDigits(toMonthValue))
				.append("/").append(Helper.getLatinDigits(toDayValue));

		return builder.toString();
	}

	/**
	 * These static wrappers let code holding the activity, such as its click listener, call
	 * private members without extra public instance methods.
	 */
	public static void openScreen(ViewRegularTransfer activity, String command)
	{
		activity.navigateTo(command);
	}

	public static boolean validate(ViewRegularTransfer activity)
	{
		return activity.validateInput();
	}

	public static String getRequestString(ViewRegularTransfer activity)
	{
		return activity.buildRequestString();
	}

	/********************** [Options Menu] ******************************/

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The settings item is given order 1 and the view item order 0, so the view item is listed
		// first.
		menu.add(1, 1, 1, R.string.settings_menu).setIcon(R.drawable.settings_menu);
		menu.add(1, 2, 0, R.string.view_menu).setIcon(R.drawable.options_menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;
		switch (item.getItemId())
		{

			case 1:
			{
				// Item 1 opens the configurations list on top of this screen.
				startActivity(new Intent(ViewRegularTransfer.this, ConfigurationsList.class));
				handled = true;
				break;
			}
			case 2:
			{
				Intent intent = new Intent(ViewRegularTransfer.this, CommandList.class);
				// Item 2 returns to CommandList; CLEAR_TOP removes activities stacked above an
				// existing CommandList instance.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				handled = true;
				break;
			}
		}
		// Because of short-circuit evaluation, super.onOptionsItemSelected runs only for ids other
		// than 1 and 2.
		handled = handled || super.onOptionsItemSelected(item);
		return handled;
	}

}
