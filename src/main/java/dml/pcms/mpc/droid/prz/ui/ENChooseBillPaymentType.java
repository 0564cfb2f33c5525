/*
 * Presents a bill-payment screen with a manual option and a barcode option, plus a history button
 * and a help button. onCreate reads the user's language from the first stored UserInfo row, then
 * binds the four buttons to the one onClick dispatcher. The payment choices open their screens and
 * close this one. The history button runs proceedWithService, which queries the first UserInfo
 * again, turns the current request's Command into a localized name and passes it on with the
 * request Type. The options menu offers settings and the main command list.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.CommandRequestTranslator;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;

import java.sql.SQLException;
import java.util.List;

public class ENChooseBillPaymentType extends BaseActivity implements
        View.OnClickListener {
    private Button manualPaymentButton, barcodePaymentButton;
    private ImageButton okButton, helpButton;
    /**
     * Language of the first UserInfo row, read once in onCreate; it stays null if the query
     * throws.
     */
    private String language;
    private Dao<UserInfo, Integer> userInfoDao;
    private DataBaseHelper dataBaseHelper;
    /**
     * Set by proceedWithService from the first UserInfo row just before its language picks the
     * command-name translation.
     */
    private UserInfo userInfo;

    public ENChooseBillPaymentType() {
        super(R.layout.en_choose_bill_payment_type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitletypeFace();
        dataBaseHelper = new DataBaseHelper(ENChooseBillPaymentType.this);

        // Only the first UserInfo row is read, so at least one row is expected to exist; an
        // SQLException is only printed and leaves language and userInfoDao as they were.
        try {
            dataBaseHelper = new DataBaseHelper(ENChooseBillPaymentType.this);
            userInfoDao = dataBaseHelper.getUserInfoDao();
            List<UserInfo> userInfos = dataBaseHelper.getUserInfoDao().queryForAll();
            language = userInfos.get(0).getLanguage();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        manualPaymentButton = (Button) findViewById(R.id.manual_bill_payment_type_button);
        barcodePaymentButton = (Button) findViewById(R.id.barcode_bill_payment_type_button);
        okButton = (ImageButton) findViewById(R.id.history_btn);
        helpButton = (ImageButton) findViewById(R.id.help_btn);
        // The history, help and both payment buttons share this activity as listener, so onClick
        // tells them apart by comparing the view it receives.
        okButton.setOnClickListener(this);
        helpButton.setOnClickListener(this);
        manualPaymentButton.setOnClickListener(this);
        barcodePaymentButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both payment choices call finish after navigating, so this screen leaves the back stack;
        // the help branch does not, so Back from help returns here.
        if (v.equals(manualPaymentButton)) {
            navigateTo("manuallybillpayment");
            finish();
        } else if (v.equals(barcodePaymentButton)) {
            navigateTo("barcodebillpayment");
            finish();
        } else if (v.equals(okButton)) {
            proceedWithService();
        } else if (v.equals(helpButton)) {
            Bundle bundle = new Bundle();
            // The key "billFromCard" is resolved by the help screen through ResourceManager and
            // its endsWith chain selects the card bill-payment help steps.
            bundle.putString("helpinfo", "billFromCard");
            navigateTo("btnhelp", bundle);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        // Menu.FIRST is 1, so the items get ids 1 and 2, the ids onOptionsItemSelected switches
        // on; order Menu.FIRST - 1 (0) lists the home item before settings.
        menu.add(Menu.FIRST, Menu.FIRST, Menu.FIRST,
                R.string.menu_configuration_list).setIcon(
                R.drawable.config);
        menu.add(Menu.FIRST, Menu.FIRST + 1, Menu.FIRST - 1,
                R.string.menu_current_menu).setIcon(R.drawable.home);

        return true;
    }

    /**
     * Builds the hand-off for the history filter screen: the service name, the request Type and a
     * result status of 0.
     */
    private void proceedWithService() {

        try {
            userInfo = userInfoDao.queryForAll().get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The Command code from the shared request info is translated to a display name in the
        // user's language.
        String commandName = new CommandRequestTranslator((userInfo
                .getLanguage())).getCommandName(getRequestInfo().Command);
        byte commandType = getRequestInfo().Type;

        String[] serviceSpinnerItems = new String[1];
        serviceSpinnerItems[0] = commandName;
        // The spinner is given the name both as its value and as its only item, so the history
        // filter has exactly one service to show.
        ChooseHistoryFilters$ServiceSpinner serviceSpinner = new ChooseHistoryFilters$ServiceSpinner(
                commandName, serviceSpinnerItems);
        Bundle bundle = new Bundle();
        bundle.putSerializable("serviceName",
                serviceSpinner);
        bundle.putSerializable("serviceType", commandType);
        bundle.putSerializable("resultstatus",
                (byte) 0);
        navigateTo("OK", bundle);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case 1:
                Intent i = new Intent(ENChooseBillPaymentType.this,
                        dml.pcms.mpc.droid.prz.ui.ConfigurationsList.class);
                startActivity(i);
                break;

            case 2:
                Intent intent = new Intent(ENChooseBillPaymentType.this,
                        dml.pcms.mpc.droid.prz.ui.CommandList.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing CommandList and closes the
                // activities above it, instead of stacking a new copy.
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
