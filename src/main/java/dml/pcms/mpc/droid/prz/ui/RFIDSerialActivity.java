/*
 * Edits an RFID serial number. When started with a non-blank "number" extra, it prefills the field
 * from the stored SerialInfo with that number. SerialClickListener handles the apply button
 * through the static accessors. validateInput requires at least 12 characters: exactly 12 passes
 * without a check digit, while a longer serial must end with the digit computed by
 * hasValidCheckDigit. A failed check shows its reason as a toast and returns false.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.SerialInfo;

import java.sql.SQLException;

import unnamed.SerialClickListener;

public class RFIDSerialActivity extends BaseActivity {

	private DataBaseHelper dataBaseHelper;
	private Dao<SerialInfo, Integer> serialInfoDao;
	private TextView serialText;
	private SerialInfo serialInfo;

	// accessors used by the click listener
	public static void openPage(RFIDSerialActivity activity, String page) {
		activity.navigateTo(page);
	}

	/**
	 * Runs validation for the listener; on failure the toast is shown as well.
	 */
	public static boolean isInputValid(RFIDSerialActivity activity) {
		return activity.validateInput();
	}

	public static TextView getSerialText(RFIDSerialActivity activity) {
		return activity.serialText;
	}

	public RFIDSerialActivity() {
		super(R.layout.page_rfidserial);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitletypeFace();
		try {
			dataBaseHelper = new DataBaseHelper(this);
			serialInfoDao = dataBaseHelper.getSerialInfoDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		serialText = (TextView) findViewById(R.id.serial_text);
		((Button) findViewById(R.id.db_but_apply)).setOnClickListener(
				createButtonListener());

		Bundle extras = getIntent().getExtras();
		// extras is null when the activity was started without any, and the prefill is then
		// skipped.
		String number = extras == null ? null : (String) extras.get("number");

		if (number != null && number.trim().length() != 0) {
			try {
				// Only the first matching row is used; an empty result throws
				// IndexOutOfBoundsException, which is caught below.
				serialInfo = serialInfoDao.query(
						serialInfoDao.queryBuilder().where()
								.eq("number", number).prepare()).get(0);
				serialText.setText(serialInfo.getNumber());
			} catch (SQLException e) {
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				// no stored serial has this number: the field stays empty
			}
		}
	}

	private View.OnClickListener createButtonListener() {
		return new SerialClickListener(this);
	}

	// validates the serial number
	private boolean validateInput() {
		// Any exception raised in this try becomes the toast text and a false result. That
		// includes a NumberFormatException from a non-digit character inside hasValidCheckDigit.
		try {
			if (serialText.getText().toString().trim().length() < 12)
				throw new Exception(getString(R.string.error_validation));
			if (!hasValidCheckDigit())
				throw new Exception(
						getString(R.string.error_validation_checkdigit));
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT)
					.show();
			return false;
		}

		return true;
	}

	private boolean hasValidCheckDigit() {
		int total = 0;
		int checkDigit = 0;

		// A 12-character serial is treated as having no check digit.
		if (serialText.getText().toString().trim().length() == 12)
			return true;

		// prefix 000 to the serial number excluding its check digit
		String sentence = serialText.getText().toString();
		sentence = "000" + sentence.substring(0, sentence.length() - 1);

		// Walks the digits in pairs from the left. At each even index i, the digit is doubled and
		// the product's digits are summed (8 gives 16, counted as 7), then the digit at i + 1 is
		// added unchanged if it exists. For example, text "1234567890123" gives sentence
		// "000123456789012" and total 52.
		for (int i = 0; i < sentence.length(); i++) {
			if ((i + 1) % 2 == 0) {
				continue;
			}
			int digitCheck = Integer.valueOf(String.valueOf(sentence
					.charAt(i))) * 2;

			for (int j = 0; j < String.valueOf(digitCheck).length(); j++) {
				total += Integer.valueOf(String.valueOf(String.valueOf(
						digitCheck).charAt(j)));
			}

			if (i + 1 < sentence.length())
				total += Integer.valueOf(String.valueOf(sentence.charAt(i + 1)));
		}

		// The check digit lifts total to the next multiple of 10: 52 gives 60 - 52 = 8, so
		// "1234567890123" fails and "1234567890128" passes. A total already on a multiple, such as
		// 50, yields 10, which becomes 0.
		checkDigit = (((total / 10) + 1) * 10) - total;
		checkDigit = ((checkDigit / 10) == 0) ? checkDigit : 0;

		if (checkDigit == Integer.valueOf(String.valueOf(serialText.getText()
				.toString()
				.charAt(serialText.getText().toString().length() - 1)))) {
			return true;
		}

		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Same two options menu as the other RFID pages, handled in onOptionsItemSelected.
		menu.add(1, Menu.FIRST, Menu.FIRST, R.string.configurations)
				.setIcon(R.drawable.configuration);
		menu.add(1, Menu.FIRST + 1, Menu.NONE, R.string.command_list)
				.setIcon(R.drawable.commands);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case Menu.FIRST:
			startActivity(new Intent(this, ConfigurationsList.class));
			break;
		case Menu.FIRST + 1:

			Intent i = new Intent(this, CommandList.class);
			// CLEAR_TOP closes the activities above an existing CommandList rather than adding
			// another.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
}
