/*
 * Collects a card-to-card transfer and turns it into a '#'-delimited request string. The source
 * card comes from the base class's request info, and the user enters the destination and amount,
 * plus CVV2 and expiry when those fields are shown. Helper listeners created in onCreate reach the
 * private logic through the static invoke* methods. The text watcher drives
 * updateCardFieldVisibility, which sets the card-details visibility that validateInput and
 * buildRequestString then read. The bank reported by MpcInfo switches behaviour: EN formats the
 * amount, MASKAN restricts the destination prefix, and AGRI offers stored cards through a context
 * menu.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.common.Enumeration.eBankName;
import dml.pcms.mpc.droid.prz.common.Enumeration.eFINANCIALACCOUNTType;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.common.NumberTextWatcher;
import dml.pcms.mpc.droid.prz.refactor.BankSingleton;
import dml.pcms.mpc.droid.prz.sqlite.CardBinBc;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.TicalAccountInfo;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.ChooseHistoryFilters$ServiceSpinner;
import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ENFooterActivity;

import java.sql.SQLException;
import java.util.List;

import unnamed.CardFieldFocusListener;
import unnamed.DestinationCardTextWatcher;
import unnamed.TransferMoneyCardSubmitListener;

/**
 * Activity for transferring money between card
 * 
 */
public class TransferMoneyCardActivity extends ENFooterActivity implements OnClickListener {
	private EditText sourceCardNumberField;
	private EditText destinationCardNumberField;
	private EditText amountField;
	private Button transferButton;
	private TextView cvv2Label;
	private EditText cvv2Field;
	private EditText expiryYearField;
	private EditText expiryMonthField;
	private LinearLayout cardDetailsLayout;
	private Button selectAccountButton;
	private DataBaseHelper dataBaseHelper;
	private Dao<TicalAccountInfo, Integer> accountInfoDao;
	private Dao<TicalAccountInfo, Integer> secondAccountInfoDao;
	private List<TicalAccountInfo> accountList;
	private String language;

	/**
	 * Hands the layout id to the base class; every view id looked up in onCreate has to exist in
	 * that layout.
	 */
	public TransferMoneyCardActivity() {
		super(R.layout.activity_transfer_money_card);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Database failures are only printed, so accountInfoDao and accountList can stay null
		// here; onCreateContextMenu reloads the list before it is used.
		try {
			dataBaseHelper = new DataBaseHelper(this);
			accountInfoDao = dataBaseHelper.getTicalAccountInfoDao();
			accountList = TicalAccountInfo.getList(this, eFINANCIALACCOUNTType.CART);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		setTitletypeFace();

		transferButton = (Button) findViewById(R.id.submit);

		sourceCardNumberField = (EditText) findViewById(R.id.SourceAccountNumber);
		destinationCardNumberField = (EditText) findViewById(R.id.DestinationAccountNumber);
		amountField = (EditText) findViewById(R.id.Amount);
		// Only EN gets the formatting watcher on the amount; buildRequestString passes the amount
		// through getNumber before sending it.
		if (MpcInfo.getBankName() == eBankName.EN)
			amountField.addTextChangedListener(new NumberTextWatcher(amountField));
		// The source card is not typed by the user: it is copied from the request info the base
		// class holds.
		sourceCardNumberField.setText(getRequestInfo().CardNumber);
		cvv2Label = (TextView) findViewById(R.id.cvv2Label);
		cvv2Field = (EditText) findViewById(R.id.cvv2);
		expiryYearField = (EditText) findViewById(R.id.expiryYear);
		expiryMonthField = (EditText) findViewById(R.id.expiryMonth);
		cardDetailsLayout = (LinearLayout) findViewById(R.id.cardDetailsLayout);
		transferButton.setOnClickListener(createSubmitClickListener());
		// The watcher gets the activity itself so it can call back into
		// invokeUpdateCardFieldVisibility.
		destinationCardNumberField.addTextChangedListener(new DestinationCardTextWatcher(this));

		// One listener instance is shared by all five fields below.
		CardFieldFocusListener focusListener = new CardFieldFocusListener(this);

		destinationCardNumberField.setOnFocusChangeListener(focusListener);
		amountField.setOnFocusChangeListener(focusListener);
		cvv2Field.setOnFocusChangeListener(focusListener);
		expiryYearField.setOnFocusChangeListener(focusListener);
		expiryMonthField.setOnFocusChangeListener(focusListener);
		selectAccountButton = (Button) findViewById(R.id.selectAccount);
		// Only AGRI shows the account picker and routes its clicks to onClick; every other bank
		// uses GONE, so the button takes no space in the layout.
		if (MpcInfo.getBankName() == eBankName.AGRI) {
			selectAccountButton.setVisibility(View.VISIBLE);
			selectAccountButton.setOnClickListener(this);
		} else if (MpcInfo.getBankName() == eBankName.MASKAN) {
			selectAccountButton.setVisibility(View.GONE);
		} else {
			selectAccountButton.setVisibility(View.GONE);
		}
		// Fetches the same account DAO from the same helper a second time.
		try {
			secondAccountInfoDao = dataBaseHelper.getTicalAccountInfoDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// Card details (CVV2, expiry) are only needed for cards of other banks
	private void updateCardFieldVisibility() {
		CardBinBc bin = new CardBinBc(this);
		String destinationCardNumber = destinationCardNumberField.getText().toString();
		// Blank or whitespace-only input hides the card details too; INVISIBLE keeps their space
		// so the form does not shift as the user types.
		if (!destinationCardNumber.trim().equals("")) {
			// A destination that CardBinBc does not recognise as local shows the CVV2 and expiry
			// inputs.
			if (!bin.isLocalBankCard(destinationCardNumber)) {
				cvv2Field.setVisibility(View.VISIBLE);
				cvv2Label.setVisibility(View.VISIBLE);
				cardDetailsLayout.setVisibility(View.VISIBLE);
			} else {
				cvv2Field.setVisibility(View.INVISIBLE);
				cvv2Label.setVisibility(View.INVISIBLE);
				cardDetailsLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			cvv2Field.setVisibility(View.INVISIBLE);
			cvv2Label.setVisibility(View.INVISIBLE);
			cardDetailsLayout.setVisibility(View.INVISIBLE);
		}
	}

	private OnClickListener createSubmitClickListener() {
		return new TransferMoneyCardSubmitListener(this);
	}

	/**
	 * Each check throws an Exception carrying a localized message, so the first failure ends
	 * validation; the catch toasts that message and returns false.
	 */
	private boolean validateInput() {
		boolean isValid = true;

		try {
			// Reads the language of the first stored user row into the language field as a side
			// effect of validating.
			UserInfo userInfo = dataBaseHelper.getUserInfoDao().queryForAll().get(0);
			language = userInfo.getLanguage();
		} catch (SQLException ex) {
			ex.printStackTrace();
		}

		try {
			if (destinationCardNumberField.getText().length() == 0) {
				throw new Exception(getString(R.string.enterDestincationCardNumber));
			} else if (getRequestInfo().isCardMode()) {
				// In card mode the destination must be exactly 16 characters; for example, a
				// 15-digit entry is rejected.
				if (destinationCardNumberField.getText().length() != 16) {
					throw new Exception(getString(R.string.invalidcartnumber));
				}
			}

			if ((!destinationCardNumberField.getText().toString().startsWith("628023")) && MpcInfo.getBankName() == eBankName.MASKAN) {
				throw new Exception(getString(R.string.maskn_us));
			}
			if (amountField.getText().length() == 0) {
				throw new Exception(getString(R.string.specify_amount));
			} else {
				// Parsed as an int from the raw text, so non-digit characters or values beyond the
				// int range throw NumberFormatException, which the catch below toasts.
				int amount = Integer.valueOf(amountField.getText().toString());
				if (amount <= 0) {
					throw new Exception(getString(R.string.invalidamount));
				}
			}

			if (getRequestInfo().isCardMode()) {
				String tempDestinationCard = destinationCardNumberField.getText().toString();
				String tempsourceCard = sourceCardNumberField.getText().toString();
				if (tempDestinationCard.length() >= 8)
					tempDestinationCard.substring(0, 8);
				if (tempsourceCard.length() >= 8)
					tempsourceCard.substring(0, 8);
				// These card-detail checks run only while the details layout is visible, that is,
				// after updateCardFieldVisibility judged the destination not local.
				if (cardDetailsLayout.getVisibility() == View.VISIBLE) {
					if (cvv2Field.getText().toString().length() < 1) {
						throw new Exception(getString(R.string.cvv2Info));
					}
				}
				if (cardDetailsLayout.getVisibility() == View.VISIBLE) {
					String tempExpiryMonth = expiryMonthField.getText().toString();
					// The month must be present and must not exceed 12; for example, "13" fails
					// here.
					if ((tempExpiryMonth.length() < 1) || (Integer.valueOf(tempExpiryMonth) > 12)) {
						throw new Exception(getString(R.string.expMonthInfo));
					}
				}
				if (cardDetailsLayout.getVisibility() == View.VISIBLE) {
					// The year needs at least two characters, for example "03".
					if (expiryYearField.getText().toString().length() < 2) {
						throw new Exception(getString(R.string.expYearInfo));
					}
				}

			}
			// Source and destination are compared as exact strings, so identical entries are
			// refused.
			if (!sourceCardNumberField.getText().toString().equals(destinationCardNumberField.getText().toString())) {
			} else {
				throw new Exception(getString(R.string.matchedSourDest));
			}
		} catch (Exception ex) {
			isValid = false;
			Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
		}

		return isValid;
	}

	/**
	 * Builds '#'-terminated fields in this order: destination, amount, destinationType. For EN and
	 * MASKAN, when any card field is visible, it appends CVV2, year followed by month, and the
	 * dynamic-PIN flag.
	 */
	private String buildRequestString() {
		String request;
		CardBinBc bin = new CardBinBc(this);
		// The flag is "true" only for destinations that CardBinBc reports as local cards.
		String dynamicPin2 = "false";
		if (bin.isLocalBankCard(destinationCardNumberField.getText().toString())) {
			dynamicPin2 = "true";
		} else {
			dynamicPin2 = "false";
		}
		request = Helper.getLatinDigits(destinationCardNumberField.getText().toString()) + "#";
		request += Helper.getLatinDigits(getNumber(amountField.getText().toString())) + "#";
		request += this.getRequestInfo().destinationType + "#";

		if (MpcInfo.getBankName() == eBankName.EN || MpcInfo.getBankName() == eBankName.MASKAN) {
			// Tests each field's own visibility flag rather than cardDetailsLayout's.
			if (expiryYearField.getVisibility() == View.VISIBLE || expiryMonthField.getVisibility() == View.VISIBLE
					|| cvv2Field.getVisibility() == View.VISIBLE) {
				String expMonth = expiryMonthField.getText().toString();
				String expYear = expiryYearField.getText().toString();
				String cvv2 = cvv2Field.getText().toString();
				// Pads a single-digit month, so year "03" with month "5" becomes the field "035#".
				if (expMonth.length() == 1)
					expMonth = "0" + expMonth;
				request += Helper.getLatinDigits(cvv2) + "#";
				request += Helper.getLatinDigits(expYear) + Helper.getLatinDigits(expMonth) + "#";
				request += dynamicPin2 + "#";
			}

		}

		// A final pass converts any remaining non-Latin digits anywhere in the assembled string.
		request = Helper.getLatinDigits(request);

		return request;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// The item ids Menu.FIRST and Menu.FIRST + 1 are the values onOptionsItemSelected switches
		// on.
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
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(getResources().getString(R.string.selectAccount));
		// The card list is reloaded each time the menu opens, and each item id is the list index
		// that onContextItemSelected uses to look the card up.
		accountList = TicalAccountInfo.getList(this, eFINANCIALACCOUNTType.CART);
		for (int i = 0; i < accountList.size(); i++) {
			menu.add(0, i, 0, accountList.get(i).getTitle());
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Maps the chosen item id back to accountList by index and fills the destination with that
		// account's number.
		destinationCardNumberField.setText(accountList.get(item.getItemId()).getAccountNumber(this));

		return super.onContextItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selectAccount:
			// Registering just before opening makes a plain click show the picker menu.
			registerForContextMenu(selectAccountButton);
			openContextMenu(selectAccountButton);
			break;
		default:
			break;
		}
	}

    @Override
    protected String getHelpResource() {
		// The help key depends on whether the request is in card mode or account mode.
		return this.getRequestInfo().isCardMode() ? "transferFundFromCard" : "transferFundFromAccount";
	}

	@Override
	public void applyFilters() {
		// Builds the filter bundle: a service spinner holding the one localized name, the
		// request's service type, and a result status of 0.
		byte serviceType = getRequestInfo().Type;

		Bundle args = new Bundle();
		String name = getResourceName("transferfundtocard", getUserInfo().getLanguage());
		args.putSerializable("serviceName", new ChooseHistoryFilters$ServiceSpinner(name, new String[] { name }));
		args.putSerializable("serviceType", serviceType);
		args.putSerializable("resultstatus", (byte) 0);
		navigateTo("CHANGE_PASSWORD", args);
	}

    /**
     * Encrypts with mode flag true and the active bank's triple-DES key, then Base64-encodes the
     * result; any exception leaves the return value as "".
     */
    public String getAccountNumberEncrypted(String accountNumber) {
		String encryptedData = "";
		try {
			byte[] encryptedDataBytes = Helper.EncryptMessage(true, accountNumber, BankSingleton.getActiveBank().getTripleDesKey(getBaseContext()));
			encryptedData = Helper.encodeToBase64(encryptedDataBytes);
		} catch (Exception ex) {
		}
		return encryptedData;
	}

    /**
     * Builds the account record from the destination text, passed as both string arguments, typed
     * CART in card mode and ACCOUNT otherwise.
     */
    public TicalAccountInfo getAccountInfo() {
		TicalAccountInfo account = null;
		if (getRequestInfo().isCardMode())
			account = new TicalAccountInfo(this, destinationCardNumberField.getText().toString(),
					destinationCardNumberField.getText().toString(), eFINANCIALACCOUNTType.CART);
		else
			account = new TicalAccountInfo(this, destinationCardNumberField.getText().toString(),
					destinationCardNumberField.getText().toString(), eFINANCIALACCOUNTType.ACCOUNT);
		return account;
	}

	/**
	 * Reverses getAccountNumberEncrypted on the destination field: it Base64-decodes the trimmed
	 * text, decrypts with mode flag false, and reads the bytes as UTF-8; any failure returns "".
	 */
	public String getAccountNumber(Context ctx) {
		String accountNumber = "";
		try {
			byte[] accountNumberBytes = Helper.EncryptMessage(false,
					Helper.decodeFromBase64(destinationCardNumberField.getText().toString().trim()), BankSingleton.getActiveBank()
							.getTripleDesKey(ctx));
			accountNumber = new String(accountNumberBytes, "UTF-8");
		} catch (Exception ex) {
		}
		return accountNumber;
	}


	/**
	 * Static accessors that let the helper listener classes call this activity's private methods.
	 */
	public static void invokeUpdateCardFieldVisibility(TransferMoneyCardActivity transferMoneyCardActivity) {
		transferMoneyCardActivity.updateCardFieldVisibility();
	}

	public static void navigateToScreen(TransferMoneyCardActivity transferMoneyCardActivity, String screen) {
		transferMoneyCardActivity.navigateTo(screen);
	}

	public static boolean invokeValidateInput(TransferMoneyCardActivity transferMoneyCardActivity) {
		return transferMoneyCardActivity.validateInput();
	}

	public static String invokeBuildRequestString(TransferMoneyCardActivity transferMoneyCardActivity) {
		return transferMoneyCardActivity.buildRequestString();
	}

}
