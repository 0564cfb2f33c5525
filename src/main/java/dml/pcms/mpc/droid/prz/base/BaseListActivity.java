/*
 * List-screen counterpart of BaseActivity. onCreate applies the same theme, restores a
 * CommandRequestInfo from the "REQUEST_INFO" extra and sets the title from MpcInfo's bank name.
 * Navigation overloads forward to Navigate or BankInfo.NavigationFactory() in the same way. No
 * layout is inflated here; a static language shared by every list screen decides which list layout
 * getListLayout returns.
 */
package dml.pcms.mpc.droid.prz.base;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import android.app.ListActivity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import dml.pcms.mpc.droid.banks.BankInfo;
import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.ui.Navigate;
import dml.pcms.mpc.droid.prz.R;

import java.io.Serializable;

public abstract class BaseListActivity extends ListActivity
        implements RequestInfoContainer, View.OnKeyListener {


    private CommandRequestInfo requestInfo;

    /**
     * Static, so one value is shared by all list screens in the process; setLanguage from any
     * screen changes what every later getListLayout returns.
     */
    private static String language = "en_US";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // theme follows the bank this build was made for
        if("keshavarzi".equals("keshavarzi")) {
            setTheme(R.style.Green);
        }else if("keshavarzi".equals("maskan")) {
            setTheme(R.style.White);
        }else if("keshavarzi".equals("eghtesadnovin")) {
            setTheme(R.style.White);
        }

        Serializable temp = getIntent().getSerializableExtra("REQUEST_INFO");
        if (temp != null)
            setRequestInfo((CommandRequestInfo) temp);

        // A bank name other than the three checked keeps the existing title.
        if (MpcInfo.getBankName().equals(Enumeration.eBankName.AGRI))
            setTitle(R.string.app_name_kesh);
        else if (MpcInfo.getBankName().equals(Enumeration.eBankName.MASKAN))
            setTitle(R.string.app_name);
        else if (MpcInfo.getBankName().equals(Enumeration.eBankName.EN))
            setTitle(R.string.app_name_en);
    }


    protected <T> void navigateTo(Class<T> toClazz) {
        Navigate.navigateTo(this, toClazz);
    }

    protected <T> void navigateTo(Class<T> toClazz, boolean addToHistory) {
        Navigate.navigateTo(this, toClazz, addToHistory);
    }

    protected <T> void navigateTo(Class<T> toClazz, Bundle params) {
        Navigate.navigateTo(this, toClazz, params);
    }

    /**
     * Forwards with flags 0.
     */
    protected <T> void navigateTo(Class<T> toClazz, Bundle params, boolean addToHistory) {
        Navigate.navigateTo(this, toClazz, params, addToHistory, 0);
    }

    public void navigateTo(String destination) {
        navigateTo(destination, null, 0);
    }

    public void navigateTo(String destination, Bundle params) {
        navigateTo(destination, params, 0);
    }

    public void navigateTo(String destination, int flags) {
        navigateTo(destination, null, flags);
    }

    /**
     * String destinations always go through BankInfo.NavigationFactory(), with params defaulting
     * to null and flags to 0.
     */
    private void navigateTo(String destination, Bundle params, int flags) {
        BankInfo.NavigationFactory().navigateTo(this, destination, params, true, flags, false);
    }

    /**
     * A list screen inflates no layout of its own, so it has no action_bar_title view: the text
     * goes to the window title.
     */
    public void setTitleTypeFaceWithText(String s) {
        setTitle(s);
    }

    /**
     * Lazily creates an empty request so callers never receive null.
     */
    public CommandRequestInfo getRequestInfo() {
        if (requestInfo == null)
            requestInfo = new CommandRequestInfo();
        return requestInfo;
    }

    public void setRequestInfo(CommandRequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }


    public static void setLanguage(String language) {
        BaseListActivity.language = language;
    }

    public static String getLanguage() {
        return language;
    }

    /**
     * Only the exact string "en_US" selects listlayout; every other value, such as "fa_IR" or
     * "de_DE", selects listlayoutfa. After setLanguage(null) this throws NullPointerException.
     */
    public static int getListLayout(){
        int result = 0;

        if (language.equals("en_US")) {
            result = R.layout.listlayout;
        } else {
            result = R.layout.listlayoutfa;
        }

        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Returning false leaves every key to default handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}
