/*
 * Collects a destination account and an amount for a money transfer. onCreate fills four
 * account-part fields by splitting the request's AccountNumber on dashes, adds comma grouping to
 * the amount field, and shares one focus listener between the AccountText and the amount field. On
 * submit, validateInput stores the account and amount in fields, and buildParameters joins them
 * with '#'. The result and destination type "5" go into request info before navigating to "OK".
 * The history action navigates to "CHANGE_PASSWORD" with a filter bundle named from the
 * "transfercardacc" resource.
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
import dml.pcms.mpc.droid.prz.common.Enumeration;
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
import java.text.DecimalFormat;
import java.util.List;

import unnamed.FieldFocusListener;

public class ENTransferMoneyToAccountActivity extends ENFooterActivity implements View.OnClickListener {
    /**
     * validateInput writes accountNumber and amount, and buildParameters reads them, so the two
     * must run in that order. buildParameters resets placeholder itself.
     */
    String accountNumber = "";
    String placeholder = "";
    String amount = "";
    private AccountText accountText;
    private EditText accountPart1;
    private EditText accountPart2;
    private EditText accountPart3;
    private EditText accountPart4;
    private EditText amountField;
    private boolean ready;
    private DecimalFormat wholeFormat;
    private DecimalFormat amountFormat;
    private Button submitButton;
    private DataBaseHelper dbHelper;
    private String language;

    public ENTransferMoneyToAccountActivity() {
        super(R.layout.en_transfer_remittance_account);
    }

    /**
     * This static bridge lets code outside the class invoke the private checkCardBin.
     */
    public static void checkCardBinOf(ENTransferMoneyToAccountActivity activity) {
        activity.checkCardBin();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitletypeFace();
        dbHelper = new DataBaseHelper(this);

        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(this);

        accountPart1 = (EditText) findViewById(R.id.transfer_to_account_accountno_part1_text);
        accountPart2 = (EditText) findViewById(R.id.transfer_to_account_accountno_part2_text);
        accountPart3 = (EditText) findViewById(R.id.transfer_to_account_accountno_part3_text);
        accountPart4 = (EditText) findViewById(R.id.transfer_to_account_accountno_part4_text);
        // This runs before the AccountText lookup and needs RequestInfo.AccountNumber to be
        // already set.
        fillAccountParts();
        accountText = (AccountText) findViewById(R.id.account_text);
        amountField = (EditText) findViewById(R.id.transfer_to_account_amount_text);
        amountFormat = new DecimalFormat("#,###.##");
        amountFormat.setDecimalSeparatorAlwaysShown(true);
        wholeFormat = new DecimalFormat("#,###");
        ready = false;
        FieldFocusListener fieldFocusListener = new FieldFocusListener(this);
        accountText.setOnFocusChangeListener(fieldFocusListener);
        // The watcher groups digits with commas as the user types. Those commas are stripped by
        // getNumber when the parameters are built.
        amountField.addTextChangedListener(new NumberTextWatcher(amountField));
        amountField.setOnFocusChangeListener(fieldFocusListener);
    }

    /**
     * Reads the joined account from AccountText. An invalid account shows a long toast instead of
     * propagating the exception.
     */
    private void checkCardBin() {
        CardBinBc cardBinBc = new CardBinBc(this);
        String bin = "";
        try {
            bin = accountText.getText().toString();
        } catch (Exception ex) {
            Toast.makeText(this, R.string.invalid_account_format, Toast.LENGTH_LONG).show();
        }
    }

    public void applyFilters() {
        byte serviceType = getRequestInfo().Type;
        Bundle bundle = new Bundle();
        final String key = "transfercardacc";
        // The service name comes from the "transfercardacc" resource in the user's language. The
        // bundle keys match those used by the password screen's applyFilters.
        String serviceName = getResourceName(key, getUserInfo().getLanguage());
        bundle.putSerializable("serviceName", new ChooseHistoryFilters$ServiceSpinner(serviceName, new String[]{serviceName}));
        bundle.putSerializable("serviceType", serviceType);
        bundle.putSerializable("resultstatus", (byte) 0);
        navigateTo("CHANGE_PASSWORD", bundle);
    }

    public String getHelpResource() {
        return "transferFundFromAccount";
    }

    /**
     * The result has the shape account#amount##: the account converted by Helper.getLatinDigits,
     * the amount with commas removed, then an empty third segment. The third segment is empty
     * because placeholder is reset to "" just before, so the length check is false.
     */
    private String buildParameters() {
        try {
            accountNumber = Helper.getLatinDigits(accountText.getText());
        } catch (Exception ex) {
            Toast.makeText(this, R.string.invalid_account_format, Toast.LENGTH_SHORT).show();
        }
        String retValue = accountNumber + "#";
        retValue += Helper.getLatinDigits(getNumber(amount)) + "#";
        placeholder = "";
        if (placeholder.length() == 1) {
            placeholder = "0" + Helper.getLatinDigits(placeholder);
        }
        retValue += Helper.getLatinDigits(placeholder) + placeholder + "#";
        return retValue;
    }

    /**
     * First loads the language from the first stored UserInfo into a field; a SQLException there
     * is only printed. It then checks, in order, a non-empty account, a non-empty amount and an
     * amount other than "0". The first failure is toasted. An invalid AccountText throws
     * InvalidAccountNoException, which the same catch turns into a toast.
     */
    private boolean validateInput() {
        boolean retValue = true;
        dbHelper = new DataBaseHelper(this);
        try {
            List<UserInfo> userInfos = dbHelper.getUserInfoDao().queryForAll();
            UserInfo userInfo = userInfos.get(0);
            language = userInfo.getLanguage();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        try {

            accountNumber = accountText.getText().toString();
            amount = amountField.getText().toString();

            if (accountNumber.length() == 0) {
                throw new Exception(getString(R.string.invalid_account));
            }
            if (amount.length() == 0) {
                throw new Exception(getString(R.string.invalid_amount));
            }
            // Only the exact text "0" is refused; "00" or "0.0" pass this check.
            if (amount.equals("0")) {
                throw new Exception(getString(R.string.canot_transfer_zero_credit));
            }
            if (getRequestInfo().isCardMode()) {
                String account = accountNumber;
            }
        } catch (Exception e) {
            retValue = false;
            Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return retValue;
    }

    /**
     * Expects at least four dash-separated parts, for example "123-4-56-7". Fewer parts throw
     * ArrayIndexOutOfBoundsException, and a null value throws NullPointerException. The local
     * names shadow the fields, hence this. on the setters.
     */
    private void fillAccountParts() {
        String cardNumber = getRequestInfo().AccountNumber;
        String[] cs = cardNumber.split("-");
        String accountPart1 = cs[0];
        String accountPart2 = cs[1];
        String accountPart3 = cs[2];
        String accountPart4 = cs[3];

        this.accountPart1.setText(accountPart1);
        this.accountPart2.setText(accountPart2);
        this.accountPart3.setText(accountPart3);
        this.accountPart4.setText(accountPart4);
    }

    /**
     * Parameters are built only after validation succeeds, so they use the values validateInput
     * just stored.
     */
    public void onClick(View v) {
        if (validateInput()) {
            getRequestInfo().Parameters = buildParameters();
            getRequestInfo().destinationType = "5";
            if (MpcInfo.getBankName() == Enumeration.eBankName.EN) {
                getRequestInfo().Password = "111111";
            }
            navigateTo("OK");
        }
    }

    /**
     * Same menu as the password screen: items Menu.FIRST and Menu.FIRST + 1, handled in
     * onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(1,
                Menu.FIRST,
                Menu.FIRST,
                dml.pcms.mpc.droid.prz.R.string.menu_configuration).setIcon(dml.pcms.mpc.droid.prz.R.drawable.setting);
        menu.add(1,
                Menu.FIRST + 1,
                Menu.NONE,
                dml.pcms.mpc.droid.prz.R.string.menu_command_list).setIcon(dml.pcms.mpc.droid.prz.R.drawable.home);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;
        Intent intent = null;

        switch (item.getItemId()) {
            case Menu.FIRST:
                intent = new Intent(this, ConfigurationsList.class);
                startActivity(intent);
                break;
            case Menu.FIRST + 1:
                // CLEAR_TOP reuses an existing CommandList and drops the activities above it.
                intent = new Intent(this, CommandList.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }
}
