/*
 * Abstract base for EN screens that have a history footer. onCreate loads the first stored
 * UserInfo, wires any history buttons present to a HistoryClickListener, and shows the help layout
 * when the bank is EN. Subclasses supply getHelpResource and applyFilters. The static
 * applyFiltersOf and navigateToScreen let outside listeners reach those protected and inherited
 * methods.
 */
package dml.pcms.mpc.droid.prz.ui.eghtesadNovin;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.common.ResourceManager;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;

import java.sql.SQLException;

import unnamed.HistoryClickListener;

public abstract class ENFooterActivity extends BaseActivity {

    private Dao<UserInfo, Integer> userInfoDao;
    private DataBaseHelper dbHelper;
    public ImageButton backupHistoryButton;
    public ImageButton historyButton;
    private UserInfo userInfo;

    public static void navigateToScreen(ENFooterActivity activity, String screenName, Bundle bundle) {
        activity.navigateTo(screenName, bundle);
    }

    public ENFooterActivity(int layoutResID) {
        super(layoutResID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        dbHelper = new DataBaseHelper(this);

        try {
            userInfoDao = dbHelper.getUserInfoDao();
            // Only the first row is used. With no rows, get(0) throws IndexOutOfBoundsException,
            // which this catch does not cover. After a SQLException, userInfo stays null and
            // getUserInfo returns null.
            userInfo = userInfoDao.queryForAll().get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        backupHistoryButton = (ImageButton) findViewById(R.id.back_up_history_btn);
        historyButton = (ImageButton) findViewById(R.id.history_btn);
        // A subclass layout may lack either button, hence the null checks. Each button that is
        // present gets its own listener instance.
        if (backupHistoryButton != null) {
            backupHistoryButton.setOnClickListener(onClickHistory());
        }
        if (historyButton != null) {
            historyButton.setOnClickListener(onClickHistory());
        }

        if (MpcInfo.getBankName() == Enumeration.eBankName.EN) {
            // Under EN, the layout must contain help_layout, or setVisibility throws
            // NullPointerException.
            View helpLayout = findViewById(R.id.help_layout);
            helpLayout.setVisibility(View.VISIBLE);
        }
    }

    public View.OnClickListener onClickHistory() {
        return new HistoryClickListener(this);
    }

    /**
     * The arguments are passed to ResourceManager in the reverse order: language first, then key.
     */
    public String getResourceName(String key, String language) {
        return ResourceManager.getResourceName(language, key);
    }

    protected abstract String getHelpResource();

    protected abstract void applyFilters();

    public static void applyFiltersOf(ENFooterActivity activity) {
        activity.applyFilters();
    }

    /**
     * The amount fields carry a NumberTextWatcher ("#,###"), so the grouping commas are dropped
     * before the amount goes into a request.
     */
    protected String getNumber(String text) {
        // For example, "1,250,000" becomes "1250000".
        return text.replace(",", "");
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }
}
