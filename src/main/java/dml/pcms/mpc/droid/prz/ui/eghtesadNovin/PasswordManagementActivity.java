/*
 * Lists two actions, create password and change password, through a SimpleAdapter over the maps
 * built by the app's ListAdapter helper. Building the adapter also loads every stored UserInfo
 * into userInfos. onListItemClick later uses that list to decide whether change password is
 * allowed. A click is routed by the label recovered from the string form of the clicked row's map.
 */
package dml.pcms.mpc.droid.prz.ui.eghtesadNovin;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;

import java.sql.SQLException;
import java.util.List;

public class PasswordManagementActivity extends BaseListActivity {

    List<UserInfo> userInfos = null;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleTypeFaceWithText(getString(R.string.title_manage_password));

        setListAdapter(buildMenuAdapter());
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // The clicked item is a map whose toString is parsed by getSelectedString. Routing uses
        // endsWith on the localized labels, so editing those strings changes which branch runs.
        String value = getSelectedString(l.getAdapter().getItem(position).toString());
        if (value.endsWith(getString(R.string.menu_change_password2))) {
            // Change password is allowed only when the first stored user has a password; otherwise
            // a toast asks the user to set one. If loading failed, userInfos is null and this
            // throws NullPointerException.
            if (userInfos.get(0).getPass() != null) {
                navigateTo("CHANGE_PASSWORD");
            } else {
                Toast.makeText(this, R.string.set_password, Toast.LENGTH_SHORT).show();
            }
        } else if (value.endsWith(getString(R.string.menu_create_password))) {
            Bundle bundle = new Bundle();
            // The bundle key matches the target screen name, and the value is "777".
            bundle.putString("COMMAND_PASSWORD_SETTING", "777");
            navigateTo("COMMAND_PASSWORD_SETTING", bundle);

        }
    }

    /**
     * Keeps the text after the last '=' and drops its final character. For example,
     * "{label=Change}" becomes "Change". An empty last part would make substring throw
     * StringIndexOutOfBoundsException.
     */
    public String getSelectedString(String text) {
        String[] parts = text.split("=");
        return parts[parts.length - 1].substring(0, parts[parts.length - 1].length() - 1);

    }

    /**
     * Resets the listed request fields to empty strings and Command to 0; any other request field
     * keeps its value.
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

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();

        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Create password is added before change password. SimpleAdapter maps the "label" and "icon"
     * keys to the row's text and image views in the layout returned by getListLayout.
     */
    private ListAdapter buildMenuAdapter() {
        dml.pcms.mpc.droid.prz.ui.ListAdapter mAdapter = new dml.pcms.mpc.droid.prz.ui.ListAdapter();
        DataBaseHelper dataBaseHelper = new DataBaseHelper(getApplicationContext());
        try {
            userInfos = dataBaseHelper.getUserInfoDao().queryForAll();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        mAdapter.addImageValue(R.drawable.right_arrow, getString(R.string.menu_create_password));
        mAdapter.addImageValue(R.drawable.right_arrow, getString(R.string.menu_change_password2));


        return new SimpleAdapter(this,
                mAdapter.getList(),
                getListLayout(),
                new String[]{
                        "label",
                        "icon"
                },
                new int[]{
                        R.id.list_label_id,
                        R.id.list_image_id
                }
        );
    }


}
