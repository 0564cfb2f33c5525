/*
 * Collects filters for the transaction history: a transaction type, a service within that type and
 * a result, each shown in a Spinner whose rows have icons. onCreate reads the user's language from
 * the first UserInfo row, fills the type and result spinners, and then builds the service spinner
 * for the default type. Choosing a type refills the service spinner through onItemSelected. On
 * submit, FilterButtonListener calls the static submit, and submitFilters maps the spinner
 * positions to codes, packs them into a Bundle and passes it to navigateTo with "OK". The static
 * language field also chooses the row layout used by all three adapters.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.ResourceManager;
import dml.pcms.mpc.droid.prz.refactor.BankSingleton;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;

import java.sql.SQLException;

import unnamed.FilterButtonListener;

public class ChooseHistoryFilters extends BaseActivity implements
        AdapterView.OnItemSelectedListener {

    /**
     * Static so that the static getcustomespinnerwithoutsubtitleLayout can read it; all instances
     * share it and it keeps the last value loaded.
     */
    static String language = "";
    private Spinner serviceTypeSpinner;
    private Spinner serviceSpinner;
    private Spinner resultSpinner;
    private DataBaseHelper dbHelper;
    private Dao<UserInfo, Integer> userInfoDao;
    private UserInfo userInfo;
    /**
     * Starts at 8, the value onItemSelected assigns for position 0 of the type spinner.
     */
    private byte selectedType = 8;

    /**
     * Filled in addItemsOnSpinner and read by position in the adapters.
     */
    String[] typeLabels = {};
    ChooseHistoryFilters$ServiceSpinner[] serviceItems = {};
    String[] resultLabels = {};
    String[] defaultResultLabels = {
            "Successful Transactions",
            "UnSuccessful Transactions",
            "Doubtful Transactions",
            "All type of Results"
    };
    /**
     * Four icons, one for each row of the result spinner, in order.
     */
    int[] resultIcons = {R.drawable.successful, R.drawable.failed, R.drawable.suspicious, R.drawable.all};

    String[] defaultTypeLabels = {"Card Transactions",
            "Account Transactions",
            "All type of Transactions"};
    int[] typeIcons = {R.drawable.card, R.drawable.bank,
            R.drawable.all};
    int[] emptyIcons = {};
    ListAdapter listAdapter = null;

    // Lets the filter button listener submit the chosen filters
    public static void submit(ChooseHistoryFilters filters) {
        filters.submitFilters();
    }

    public ChooseHistoryFilters() {
        super(R.layout.choose_history_filters);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            dbHelper = new DataBaseHelper(this);
            userInfoDao = dbHelper.getUserInfoDao();

            // Sets Type to the default 8 before the spinners exist. If getUserInfoDao throws, this
            // line and the language lookup are skipped, and language keeps its earlier value.
            getRequestInfo().Type = 8;
            // queryForAll().get(0) needs at least one UserInfo row; an empty table throws
            // IndexOutOfBoundsException, which the SQLException catch does not handle.
            language = userInfoDao.queryForAll().get(0).getLanguage();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // resultSpinner must be looked up before addItemsOnSpinner, which sets its adapter.
        resultSpinner = (Spinner) findViewById(R.id.result_spinner);

		addItemsOnSpinner();
        // serviceSpinner is assigned only inside populateServiceSpinner, so this call must run
        // before any submit can read it.
        populateServiceSpinner(selectedType);

        ((Button) findViewById(R.id.submit_btn))
                .setOnClickListener(createFilterButtonListener());

        serviceTypeSpinner.setOnItemSelectedListener(this);
    }

    private View.OnClickListener createFilterButtonListener() {

        return new FilterButtonListener(this);

    }

    /**
     * Type positions 0, 1 and 2 become 8, 12 and 0; result positions 0, 1 and 2 become 10, 11 and
     * 100. Any other position leaves the value at 0. Example: type position 1 with result position
     * 3 sends serviceType 12 and resultstatus 0.
     */
    private void submitFilters() {
        ChooseHistoryFilters$ServiceSpinner selectedService = (ChooseHistoryFilters$ServiceSpinner) serviceSpinner
                .getSelectedItem();
        byte type = 0;
        switch (serviceTypeSpinner.getSelectedItemPosition()) {
            case 0:
                type = 8;
                break;
            case 1:
                type = 12;
                break;
            case 2:
                type = 0;
                break;
            default:
                break;
        }

        byte status = 0;
        switch (resultSpinner.getSelectedItemPosition()) {
            case 0:
                status = 10;
                break;
            case 1:
                status = 11;
                break;
            case 2:
                status = 100;
                break;
            default:
                break;
        }

        Bundle bundle = new Bundle();
        // The "all" row goes on too: its code, the name of command 0, turns off HistoryActivity's
        // command filter.
        bundle.putSerializable("serviceName",
                ResourceManager.getResourceName(language, "all").equals(selectedService) ? null : selectedService);

        // Both codes are stored as boxed Byte values, so the receiving screen has to read them as
        // Byte.
        bundle.putSerializable("serviceType", type);
        bundle.putSerializable("resultstatus", status);

        this.navigateTo("OK", bundle);
    }

    /**
     * Re-reads the first UserInfo row on every call and updates the static language field; on
     * SQLException it returns the value already held.
     */
    private String loadLanguage() {
        try {
            userInfo = userInfoDao.queryForAll().get(0);
            language = userInfo.getLanguage();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return language;
    }

    /**
     * Reads the type spinner's own position instead of pos. Positions 0, 1 and 2 map to 8, 12 and
     * 4, and both selectedType and the request info receive that value before the service list is
     * rebuilt.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        switch (serviceTypeSpinner.getSelectedItemPosition()) {
            case 0:
                selectedType = 8;
                getRequestInfo().Type = 8;
                break;
            case 1:
                selectedType = 12;
                getRequestInfo().Type = 12;
                break;
            case 2:
                selectedType = 4;
                getRequestInfo().Type = 4;
                break;
        }
        populateServiceSpinner(selectedType);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Asks the active bank for the service rows of docType in the current language. The rows are
     * stored in this.serviceItems before the adapter is created, because MyAdapter2 reads its rows
     * from that field. A new adapter replaces the old one, so the selection resets.
     */
    private void populateServiceSpinner(byte docType) {
        ChooseHistoryFilters$ServiceSpinner[] serviceItems = BankSingleton.getActiveBank().createFilterBank(docType, getApplicationContext(), loadLanguage());


        serviceSpinner = (Spinner) findViewById(R.id.service_spinner);
        this.serviceItems = serviceItems;

        serviceSpinner.setAdapter(new ChooseHistoryFilters$MyAdapter2(this, this,
                getcustomespinnerwithoutsubtitleLayout(), this.serviceItems));

    }

    /**
     * Only the exact value "en_US" gives the left-aligned row layout; any other value, including
     * the initial empty string, gives the default layout.
     */
    public static int getcustomespinnerwithoutsubtitleLayout() {

        return (language.equals("en_US")) ? R.layout.custom_spinner_without_subtitle_left
                : R.layout.custom_spinner_without_subtitle;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(1, 1, 1, R.string.settings).setIcon(
                R.drawable.settings);
        menu.add(1, 2, 0, R.string.abort).setIcon(
                R.drawable.ic_menu_abort);
        return true;
    }

    /**
     * Labels come from the statement_type_choices and statement_status_choices arrays, and their
     * order must line up with typeIcons and resultIcons.
     */
    public void addItemsOnSpinner() {
        serviceTypeSpinner = (Spinner) findViewById(R.id.service_type_spinner);
        typeLabels = getResources().getStringArray(R.array.statement_type_choices);
        serviceTypeSpinner.setAdapter(new ChooseHistoryFilters$MyAdapter1(ChooseHistoryFilters.this,
                this, getcustomespinnerwithoutsubtitleLayout(), typeLabels));

        resultLabels = getResources().getStringArray(R.array.statement_status_choices);
        resultSpinner.setAdapter(new ChooseHistoryFilters$MyAdapter3(ChooseHistoryFilters.this,
                this, getcustomespinnerwithoutsubtitleLayout(), resultLabels));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case 1:
                intent = new Intent(ChooseHistoryFilters.this,
                        ConfigurationsList.class);
                ChooseHistoryFilters.this.startActivity(intent);
                break;
            case 2:
                intent = new Intent(ChooseHistoryFilters.this,
                        CommandList.class);
                // Brings the existing CommandList back to the front and clears the screens above
                // it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ChooseHistoryFilters.this.startActivity(intent);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

}
