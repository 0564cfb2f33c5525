/*
 * Collects an account transfer whose destination kind comes from the request info's
 * destinationType and builds the '#'-delimited request for it. For types "3" and "4", the
 * destination needs at least 24 characters and is sent with an "IR" prefix. The bank reported by
 * MpcInfo picks the layout at construction time and decides whether the maskan fields or the extra
 * fields are bound. That same bank test has to guard every later use of those fields. The submit
 * listener created in onCreate reaches validateInput and buildRequestString through the static
 * invoke methods.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.common.Enumeration.eBankName;
import dml.pcms.mpc.droid.prz.common.Enumeration.eFINANCIALACCOUNTType;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.common.NumberTextWatcher;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.TicalAccountInfo;
import dml.pcms.mpc.droid.prz.ui.ChooseHistoryFilters$ServiceSpinner;
import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ENFooterActivity;

import java.sql.SQLException;
import java.util.List;

import unnamed.TransferSatnaSubmitListener;

/**
 * Activity for transferring money between accounts using this SATNA
 */
public class TransferSatnaActivity extends ENFooterActivity implements OnClickListener {
	private EditText sourceAccountNumberField;
	private EditText destinationAccountNumberField;
	private EditText amountField;
	private Button transferButton;
	private EditText extraField1;
	private EditText extraField2;
	private TextView extraLabel1;
	private TextView extraLabel2;
	private TextView amountLabel;
	private TextView destinationLabel;
	private TextView hintLabel;
	// Maskan bank only
	private EditText maskanField1;

	private EditText maskanField2;

	private EditText maskanField3;

	private Button selectAccountButton;

	private List<TicalAccountInfo> accountList;
	private DataBaseHelper dataBaseHelper;
	private Dao<TicalAccountInfo, Integer> accountInfoDao;

	/**
	 * The layout is chosen when the object is constructed, so MpcInfo must already report the
	 * bank; the MASKAN layout has to contain the maskanField ids and the other layout the extra
	 * ids.
	 */
	public TransferSatnaActivity() {
		super(MpcInfo.getBankName() == eBankName.MASKAN ? R.layout.activity_transfer_satna_maskan
				: R.layout.activity_transfer_satna);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			dataBaseHelper = new DataBaseHelper(this);
			accountInfoDao = dataBaseHelper.getTicalAccountInfoDao();
			// Unlike the card screen, the ACCOUNT list is loaded only once, here, and reused by
			// the context menu.
			accountList = TicalAccountInfo.getList(this, eFINANCIALACCOUNTType.ACCOUNT);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		if (MpcInfo.getBankName() == eBankName.AGRI) {
			setTitleTypeFaceWithText(getString(R.string.menu_transfer_satna));
		}
		transferButton = (Button) findViewById(R.id.submit);

		sourceAccountNumberField = (EditText) findViewById(R.id.SourceAccountNumber);
		destinationAccountNumberField = (EditText) findViewById(R.id.DestinationAccountNumber);
		amountLabel = (TextView) findViewById(R.id.AmountLabel);
		destinationLabel = (TextView) findViewById(R.id.destinationLabel);
		hintLabel = (TextView) findViewById(R.id.hint);
		amountField = (EditText) findViewById(R.id.Amount);
		// Only the bank's own set of fields is bound; the other set stays null.
		if (MpcInfo.getBankName() == eBankName.MASKAN) {
			maskanField1 = (EditText) findViewById(R.id.maskanField1);
			maskanField2 = (EditText) findViewById(R.id.maskanField2);
			maskanField3 = (EditText) findViewById(R.id.maskanField3);
		} else {
			extraField1 = (EditText) findViewById(R.id.extra1);
			extraField2 = (EditText) findViewById(R.id.extra2);
			extraLabel1 = (TextView) findViewById(R.id.extraLabel1);
			extraLabel2 = (TextView) findViewById(R.id.extraLabel2);
		}
		// For EN, destinations other than types "3" and "4" accept text input, and both extra
		// inputs with their labels are shown.
		if (MpcInfo.getBankName() == eBankName.EN) {
			if (!getRequestInfo().destinationType.equals("3")
					&& !getRequestInfo().destinationType.equals("4"))
				destinationAccountNumberField.setInputType(InputType.TYPE_CLASS_TEXT);
			extraLabel1.setVisibility(View.VISIBLE);
			extraLabel2.setVisibility(View.VISIBLE);
			extraField1.setVisibility(View.VISIBLE);
			extraField2.setVisibility(View.VISIBLE);
			amountField.addTextChangedListener(new NumberTextWatcher(amountField));

		}

		// The hint label is kept visible only for AGRI.
		if (MpcInfo.getBankName() != eBankName.AGRI) {
			hintLabel.setVisibility(View.INVISIBLE);
		}
		// In account mode, the amount label reads Rial for EN and Toman for the other banks, and
		// the destination label follows type and bank; in card mode, only the source is set, from
		// CardNumber.
		if (!this.getRequestInfo().isCardMode()) {
			if (MpcInfo.getBankName() == eBankName.EN)
				amountLabel.setText(getString(R.string.amountinRial));
			else
				amountLabel.setText(getString(R.string.amountinToman));
			// For types "3" and "4", non-AGRI banks retitle the screen and add " IR " to the
			// label, matching the "IR" that buildRequestString prepends.
			if (getRequestInfo().destinationType.equals("3")
					&& MpcInfo.getBankName().equals(eBankName.AGRI)) {
				destinationLabel.setText(getString(R.string.satna_shb_des_agr));
			} else if (getRequestInfo().destinationType.equals("3")
					&& !MpcInfo.getBankName().equals(eBankName.AGRI)) {
				setTitleTypeFaceWithText(getString(R.string.menu_transfer_shb));
				destinationLabel.setText(getString(R.string.accountNumber) + " IR ");
			} else if (getRequestInfo().destinationType.equals("4")
					&& MpcInfo.getBankName().equals(eBankName.AGRI)) {
				destinationLabel.setText(getString(R.string.satna_shb_des_agr));
			} else if (getRequestInfo().destinationType.equals("4")
					&& !MpcInfo.getBankName().equals(eBankName.AGRI)) {
				setTitleTypeFaceWithText(getString(R.string.menu_transfer_paia));
				destinationLabel.setText(getString(R.string.accountNumber) + " IR ");
			} else
				destinationLabel.setText(getString(R.string.destinationAccountNumber));

			// The source field shows the request's account number, not anything the user typed.
			sourceAccountNumberField.setText(getRequestInfo().AccountNumber);
		} else {
			sourceAccountNumberField.setText(getRequestInfo().CardNumber);
		}
		transferButton.setOnClickListener(createSubmitClickListener());
		selectAccountButton = (Button) findViewById(R.id.selectAccount);
		// Only AGRI wires the account picker; the other banks hide it with GONE.
		if (MpcInfo.getBankName() == eBankName.AGRI)
			selectAccountButton.setOnClickListener(this);
		else
			selectAccountButton.setVisibility(View.GONE);

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(getResources().getString(R.string.selectAccount));
		// Item ids are list indexes; onContextItemSelected relies on accountList not changing
		// while the menu is open.
		for (int i = 0; i < accountList.size(); i++) {
			menu.add(0, i, 0, accountList.get(i).getTitle());
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Looks the chosen account up by index and fills the destination with its number.
		destinationAccountNumberField.setText(accountList.get(item.getItemId()).getAccountNumber(this));

		return super.onContextItemSelected(item);
	}

	private OnClickListener createSubmitClickListener() {
		return new TransferSatnaSubmitListener(this);
	}

	public static boolean invokeValidateInput(TransferSatnaActivity transferSatnaActivity) {
		return transferSatnaActivity.validateInput();
	}

	public static String invokeBuildRequestString(TransferSatnaActivity transferSatnaActivity) {
		return transferSatnaActivity.buildRequestString();
	}

	/**
	 * Checks run in order (destination present, amount present and positive, type-specific length
	 * and extras, card prefix), and the first failure throws a localized message that the catch
	 * toasts before returning false.
	 */
	private boolean validateInput() {
		boolean result = true;
		String tempcardNumber = null;
		if (MpcInfo.getBankName() == eBankName.AGRI)
			tempcardNumber = destinationAccountNumberField.getText().toString();

		try {
			int destinationLength = 0;

			if (MpcInfo.getBankName() == eBankName.AGRI)
				destinationLength = destinationAccountNumberField.getText().length();

			else
				destinationLength = destinationAccountNumberField.getText().length();
			// destinationLength is the destination's character count; the bank branches compute it the
			// same way.
			if (destinationLength == 0)
				if (getRequestInfo().isCardMode())
					throw new Exception(getString(R.string.enterDestincationCardNumber));
				else 
					throw new Exception(getString(R.string.enterDestincationAccountNumber));

			if (amountField.getText().length() == 0)
				throw new Exception(getString(R.string.specify_amount));
			// Parsed as Long without the separators EN's watcher adds, so other non-digit text
			// throws and its message is toasted.
			if (Long.valueOf(getNumber(amountField.getText().toString())) <= 0)
				throw new Exception(getString(R.string.invalidamount));
			// Types "3" and "4" need at least 24 characters; after that, EN requires both extra
			// fields and MASKAN requires maskanField1 and maskanField2, while maskanField3 is
			// optional.
			if (getRequestInfo().destinationType.equals("3")
					|| getRequestInfo().destinationType.equals("4")) {
				if (destinationLength < 24) {
					throw new Exception(getString(R.string.invalidshabanumber));
				} else if (MpcInfo.getBankName() == eBankName.EN) {
					if (extraField1.getText().length() == 0 || extraField2.getText().length() == 0) {
						throw new Exception(getString(R.string.extraFieldErrorMsg));
					}
				} else if (MpcInfo.getBankName() == eBankName.MASKAN)
					if (maskanField1.getText().length() == 0 || maskanField2.getText().length() == 0) {
						throw new Exception(getString(R.string.extraFieldErrorMsg));
					}
			}
			// For MASKAN and EN in card mode, the first eight characters of source and destination
			// are compared against a fixed prefix, and a match is refused with the bankNewNo
			// message.
			if (MpcInfo.getBankName() == eBankName.MASKAN || MpcInfo.getBankName() == eBankName.EN) {
				if (getRequestInfo().isCardMode()) {
					String tempDestinationCard = null;
					if (MpcInfo.getBankName() == eBankName.AGRI)
						tempDestinationCard = destinationAccountNumberField.getText().toString();
					else
						tempDestinationCard = destinationAccountNumberField.getText().toString();
					String tempsourceCard = sourceAccountNumberField.getText().toString();
					if (tempDestinationCard.length() >= 8)
						tempDestinationCard = tempDestinationCard.substring(0, 8);
					if (tempsourceCard.length() >= 8)
						tempsourceCard = tempsourceCard.substring(0, 8);
					if (tempsourceCard.equals("62802370") || tempDestinationCard.equals("62802370"))
						throw new Exception(getString(R.string.bankNewNo));
				}
			}
		} catch (Exception ex) {
			Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
			result = false;
		}
		return result;
	}

	/**
	 * Fields are '#'-terminated: destination, amount, destinationType, then the bank extras. For
	 * example, type "3" with destination X and amount 500 starts "IRX#500#3#".
	 */
	private String buildRequestString() {
		String request = "";
		if (getRequestInfo().destinationType.equals("3")
				|| getRequestInfo().destinationType.equals("4")) {
			// AGRI returns straight away for types "3" and "4", without appending any extra fields
			// or running the final digit pass.
			if (MpcInfo.getBankName() == eBankName.AGRI) {
				request = "IR" + Helper.getLatinDigits(destinationAccountNumberField.getText().toString()) + "#";
				request += Helper.getLatinDigits(getNumber(amountField.getText().toString())) + "#";
				request += this.getRequestInfo().destinationType + "#";
				return request;
			} else {
				request = "IR" + Helper.getLatinDigits(destinationAccountNumberField.getText().toString()) + "#";
				request += Helper.getLatinDigits(getNumber(amountField.getText().toString())) + "#";
				request += this.getRequestInfo().destinationType + "#";
			}
		} else {
			request = Helper.getLatinDigits(destinationAccountNumberField.getText().toString()) + "#";
			request += Helper.getLatinDigits(getNumber(amountField.getText().toString())) + "#";
			request += this.getRequestInfo().destinationType + "#";
		}
		// MASKAN appends all three maskan fields, even an empty third one as a bare "#"; the other
		// banks append the two extra fields.
		if (MpcInfo.getBankName() == eBankName.MASKAN) {
			request += maskanField1.getText().toString() + "#";
			request += maskanField2.getText().toString() + "#";
			request += maskanField3.getText().toString() + "#";
		} else {
			request += extraField1.getText().toString() + "#";
			request += extraField2.getText().toString() + "#";
		}
		// A final pass converts the digits of the whole string, including the extra fields that
		// were appended unconverted.
		request = Helper.getLatinDigits(request);
		return request;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// These ids match the cases in onOptionsItemSelected.
		menu.add(Menu.FIRST, Menu.FIRST, Menu.FIRST, R.string.config).setIcon(R.drawable.settings);
		menu.add(Menu.FIRST, Menu.FIRST + 1, Menu.NONE, R.string.logout).setIcon(R.drawable.logout);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case Menu.FIRST:
			// settings
			startActivity(new Intent(this, ConfigurationsList.class));
			return true;
		case Menu.FIRST + 1:
			Intent intent = new Intent(this, CommandList.class);
			// CLEAR_TOP returns to an existing CommandList instance and finishes the activities
			// stacked above it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 	R.id.selectAccount:
			// Registering right before opening makes a plain click open the account picker.
			registerForContextMenu(selectAccountButton);
			openContextMenu(selectAccountButton);
			break;
		default:
			break;
		}
	}

    @Override
    protected String getHelpResource() {
		// Type "4" selects the "transferpaia" help key; every other type falls back to
		// "transfersatna".
		return "4".equals(getRequestInfo().destinationType) ?  "transferpaia" : "transfersatna";
	}

	@Override
	protected void applyFilters() {
		String service;
		// The history service name follows the same type "4" split as the help key.
		if("4".equals(getRequestInfo().destinationType))
			service = getResourceName("transferpaia", getUserInfo().getLanguage()); 
		else
			service = getResourceName("transfersatna", getUserInfo().getLanguage());
		byte serviceType = getRequestInfo().Type;
		
		// The bundle carries a single-entry service spinner, the request type, and a result status
		// of 0.
		Bundle args = new Bundle();
		
		args.putSerializable("serviceName", new ChooseHistoryFilters$ServiceSpinner(service, new String[] {service}));
        args.putSerializable("serviceType", serviceType);
        args.putSerializable("resultstatus", (byte)0);
		navigateTo("COMMAND_SERVICE_HISTORY", args);
    }        
}
