/*
 * Collects an RFID serial and an amount for a transfer. A non-blank "number" extra prefills the
 * serial from the stored SerialInfo with that number. TransferClickListener handles the apply
 * button through the static accessors. validateInput checks the serial's length, then its check
 * digit, then the amount, and stops at the first failure with a toast. The check-digit rule
 * matches the serial edit page.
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

import unnamed.TransferClickListener;

public class RFIDTransfer extends BaseActivity {

	private DataBaseHelper dataBaseHelper;
	private Dao<SerialInfo, Integer> serialInfoDao;
	private TextView serialText;
	private TextView amountText;
	private SerialInfo serialInfo;

	// accessors used by the click listener
	public static void openPage(RFIDTransfer transfer, String page) {
		transfer.navigateTo(page);
	}

	/**
	 * Runs validation for the listener; it shows its own toast when it fails.
	 */
	public static boolean isInputValid(RFIDTransfer transfer) {
		return transfer.validateInput();
	}

	public static TextView getSerialText(RFIDTransfer transfer) {
		return transfer.serialText;
	}

	public static TextView getAmountText(RFIDTransfer transfer) {
		return transfer.amountText;
	}

	public RFIDTransfer() {
		super(R.layout.page_rfidtransfer);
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
		amountText = (TextView) findViewById(R.id.amount_text);
		((Button) findViewById(R.id.db_but_apply)).setOnClickListener(
				createButtonListener());
		Bundle extras = getIntent().getExtras();
		// Missing extras leave number null, which skips the prefill.
		String number = extras == null ? null : (String) extras.get("number");

		if (number != null && number.trim().length() != 0) {
			try {
				// The first row with that number fills the field; an empty result throws
				// IndexOutOfBoundsException, which is caught and ignored.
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
		return new TransferClickListener(this);
	}

	/**
	 * Each failed test throws an Exception carrying a localized message, so the single catch shows
	 * that message and returns false. A NumberFormatException from a non-digit serial character
	 * takes the same path with its own message.
	 */
	private boolean validateInput() {
		try {
			if (serialText.getText().toString().trim().length() < 12)
				throw new Exception(getString(R.string.error_validation));
			if (!hasValidCheckDigit())
				throw new Exception(getString(R.string.error_validation_checkdigit));
			// A blank amount or exactly "0" is rejected; any other text is passed on without a
			// numeric check here.
			if(amountText.getText().toString().trim().length() <=0 
					|| amountText.getText().toString().trim().equals("0"))
				throw new Exception(getString(R.string.error_amount));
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

		// Exactly 12 trimmed characters means there is no check digit, so the test is skipped;
		// validateInput has already rejected anything shorter.
		if (serialText.getText().toString().trim().length() == 12)
			return true;

		// prefix 000 to the serial number excluding its check digit
		String sentence = serialText.getText().toString();
		sentence = "000" + sentence.substring(0, sentence.length() - 1);

		// At each even index i, the digit is doubled and the product's digits are summed (9 gives
		// 18, counted as 9). The following digit, if any, is added unchanged.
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

			if (i + 1 < sentence.length()) {
				total += Integer.valueOf(String.valueOf(sentence.charAt(i + 1)));
			}
		}

		// Rounds total up to the next multiple of 10 and takes the gap as the check digit; for
		// example, total 52 gives 8. A total of 50 gives 10, which is mapped to 0. The serial's
		// last character must equal this digit.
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
		// Same two options as the other RFID pages, dispatched in onOptionsItemSelected.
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
			// CLEAR_TOP closes the activities above an existing CommandList instead of stacking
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
