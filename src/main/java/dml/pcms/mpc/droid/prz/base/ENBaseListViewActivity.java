/*
 * Variant of the list base activity whose body_list is a GridAndListSwitcher. Instead of the
 * application timeout, it restarts its own 60-second SessionCountDownTimer on each touch. onCreate
 * applies the per-bank theme and background and restores the REQUEST_INFO extra. Navigation,
 * request info and list layout work as in the other base activity, but banks other than EN and
 * AGRI also get the titr.ttf title font. The static promptExit and goToLogin let outside classes
 * reach the private exit dialog and login start.
 */
package dml.pcms.mpc.droid.prz.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.widget.TextView;

import dml.pcms.mpc.droid.banks.BankInfo;
import dml.pcms.mpc.droid.mobile.INavigator;
import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.common.Enumeration.eBankName;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.refactor.BankSingleton;
import dml.pcms.mpc.droid.prz.ui.LoginActivity;
import dml.pcms.mpc.droid.prz.ui.customView.GridAndListSwitcher;
import dml.pcms.mpc.droid.prz.ui.customView.MainGridAndListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.SessionCountDownTimer;
import unnamed.CancelDialogListener;
import unnamed.LogoutDialogListener;

public class ENBaseListViewActivity extends Activity implements OnKeyListener, RequestInfoContainer {

	private int layoutResId;
	/**
	 * Defaults to fa_IR and is static, so all instances share it; this value is separate from
	 * BaseListViewActivity's.
	 */
	static String language = "fa_IR";
	private INavigator navigator = null;
	/**
	 * Found by id in onCreate; the cast needs a GridAndListSwitcher under body_list.
	 */
	public GridAndListSwitcher list;

	private int backgroundResId;
	private CommandRequestInfo requestInfo;
	
	/**
	 * Static entry points that take the activity explicitly, so other classes can reach the
	 * private showExitDialog and startLoginActivity.
	 */
	public static void promptExit(ENBaseListViewActivity activity) {
		activity.showExitDialog();
	}

	public static void goToLogin(ENBaseListViewActivity activity) {
		activity.startLoginActivity();
	}

	public ENBaseListViewActivity(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	/**
	 * A field initializer, so the timer is built with this activity and started during
	 * construction, before onCreate runs. Its total is 60000 ms with a 1000 ms tick, and
	 * SessionCountDownTimer handles its ticks and its finish.
	 */
	CountDownTimer cdt = new SessionCountDownTimer(this, 60000, 1000).start();
	protected void onCreate(Bundle instance) {
		super.onCreate(instance);

		if (layoutResId != 0) {
			setContentView(layoutResId);
		}
		
		list = (GridAndListSwitcher) findViewById(R.id.body_list);

		if(MpcInfo.getBankName() == eBankName.AGRI){
			setTheme(R.style.Theme_agri);
			backgroundResId = R.drawable.bg;
		}else if(MpcInfo.getBankName() == eBankName.MASKAN){
			setTheme(R.style.Theme_maskan);
			backgroundResId = R.drawable.bg_maskan;
		}
		else if(MpcInfo.getBankName() == eBankName.EN){
			setTheme(R.style.Theme_en);
			backgroundResId = R.drawable.bg_en;
		}
		else if(MpcInfo.getBankName() == eBankName.POSTBANK){
			setTheme(R.style.Theme_postbank);
			backgroundResId = R.drawable.bg_postbank;
		}
		// Unlike the ListView base, only background and padding are set here: no selector, divider
		// or cache hint.
		list.setBackgroundResource(backgroundResId);
		list.setPadding(5, 5, 5, 5);

		list.setBackgroundDrawable(getResources().getDrawable(backgroundResId));

		// When present, the request passed by the previous screen replaces the lazily created
		// default.
		Serializable parsed = getIntent().getSerializableExtra("REQUEST_INFO");
		if (parsed != null) {
			setRequestInfo((CommandRequestInfo)parsed);
		}

		if(MpcInfo.getBankName() == eBankName.AGRI){
			setTitle(R.string.title_activity_list_view_agri);
		}else if(MpcInfo.getBankName() == eBankName.MASKAN){
			setTitle(R.string.title_activity_list_view_maskan);
		}
	}


	/**
	 * Same flattening as the ListView base. The case-insensitive "icon" key gives the Integer
	 * image, the last other entry gives the text, and a map without an icon yields image 0.
	 */
	protected void addItemFromListAdpaterToGridAndListAdapter(MainGridAndListAdapter adapter, ArrayList<HashMap<String, Object>> list) {

		for (HashMap<String, Object> hm : list) {
			int image = 0;
			String text = "";

			for(Map.Entry<String, Object> e : hm.entrySet()){
				// the "icon" entry holds the image id, any other entry the text
				if(e.getKey().toString().toLowerCase().equals("icon")){
					image = (Integer) e.getValue();
				}
				else{
					text = e.getValue().toString();
				}
			}
			adapter.addImageValue(image, text);
		}
	}

	/**
	 * Defaults are a null bundle, clearBackStack true and request code 0, except that the (bundle,
	 * requestCode) form uses clearBackStack false. Every overload ends in BankInfo's navigation
	 * factory.
	 */
	public void navigateTo(String destination) {
		this.navigateTo(this, destination);
	}
	
	public void navigateTo(Activity source, String destination, int requestCode){
		navigateTo(source, destination, null, true, requestCode);
	}
	public void navigateTo(Activity source, String destination) {
		this.navigateTo(source, destination, null, true, 0);
	}
	public void navigateTo(Activity source, String destination, boolean clearBackStack) {
		this.navigateTo(source, destination, null, clearBackStack, 0);
	}

	public void navigateTo(Activity source, String destination, Bundle bundle) {
		this.navigateTo(source, destination, bundle, true, 0);
	}

	public void navigateTo(Activity source, String destination, Bundle bundle, int requestCode) {
		this.navigateTo(source, destination, bundle, false, requestCode);
	}

	public void navigateTo(Activity source, String destination, Bundle bundle, boolean clearBackStack, int requestCode) {
		this.navigateTo(source, destination, bundle, clearBackStack, requestCode, false);
	}

	public void navigateTo(Activity source, String destination, Bundle bundle, boolean clearBackStack, int requestCode, boolean isLastPage) {
		BankInfo.NavigationFactory().navigateTo(source, destination, bundle, clearBackStack, requestCode, isLastPage);
	}


	/**
	 * Lazily creates and keeps an empty CommandRequestInfo, so the result is never null.
	 */
	@Override
	public CommandRequestInfo getRequestInfo() {
		if (this.requestInfo == null) {
			this.requestInfo = new CommandRequestInfo(); 	
		}
		return this.requestInfo;
	}

	@Override
	public void setRequestInfo(CommandRequestInfo cri) {
		this.requestInfo = cri;

	}


	public static void setLanguage(String language) {
		ENBaseListViewActivity.language = language;
	}

	public static String getLanguage() {
		return language;
	}

	/**
	 * Only an exact "en_US" from MpcInfo picks list_item_en; anything else picks list_item_fa.
	 */
	public int getListLayout() {
		String lang = MpcInfo.getLanguage(this);
		if (lang.equals("en_US"))
			return R.layout.list_item_en;
		return R.layout.list_item_fa;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Returns false so key events go on to default handling.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * The font depends on the bank: EN gets Novin_Bold.ttf, AGRI keeps its current typeface, and
	 * every other bank gets titr.ttf. Size and colour always come from the active bank.
	 */
	public void setTitletypeFace() {
		TextView textView = (TextView) findViewById(R.id.action_bar_title);

		if (MpcInfo.getBankName() == eBankName.EN) {
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Novin_Bold.ttf");
			textView.setTypeface(myTypeface, Typeface.NORMAL);
		} else if (MpcInfo.getBankName() != eBankName.AGRI) {
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "titr.ttf");
			textView.setTypeface(myTypeface, Typeface.NORMAL);
		}

		textView.setTextSize(BankSingleton.getActiveBank().getTitleFontSize());
		textView.setTextColor(BankSingleton.getActiveBank().getTitleColor());
	}

	/**
	 * Applies the same bank-dependent styling as setTitletypeFace, then sets the text to s.
	 */
	public void setTitleTypeFaceWithText(String s){
		TextView textView = (TextView) findViewById(R.id.action_bar_title);

		if (MpcInfo.getBankName() == eBankName.EN) {
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Novin_Bold.ttf");
			textView.setTypeface(myTypeface, Typeface.NORMAL);
		} else if (MpcInfo.getBankName() != eBankName.AGRI) {
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "titr.ttf");
			textView.setTypeface(myTypeface, Typeface.NORMAL);
		}

		textView.setTextSize(BankSingleton.getActiveBank().getTitleFontSize());
		textView.setTextColor(BankSingleton.getActiveBank().getTitleColor());
		textView.setText(s);

	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		// A down or a move restarts the session timer from its full 60 seconds. cancel stops the
		// running countdown and start begins a new one, so steady interaction keeps the timer from
		// finishing.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) { 
			cdt.cancel();
			cdt.start();
		}
		else if(ev.getAction() == MotionEvent.ACTION_MOVE){
			cdt.cancel();
			cdt.start();
		}
		
		return super.onTouchEvent(ev);
	}
	
	private void startLoginActivity() {
		Intent login = new Intent(this, LoginActivity.class);
		// With CLEAR_TOP, if a LoginActivity is already in the task, the activities above it are
		// finished.
		login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(login);
	}
	
	private void showExitDialog() {
		// The dialog is not cancelable, so the user must pick a button. Exit goes to
		// LogoutDialogListener and cancel goes to CancelDialogListener, and both listeners receive
		// this activity.
		new AlertDialog.Builder(this).setMessage(getString(R.string.logout)).setCancelable(false).setPositiveButton(getString(R.string.exit), new LogoutDialogListener(this)).setNegativeButton(getString(R.string.cancel), new CancelDialogListener(this)).show();
	}
}
