/*
 * Changes a card password. The screen collects the current, new and confirmation values, validates
 * them, then stores command 120 and both passwords in the shared request info before navigating to
 * "OK". Its history filter opens the service history for the name CommandRequestTranslator gives
 * command 120 in the user's language. The options menu leads to configuration or back to the
 * command list. onCreate binds the fields and must run before onClick uses them.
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

import dml.pcms.mpc.droid.prz.CommandRequestTranslator;
import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.ui.ChooseHistoryFilters$ServiceSpinner;
import dml.pcms.mpc.droid.prz.ui.CommandList;
import dml.pcms.mpc.droid.prz.ui.ConfigurationsList;

public class ChangePasswordCardActivity extends ENFooterActivity implements View.OnClickListener {

    private EditText newPassword;
    private EditText confirmPassword;
    private EditText currentPassword;
    private Button submitButton;


    public ChangePasswordCardActivity() {
        super(R.layout.change_password_card);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitletypeFace();

        newPassword = (EditText) findViewById(R.id.new_password_txt);
        confirmPassword = (EditText) findViewById(R.id.confirm_password_txt);
        currentPassword = (EditText) findViewById(R.id.old_password_txt);

        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
    }

    /**
     * Returns false after toasting the message of the first failed rule. The exceptions only carry
     * that message to the shared toast in the catch block.
     */
    private boolean validateInput() {

        boolean retValue = true;

        try {

            // The eight-character minimum applies only when the configured bank is EN; for other
            // banks any length passes, including empty.
            if (newPassword.getText().length() < 8 && MpcInfo.getBankName() == Enumeration.eBankName.EN) {
                throw new Exception(getString(R.string.warn_wrong_password_greate_equal_8));
            }

            // compareTo returns non-zero for any difference, including case, so the two entries
            // must match exactly.
            if (confirmPassword.getText().toString().compareTo(newPassword.getText().toString()) != 0) {
                throw new Exception(getString(R.string.warn_password_mis_match));
            }

        } catch (Exception ex) {
            Toast.makeText(this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            retValue = false;
        }
        return retValue;
    }

    public void onClick(View v) {

        if (validateInput()) {

            // Request info is filled before navigating. The current password goes into Password,
            // and the new password travels in Parameters.
            getRequestInfo().Command = 120;
            getRequestInfo().Parameters = getPasswordParameter();
            getRequestInfo().Password = currentPassword.getText().toString();
            navigateTo("OK");
        }
    }

    @Override
    public void applyFilters() {

        // The filter bundle uses the service name for command 120 in the user's language, the
        // request's service type and result status 0.
        CommandRequestTranslator commandRequestTranslator = new CommandRequestTranslator(getUserInfo().getLanguage());
        String commandName = commandRequestTranslator.getCommandName((byte) 120);


        byte serviceType = getRequestInfo().Type;
        Bundle bundle = new Bundle();

        bundle.putSerializable("serviceName", new ChooseHistoryFilters$ServiceSpinner(commandName, new String[]{commandName}));
        bundle.putSerializable("serviceType", serviceType);
        bundle.putSerializable("resultstatus", (byte) 0);

        navigateTo("COMMAND_SERVICE_HISTORY", bundle);
    }

    @Override
    public String getHelpResource() {
        return "TITLE_CHANGE_PIN2";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item ids Menu.FIRST and Menu.FIRST + 1 must stay in step with the cases in
        // onOptionsItemSelected.
        menu.add(1,
                Menu.FIRST,
                Menu.FIRST,
                R.string.menu_configuration).setIcon(R.drawable.setting);
        menu.add(1,
                Menu.FIRST + 1,
                Menu.NONE,
                R.string.menu_command_list).setIcon(R.drawable.home);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        Intent intent = null;

        switch (item.getItemId()) {
            case Menu.FIRST:
                intent = new Intent(this, ConfigurationsList.class);
                startActivity(intent);
                break;
            case Menu.FIRST + 1:
                intent = new Intent(this, CommandList.class);
                // CLEAR_TOP returns to an existing CommandList by removing the activities above
                // it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    /**
     * Digits pass through Helper.getLatinDigits and a '#' terminator is appended, so a new
     * password 12345678 yields the form "12345678#".
     */
    private String getPasswordParameter() {
        return Helper.getLatinDigits(newPassword.getText().toString()) + "#";
    }


}
