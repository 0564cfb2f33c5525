/*
 * Collects a destination account and an amount for a transfer from the card already held in the
 * request, and checks that neither is empty. It then writes the parameter string, a destination
 * type of "5" and, for the EN bank, a fixed password into the request before navigating with "OK".
 * The card field is prefilled from the request's card number. A shared focus listener runs
 * verifyAccountInput when the account field loses focus, and the history filter opens a list
 * filtered to this service.
 */
package dml.pcms.mpc.droid.prz.ui.eghtesadNovin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.common.Enumeration.eBankName;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.common.NumberTextWatcher;
import dml.pcms.mpc.droid.prz.sqlite.CardBinBc;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.ChooseHistoryFilters$ServiceSpinner;
import dml.pcms.mpc.droid.prz.ui.CommandList;
import dml.pcms.mpc.droid.prz.ui.ConfigurationsList;

import java.sql.SQLException;
import java.util.List;

public class TransferMoneyCardToAccountActivity extends ENFooterActivity
		implements View.OnClickListener {
	private EditText amountText;
	private EditText cardNumberText;
	private AccountText accountText;
	private Button confirmButton;
	private DataBaseHelper dbHelper;
	private String language;
	/**
	 * Filled by validateInput and then read by buildParameters, so validateInput must run first;
	 * amount in particular is set only there.
	 */
	String accountNumber = "";
	String cardNumber = "";
	String amount = "";

	public TransferMoneyCardToAccountActivity() {
		super(R.layout.transfer_money_card_to_account);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitletypeFace();
		dbHelper = new DataBaseHelper(this);

		confirmButton = (Button) findViewById(R.id.btn_submit);
		confirmButton.setOnClickListener(this);
		cardNumberText = (EditText) findViewById(R.id.money_transfer_card4);
		// Prefills the source card from the request; it is not copied back into the request on
		// submit.
		cardNumberText.setText(getRequestInfo().CardNumber);
		accountText = (AccountText) findViewById(R.id.money_transfer_card_account);

		amountText = (EditText) findViewById(R.id.money_transfer_card_amount);
		amountText.addTextChangedListener(new NumberTextWatcher(amountText));
		// One listener serves both fields, but only losing focus on the account field does
		// anything; focus changes on the amount field fall to the empty default.
		View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				switch (v.getId()) {
				case R.id.money_transfer_card_account: {
					if (!hasFocus)
						verifyAccount(TransferMoneyCardToAccountActivity.this);
					break;
				}
				default: {
				}
				}
			}
		};
		accountText.setOnFocusChangeListener(listener);
		amountText.setOnFocusChangeListener(listener);

	}

	public static void verifyAccount(TransferMoneyCardToAccountActivity act) {
		act.verifyAccountInput();
	}

	/**
	 * Shows the invalid-format toast only if reading the account text throws; the text it reads is
	 * not kept.
	 */
	private void verifyAccountInput() {
		CardBinBc cardBinBc = new CardBinBc(this);
		try {
			accountText.getText().toString();
		} catch (Exception e) {

			Toast.makeText(this, R.string.invalid_account_format,
					Toast.LENGTH_LONG).show();
			return;
		}
	}

	@Override
	protected void applyFilters() {
		// The service name comes from the "transfercardacc" resource in the user's language, and
		// the bundle is sent under the CHANGE_PASSWORD key with result status 0.
		byte serviceType = getRequestInfo().Type;
		Bundle b = new Bundle();
		String serviceName = getResourceName("transfercardacc", getUserInfo()
				.getLanguage());
		b.putSerializable("serviceName",
				new ChooseHistoryFilters$ServiceSpinner(serviceName, new String[] { serviceName }));
		b.putSerializable("serviceType", serviceType);
		b.putSerializable("resultstatus", (byte) 0);
		navigateTo("CHANGE_PASSWORD", b);
	}

	@Override
	protected String getHelpResource() {
		return "transfercardacc";
	}

	// Parameters: account number, amount and a zero-padded dynamic password, each followed by '#'
	private String buildParameters() {
		try {
			// If reading the account throws, the toast shows and accountNumber keeps the value
			// validateInput stored.
			accountNumber = accountText.getText();
		} catch (Exception e) {
			Toast.makeText(this, R.string.invalid_account_format,
					Toast.LENGTH_SHORT).show();
		}
		// dynamicPass is appended twice. While it is empty, the parameters end in "##". Example: account
		// 123 and amount 5000 give "123#5000##".
		String parameters = Helper.getLatinDigits(accountNumber) + "#";
		parameters += Helper.getLatinDigits(getNumber(amount))
				+ "#";
		String dynamicPass = "";
		// A single-digit value would be padded to two digits, so "7" would become "07".
		if (dynamicPass.length() == 1) {
			dynamicPass = "0" + dynamicPass;
		}
		parameters += Helper.getLatinDigits(dynamicPass)
				+ Helper.getLatinDigits(dynamicPass) + "#";
		return parameters;
	}

	/**
	 * Returns false after a toast naming the first problem found, checking for an empty account
	 * before an empty amount. It also reloads the language from the first stored UserInfo row and
	 * keeps the previous value on a SQLException.
	 */
	private boolean validateInput() {
		dbHelper = new DataBaseHelper(this);
		List<UserInfo> infos;
		try {
			infos = dbHelper.getUserInfoDao().queryForAll();
			language = infos.get(0).getLanguage();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}

		try {
			accountNumber = accountText.getText().toString();
			amount = amountText.getText().toString();
			if (accountNumber.length() == 0) {
				throw new Exception(getString(R.string.EnterAccountNumber));
			} else if (amount.length() == 0) {
				throw new Exception(getString(R.string.invalid_amount_format));
			}

			if (getRequestInfo().isCardMode()) {
				String account = accountNumber;
				cardNumberText.getText().toString();
			}
		} catch (Exception e) {
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT)
					.show();
			return false;
		}

		return true;
	}

	@Override
	public void onClick(View v) {

		// buildParameters reads the account and amount that validateInput has just stored, so
		// these two calls must stay in this order.
		if (validateInput()) {
			getRequestInfo().Parameters = buildParameters();
			getRequestInfo().destinationType = "5";
			// For the EN bank, the request's password is replaced by a fixed value; other banks
			// keep whatever password the request already holds.
			if (MpcInfo.getBankName() == eBankName.EN) {
				getRequestInfo().Password = "111111";
			}
			navigateTo("OK");
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The same two entries as the donation screen: home first (order 0), then configuration.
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
			// Finishes the activities above an existing command list instead of opening a second
			// one.
			intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent2);
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

}
