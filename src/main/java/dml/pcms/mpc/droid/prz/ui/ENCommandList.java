/*
 * Shows the application's main menu as a list of icon and label entries built by createAdapter,
 * with a title and entries chosen by the configured bank. Creating the screen also blanks the
 * shared request fields so each service starts from empty values. A tap on an entry is matched to
 * an action by the end of its label, sets the request Type for the card and account services, and
 * navigates to the chosen screen. Back and the exit entry both open a confirmation dialog, and its
 * listeners decide what happens on yes or no.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import dml.pcms.mpc.droid.prz.base.ENBaseListViewActivity;
import dml.pcms.mpc.droid.prz.common.Enumeration.eBankName;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.ui.customView.MainGridAndListAdapter;

import unnamed.CancelExitDialogListener;
import unnamed.ConfirmExitDialogListener;
import unnamed.CancelExitItemDialogListener;
import unnamed.ConfirmExitItemDialogListener;

/**
 * Main page of application, containing all of it's services
 */
public class ENCommandList extends ENBaseListViewActivity implements
        AdapterView.OnItemClickListener {

    public ENCommandList() {
        super(R.layout.en_command_list);
    }

    /**
     * Occurs when activity called
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only AGRI, EN, POSTBANK and MASKAN set a title here; for any other bank the title stays
        // as the base class left it.
        if (MpcInfo.getBankName().equals(eBankName.AGRI))
            setTitleTypeFaceWithText(getString(R.string.title_activity_list_view_agri));
        else if (MpcInfo.getBankName().equals(eBankName.EN))
            setTitleTypeFaceWithText(getString(R.string.title_activity_list_view_en));
        else if (MpcInfo.getBankName().equals(eBankName.POSTBANK))
            setTitleTypeFaceWithText(getString(R.string.title_activity_list_view_postbank));
        else if (MpcInfo.getBankName().equals(eBankName.MASKAN))
            setTitleTypeFaceWithText(getString(R.string.title_activity_list_view_maskan));

        // The adapter entries and the endsWith checks in onItemClick both use the same string
        // resources, so a label change must keep the two in step.
        list.setAdapter(createAdapter());
        list.setOnItemClickListener(this);
        // Runs on every creation of this screen, so values typed in an earlier service are not
        // carried into the next one.
        clearRequestInfo();
    }

    /**
     * Blanks the card, account, parameter, information, password and tracking-code strings and
     * sets Command to 0; Type is left as it is, and onItemClick sets it for the services that need
     * it.
     */
    public void clearRequestInfo() {

        getRequestInfo().CardNumber = "";
        getRequestInfo().AccountNumber = "";
        getRequestInfo().Parameters = "";
        getRequestInfo().Command = 0;
        getRequestInfo().Informations = "";
        getRequestInfo().Password = "";
        getRequestInfo().TrackingCode = "";
    }

    /**
     * Creates and returns custom adapter which is set as the list adapter
     *
     * @return A custom adapter
     */
    private MainGridAndListAdapter createAdapter() {
        // Entries are listed in insertion order: cards first, then the bank-specific ones, then
        // settings, logs, help, about and exit for every bank.
        MainGridAndListAdapter adapter = new MainGridAndListAdapter(this);
        adapter.addImageValue(R.drawable.cards, getString(R.string.TITLE_CARDS_LIST));
        // AGRI gets accounts and other services, MASKAN gets accounts and RFID charge, and EN gets
        // accounts under its own label; POSTBANK and any other bank get no extra entries.
        if (MpcInfo.getBankName() == eBankName.AGRI) {
            adapter.addImageValue(R.drawable.accounts,
                    getString(R.string.TITLE_ACCOUNTS_LIST));
            adapter.addImageValue(R.drawable.other_services,
                    getString(R.string.menu_other_services));
        } else if (MpcInfo.getBankName() == eBankName.MASKAN) {
            adapter.addImageValue(R.drawable.accounts,
                    getString(R.string.TITLE_ACCOUNTS_LIST));
            adapter.addImageValue(R.drawable.charge_rfid,
                    getString(R.string.TITLE_CHARGE_RFID));
        } else if (MpcInfo.getBankName() == eBankName.EN) {
            adapter.addImageValue(R.drawable.accounts,
                    getString(R.string.title_accounts_list_en));
        }
        adapter.addImageValue(R.drawable.config,
                getString(R.string.menu_configuration_list));
        adapter.addImageValue(R.drawable.logs,
                getString(R.string.TITLE_SETTINGS_LOGS));
        adapter.addImageValue(R.drawable.help_menu,
                getString(R.string.TITLE_HELP));
        adapter.addImageValue(R.drawable.home,
                getString(R.string.TITLE_ABOUT));
        adapter.addImageValue(R.drawable.logout,
                getString(R.string.TITLE_EXIT));
        return adapter;
    }

    /**
     * Gets and returns a selected string from the list
     *
     * @param mainString A main string from which a part is to be returned
     * @return A string which was choosen from a list
     */
    public String getSelectedString(String mainString) {
        // Takes the text after the last '=' and drops its final character; for "name=cards}" the
        // pieces are "name" and "cards}", giving "cards". The last piece must have at least one
        // character.
        String[] split = mainString.split("=");
        return split[split.length - 1].substring(0,
                split[split.length - 1].length() - 1);
    }

    /**
     * Occurs when device's back key pressed
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back asks for confirmation instead of closing, and returning
        // true stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new AlertDialog.Builder(ENCommandList.this)
                    .setMessage(
                            getString(R.string.MSG_EXIT))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.TITLE_YES),
                            new ConfirmExitDialogListener(this))
                    .setNegativeButton(getString(R.string.TITLE_NO),
                            new CancelExitDialogListener(this)).show();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Occurs when an item is clicked from the list
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long index) {
        // The entry's label is matched with endsWith, so the first test in the chain whose
        // resource string ends the label wins.
        String result = list.getAdapter().getItem(position).getName();

        if (result.endsWith(getString(R.string.TITLE_CARDS_LIST))) {
            // Type 8 marks the request as a card service before the card screen opens.
            getRequestInfo().Type = 8;
            navigateTo("managesourcecard");
        } else if (result
                .endsWith(getString(R.string.TITLE_ACCOUNTS_LIST))
                || result
                .endsWith(getString(R.string.title_accounts_list_en))) {
            // Both account labels, the shared one and the EN one, go to the same account screen
            // with Type 12.
            getRequestInfo().Type = 12;
            navigateTo("manageaccounts");
        } else if (result.endsWith(getString(R.string.menu_configuration_list))) {
            navigateTo("setting");
        } else if (result.endsWith(getString(R.string.TITLE_HELP))) {
            navigateTo("help");
        } else if (result.endsWith(getString(R.string.TITLE_SETTINGS_LOGS))) {
            navigateTo("logs");
        } else if (result.endsWith(getString(R.string.menu_other_services))) {
            // Other services also set Type 12, the same value as the account services.
            getRequestInfo().Type = 12;
            navigateTo("otherservices");
        } else if (result.endsWith(getString(R.string.TITLE_ABOUT))) {
            navigateTo("about");
        } else if (result.endsWith(getString(R.string.TITLE_CHARGE_RFID))) {
            navigateTo("chargerfid");
        } else if (result.endsWith(getString(R.string.TITLE_EXIT))) {
            // The exit entry uses the item listeners rather than the ones used for the Back key,
            // so yes and no can act differently for the two ways in.
            new AlertDialog.Builder(ENCommandList.this)
                    .setMessage(
                            getString(R.string.MSG_EXIT))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.TITLE_YES),
                            new ConfirmExitItemDialogListener(this))
                    .setNegativeButton(getString(R.string.TITLE_NO),
                            new CancelExitItemDialogListener(this)).show();
        }
    }
}
