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
        super(2130903081);
    }

    /**
     * Occurs when activity called
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Banks other than these four get no title text here.
        if (MpcInfo.getBankName().equals(eBankName.AGRI))
            setTitleTypeFaceWithText(getString(2131362277));
        else if (MpcInfo.getBankName().equals(eBankName.EN))
            setTitleTypeFaceWithText(getString(2131362276));
        else if (MpcInfo.getBankName().equals(eBankName.POSTBANK))
            setTitleTypeFaceWithText(getString(2131362279));
        else if (MpcInfo.getBankName().equals(eBankName.MASKAN))
            setTitleTypeFaceWithText(getString(2131362278));

        MainGridAndListAdapter adapter = createAdapter();

        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // Resets the shared request fields so a new service starts without data left from a
        // previous one. Type is not reset here; onItemClick sets it when an entry is chosen.
        clearRequestInfo();
    }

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
        // Bank-specific entries go between the first item and the common ones. onItemClick matches
        // by label text, not position, so reordering entries does not change which screen opens.
        MainGridAndListAdapter adapter = new MainGridAndListAdapter(this);
        adapter.addImageValue(2130837547, getString(2131361921));
        if (MpcInfo.getBankName() == eBankName.AGRI) {
            adapter.addImageValue(2130837507,
                    getString(2131361922));
            adapter.addImageValue(2130837646,
                    getString(2131362248));
        } else if (MpcInfo.getBankName() == eBankName.MASKAN) {
            adapter.addImageValue(2130837507,
                    getString(2131361922));
            adapter.addImageValue(2130837627,
                    getString(2131362204));
        } else if (MpcInfo.getBankName() == eBankName.EN) {
            // Banks other than AGRI, MASKAN and EN, such as POSTBANK, get no account entry.
            adapter.addImageValue(2130837507,
                    getString(2131361927));
        }
        adapter.addImageValue(2130837643,
                getString(2131361928));
        adapter.addImageValue(2130837585,
                getString(2131361930));
        adapter.addImageValue(2130837584,
                getString(2131361932));
        adapter.addImageValue(2130837511,
                getString(2131361931));
        adapter.addImageValue(2130837566,
                getString(2131361933));
        return adapter;
    }

    /**
     * Gets and returns a selected string from the list
     *
     * @param mainString A main string from which a part is to be returned
     * @return A string which was choosen from a list
     */
    public String getSelectedString(String mainString) {
        // Takes the text after the last "=" and drops its final character, e.g. "{name=Help}"
        // gives "Help". With no "=" the whole string is used minus its last character. An empty
        // string throws StringIndexOutOfBoundsException.
        String[] split = mainString.split("=");
        String selectedString = split[split.length - 1].substring(0,
                split[split.length - 1].length() - 1);
        return selectedString;
    }

    /**
     * Occurs when device's back key pressed
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // 4 is KeyEvent.KEYCODE_BACK. Back asks for confirmation instead of closing, and returning
        // true stops the default handling.
        if (keyCode == 4) {
            new AlertDialog.Builder(ENCommandList.this)
                    .setMessage(
                            getString(2131362156))
                    .setCancelable(false)
                    .setPositiveButton(getString(2131362135),
                            new ConfirmExitDialogListener(this))
                    .setNegativeButton(getString(2131362134),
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
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long index) {
        String result = list.getAdapter().getItem(position).getName();

        // Labels are compared with endsWith against localized strings, so the first branch whose
        // label is a suffix of the item name wins. Keep branch order in mind when labels share
        // endings.
        if (result.endsWith(getString(2131361921))) {
            // Type is set before navigating so it is already in place when the next screen starts.
            getRequestInfo().Type = 8;
            navigateTo("managesourcecard");
        } else if (result
                .endsWith(getString(2131361922))
                || result
                .endsWith(getString(2131361927))) {
            getRequestInfo().Type = 12;
            navigateTo("manageaccounts");
        } else if (result.endsWith(getString(2131361928))) {
            navigateTo("setting");
        } else if (result.endsWith(getString(2131361932))) {
            navigateTo("help");
        } else if (result.endsWith(getString(2131361930))) {
            navigateTo("logs");
        } else if (result.endsWith(getString(2131362248))) {
            // Other services use the same Type 12 as the account management entry.
            getRequestInfo().Type = 12;
            navigateTo("otherservices");
        } else if (result.endsWith(getString(2131361931))) {
            navigateTo("about");
        } else if (result.endsWith(getString(2131362204))) {
            navigateTo("chargerfid");
        } else if (result.endsWith(getString(2131361933))) {
            // The exit item uses its own item listeners but shows the same message and buttons as
            // the Back-key dialog.
            new AlertDialog.Builder(ENCommandList.this)
                    .setMessage(
                            getString(2131362156))
                    .setCancelable(false)
                    .setPositiveButton(getString(2131362135),
                            new ConfirmExitItemDialogListener(this))
                    .setNegativeButton(getString(2131362134),
                            new CancelExitItemDialogListener(this)).show();
        }
    }
}
