/*
 * Shared base for the app's non-list screens. The layout id from the constructor is kept until
 * onCreate. onCreate applies the theme and inflates that layout when the id is positive. It then
 * restores a CommandRequestInfo passed in the intent and picks the window title from MpcInfo's
 * bank name. Class-based navigateTo overloads forward to Navigate, and string destinations go
 * through BankInfo.NavigationFactory(). Direct EditText children of the inflated root get a key
 * listener, so Enter or the D-pad centre moves focus to the next focusable sibling.
 */
package dml.pcms.mpc.droid.prz.base;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dml.pcms.mpc.droid.banks.BankInfo;
import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.refactor.BankSingleton;
import dml.pcms.mpc.droid.prz.ui.Navigate;
import dml.pcms.mpc.droid.prz.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public abstract class BaseActivity extends Activity
        implements View.OnKeyListener, RequestInfoContainer {

    /**
     * Layout resource inflated in onCreate; zero or a negative value means the subclass supplies
     * its own content.
     */
    private int viewId;

    private Navigate nvg;
    private CommandRequestInfo requestInfo;
    private ViewGroup view;

    public BaseActivity(int viewId) {
        this.viewId = viewId;
    }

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

        nvg = new Navigate();

        if (viewId > 0) {
            // An inflation failure is only logged, so the activity carries on without content
            // instead of failing in onCreate.
            try {
                setViewContent(viewId);
            } catch (Exception e) {
                Log.v("Errorrrrr: ", e.getMessage());
            }
        }

        // The previous screen can pass its request under the "REQUEST_INFO" extra; a value of
        // another Serializable type would throw ClassCastException on the cast.
        Serializable temp = getIntent().getSerializableExtra("REQUEST_INFO");
        if (temp != null)
            setRequestInfo((CommandRequestInfo) temp);

        // A bank name other than the three checked leaves the title unchanged.
        if (MpcInfo.getBankName().equals(Enumeration.eBankName.AGRI))
            setTitle(R.string.app_name_kesh);
        else if (MpcInfo.getBankName().equals(Enumeration.eBankName.MASKAN))
            setTitle(R.string.app_name);
        else if (MpcInfo.getBankName().equals(Enumeration.eBankName.EN))
            setTitle(R.string.app_name_en);
    }

    /**
     * Passes null params and true for the history argument, and forwards the caller's flags.
     */
    protected <T> void navigateTo(Class<T> toClazz, int flags) {
        Navigate.navigateTo(this, toClazz, null, true, flags);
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

    protected <T> void navigateTo(Class<T> toClazz, Bundle params, boolean addToHistory) {
        Navigate.navigateTo(this, toClazz, params, addToHistory, 0);
    }

    protected <T> void navigateTo(Class<T> toClazz, Bundle params, int flag) {
        Navigate.navigateTo(this, toClazz, params, flag);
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
     * All three public string overloads end here, with params defaulting to null and flags to 0;
     * the fixed true and false arguments are the same for every call.
     */
    private void navigateTo(String destination, Bundle params, int flags) {
        BankInfo.NavigationFactory().navigateTo(this, destination, params, true, flags, false);
    }

    /**
     * Needs a layout with an action_bar_title view; without it findViewById returns null and the
     * first setter throws. The bundled font is loaded only for the EN bank, while size and colour
     * always come from the active bank in BankSingleton.
     */
    public void setTitletypeFace() {
        TextView textView = (TextView) findViewById(R.id.action_bar_title);

        if (MpcInfo.getBankName() == Enumeration.eBankName.EN) {
            Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Novin_Bold.ttf");
            textView.setTypeface(myTypeface, Typeface.NORMAL);
        }

        textView.setTextSize(BankSingleton.getActiveBank().getTitleFontSize());
        textView.setTextColor(BankSingleton.getActiveBank().getTitleColor());
    }

    public void setTitleTypeFaceWithText(String s) {
        setTitletypeFace();
        ((TextView) findViewById(R.id.action_bar_title)).setText(s);
    }

    /**
     * Pattern.quote makes the separator literal: SplitString("a|b", "|") yields ["a", "b"],
     * whereas split("|") as a regex would split between every character. Trailing empty parts are
     * dropped, as with String.split.
     */
    protected String[] SplitString(String s, String separator) {
        return s.split(Pattern.quote(separator));
    }

    /**
     * Creates an empty request on first access so callers never get null; later calls return that
     * same instance until setRequestInfo replaces it.
     */
    public CommandRequestInfo getRequestInfo() {
        if (requestInfo == null)
            requestInfo = new CommandRequestInfo();
        return requestInfo;
    }

    public void setRequestInfo(CommandRequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }


    protected void showMessage(String mess) {
        Toast.makeText(getApplicationContext(), mess, Toast.LENGTH_LONG).show();
    }


    /**
     * Inflates with no parent, shows the result and wires EditText key handling. It also makes
     * this activity the root's key listener, and since onKey returns false, keys on the root pass
     * on.
     */
    private ViewGroup setViewContent(int resourceId) {
        view = (ViewGroup) getLayoutInflater().inflate(resourceId, null);
        setContentView(view);
        initEditTexts(view);

        view.setOnKeyListener(this);
        return view;
    }


    /**
     * Only direct children are scanned, so EditTexts inside nested layouts get no listener; the
     * returned list holds every direct child, not just the EditTexts.
     */
    private List<View> initEditTexts(ViewGroup view) {
        int childCount = view.getChildCount();
        List<View> childs = new ArrayList<View>();

        for (int i = 0; i < childCount; i++) {
            View child = view.getChildAt(i);
            if (child instanceof EditText) {
                ((EditText) child).setOnKeyListener(new View.OnKeyListener() {


                    @Override
                    public boolean onKey(View view, int keyCode, KeyEvent event) {
                        // Only the key-down event is consumed, so focus moves once per press; the
                        // matching key-up returns false.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            switch (keyCode) {
                                case KeyEvent.KEYCODE_ENTER:
                                case KeyEvent.KEYCODE_DPAD_CENTER:
                                    focusNextChild(view);
                                    return true;
                            }

                        }

                        return false;
                    }
                });

            }
            childs.add(child);
        }

        return childs;
    }

    /**
     * Finds the view among its parent's focusable views, using the flag as given. If the view is
     * last, for example index 2 of 3, index + 1 is not below the size and focus stays where it is.
     */
    private void focusNextChild(View view) {
        List<View> views = ((View) view.getParent()).getFocusables(262144);


        if (views.contains(view)) {
            int index = views.indexOf(view);

            if (index + 1 < views.size()) {
                views.get(index + 1).requestFocus();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }


    /**
     * Both hooks return null unless a subclass overrides them.
     */
    protected Activity getPreActivity() {
        return null;
    }

    protected Class<?> getBackActivity() {
        return null;
    }

    /**
     * Returns the class stored under the "PRE_ACTIVITY" extra, or null when the intent has none.
     */
    private Class<?> getDefaultBackActivity(){
        Class<?> preActivity = null;

        Serializable temp = getIntent().getSerializableExtra("PRE_ACTIVITY");
        if (temp != null)
            preActivity = (Class<?>) temp;

        return preActivity;
    }

    /**
     * Only "en_US" and "fa_IR" map to a row layout; any other language yields 0, and a null
     * language throws on equals.
     */
    protected int getMessageLayout(String language){
        int result = 0;

        if (language.equals("en_US")) {
            result = R.layout.messagerow;
        } else if (language.equals("fa_IR")) {
            result = R.layout.messagerowfa;
        }

        return result;
    }
}
