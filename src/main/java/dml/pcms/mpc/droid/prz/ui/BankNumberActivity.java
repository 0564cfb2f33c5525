/*
 * Shows the stored SMS center numbers as a single-choice list and lets the user pick which one is
 * active. onCreate gets the DAO, seeds the table on a first run, builds the list and checks the
 * stored active row. A tap rewrites the isActive flags through setIsActive, reloads
 * phoneNumberList, checks the row again and shows the chosen number in a dialog. The options menu
 * starts an update request confirmed in ConfirmSendActivity, and the OK button closes the screen.
 * phoneNumberBc has to be set before saveNumberInFirst and getbanksNumberList run, which the order
 * in onCreate gives.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.SmsCenterPhoneInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BankNumberActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Opened in onCreate and used only to get the SMS center DAO.
     */
    DataBaseHelper helper = null;
    /**
     * Numbers shown in the list, rebuilt by getbanksNumberList; onItemClick reads the tapped
     * number from here by position.
     */
    private ArrayList<String> phoneNumbers;
    private Dao<SmsCenterPhoneInfo,Integer> phoneNumberBc;
    /**
     * Rows from the last queryForAll; setIsActive reloads it so getActiveIndex and the dialog text
     * see the new active flag.
     */
    private List<SmsCenterPhoneInfo> phoneNumberList;
    private ListView lView;
    private Button btnOK;
    
    public BankNumberActivity() {
        super(R.layout.banknumberactivity);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new DataBaseHelper(this);
        try {
            phoneNumberBc = helper.getSmsCenterPhoneInfoDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Seeding has to come before the list is built, so a fresh install shows the seeded number
        // rather than the built-in fallback numbers.
        saveNumberInFirst();
        lView = (ListView) findViewById(R.id.bankNumberList);
        lView.setAdapter(
                new ArrayAdapter(this, android.R.layout.select_dialog_singlechoice, getbanksNumberList()));
        lView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lView.setOnItemClickListener(getSelectionListener());
        // Marks the row whose stored isActive flag is set, so the check mark follows the database
        // rather than the last tap.
        lView.setItemChecked(getActiveIndex(), true);
        btnOK=(Button)findViewById(R.id.btnOKbankPhoneNumbers);
        btnOK.setOnClickListener(this);
    }
    
    /**
     * Returns the index of the first active row in phoneNumberList, or phoneNumberList.size() when
     * no row is active; for example, with three rows and only the second active it returns 1.
     */
    public int getActiveIndex()
    {
        int i=0;
        for(i =0;i<phoneNumberList.size();i++)
        {
            if(phoneNumberList.get(i).getIsActive() )
                break;
        }
        return i;
    }

    private View.OnClickListener clickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Builds the same request as the update menu item: Type 4 with Command 107,
                // confirmed in ConfirmSendActivity.
                getRequestInfo().Type = 4;
                getRequestInfo().Command = 107;
                navigateTo(ConfirmSendActivity.class);
            }

        };
    }

   

    private AdapterView.OnItemClickListener getSelectionListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
               // phoneNumbers and phoneNumberList are both built from queryForAll in the same
               // order, so position indexes either list.
               setIsActive(phoneNumbers.get(position));
               // Checks the row again from the reloaded phoneNumberList instead of using position,
               // so the check follows what was actually saved.
               lView.setItemChecked(getActiveIndex(), true);
               AlertDialog.Builder adb=new AlertDialog.Builder(BankNumberActivity.this);
               adb.setTitle(getString(R.string.TITLE_BANKS_NUMBERS));
               adb.setMessage(getString(R.string.TITLE_CHANGE_BANK_NUMBER)+"\n"+phoneNumberList.get(position).getNumber());
               adb.setPositiveButton(getString(R.string.TITLE_OK), null);
               adb.show();

            }
        };
    }

    /**
     * Makes phoneNumber the only active row: every row flagged active is cleared first, then the
     * first row with that number is flagged and saved. The number has to exist in the table,
     * because get(0) on an empty result throws and only SQLException is caught here.
     */
    public void setIsActive(String phoneNumber){
        try {
            List<SmsCenterPhoneInfo> NumberList =
                    phoneNumberBc.query(phoneNumberBc.queryBuilder().where().eq("isActive", true)
                            .prepare());
            for (SmsCenterPhoneInfo smsCenterPhoneInfo : NumberList) {
                smsCenterPhoneInfo.setIsActive(false);
                phoneNumberBc.update(smsCenterPhoneInfo);
            }
            SmsCenterPhoneInfo activeNumber =
                    phoneNumberBc.query(phoneNumberBc.queryBuilder().where()
                            .eq("number", phoneNumber).prepare()).get(0);
            activeNumber.setIsActive(true);
            phoneNumberBc.update(activeNumber);
            // Reloaded so that getActiveIndex, which the click handler calls next, reads the new
            // flags.
            phoneNumberList = phoneNumberBc.queryForAll();
            
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item ids Menu.FIRST + 5 and Menu.FIRST + 18 have to match the cases in
        // onOptionsItemSelected.
        menu.add(0, Menu.FIRST + 5, 0, getString(R.string.MENU_UPDATE_BANK_NUMBER));
        menu.add(0, Menu.FIRST + 18, 2, getString(R.string.MENU_OK));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case Menu.FIRST + 5:
                getRequestInfo().Type = 4;
                getRequestInfo().Command = 107;
                navigateTo(ConfirmSendActivity.class);
                return true;

            // The OK item is consumed without any action; any other id returns false so the
            // default handling runs.
            case Menu.FIRST + 18:
                return true;
        }

        return false;
    }

    /**
     * Seeds the table only when it is empty, so a number the user picked survives later launches.
     * With the fixed strings shown, the first test is false and the keshavarzi branch with its
     * product branch runs, creating one active row with 30007856. Any exception is caught and its
     * message is discarded.
     */
    public void saveNumberInFirst() {
        try {
            List<SmsCenterPhoneInfo> phoneNumberList=phoneNumberBc.queryForAll();
            if(phoneNumberList.size() == 0){
                SmsCenterPhoneInfo phone1=new SmsCenterPhoneInfo();
                SmsCenterPhoneInfo phone2=new SmsCenterPhoneInfo();
                
                // Organization name and version type are fixed at build time
                if ("keshavarzi".equals("maskan")) {
                    if ("product".equals("product")) {
                        phone2.setIsActive(true);
                        phone2.setNumber("10002503");
                        phoneNumberBc.create(phone2);
                    } else if ("product".equals("test")) {
                        phone1.setIsActive(false);
                        phone1.setNumber("10002503");
                        phoneNumberBc.create(phone1);
                        phone2.setIsActive(true);
                        phone2.setNumber("10002502");
                        phoneNumberBc.create(phone2);
                    }
                } else if ("keshavarzi".equals("keshavarzi") ||
                        "keshavarzi".equals("eghtesadnovin")) {
                    if ("product".equals("product")) {
                        phone2.setIsActive(true);
                        phone2.setNumber("30007856");
                        phoneNumberBc.create(phone2);
                    } else if ("product".equals("test")) {
                        phone1.setIsActive(false);
                        phone1.setNumber("30007856");
                        phoneNumberBc.create(phone1);
                        phone2.setIsActive(true);
                        phone2.setNumber("30007682");
                        phoneNumberBc.create(phone2);
                    }

                }
            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Fills phoneNumbers from the stored rows in query order, which keeps list positions lined up
     * with phoneNumberList. Only an empty table reaches the built-in numbers; with the fixed
     * strings shown the keshavarzi branch runs, giving two numbers for a TEST build and one
     * otherwise.
     */
    private List<String> getbanksNumberList() {
        phoneNumbers = new ArrayList<String>();
        try {
            phoneNumberList = phoneNumberBc.queryForAll();

            if (phoneNumberList.size() != 0) {
                for (SmsCenterPhoneInfo smsCenterPhoneInfo : phoneNumberList) {
                    phoneNumbers.add(smsCenterPhoneInfo.getNumber());
                }
            } else if ("keshavarzi".equals("keshavarzi")) {
                if (MpcInfo.getVersionType() == Enumeration.eVersionType.TEST) {
                    phoneNumbers.add("30007682");
                    phoneNumbers.add("30007856");
                } else {
                    phoneNumbers.add("30007856");
                }
            } else if ("keshavarzi".equals("maskan")) {
                if (MpcInfo.getVersionType() == Enumeration.eVersionType.TEST) {
                    phoneNumbers.add("20002503");
                    phoneNumbers.add("20002502");
                } else {
                    phoneNumbers.add("20002503");
                }
            } else if ("keshavarzi".equals("eghtesadnovin")) {
                if (MpcInfo.getVersionType() == Enumeration.eVersionType.TEST) {
                    phoneNumbers.add("30007682");
                    phoneNumbers.add("30007856");
                } else {
                    phoneNumbers.add("30007856");
                }
            } 
        } catch (SQLException e) {

            e.printStackTrace();
        }

        return phoneNumbers;
    }

    @Override
    public void onClick(View view) {
        
        // The OK button only closes the screen; the active number is already saved on each tap.
        finish();
    }

}
