/*
 * Base activity for screens built around a ListView with id body_list. A subclass passes its
 * layout to the constructor. onCreate inflates that layout, styles the list with the theme and
 * background picked by the active bank, and restores any CommandRequestInfo sent under the
 * REQUEST_INFO extra. Every navigateTo overload funnels into the six-argument form, which hands
 * off to the factory from BankInfo.NavigationFactory(). Touch, user interaction and resume restart
 * the application timeout and clear CommonBase.isTimeOut. onStart, onStop and onWindowFocusChanged
 * keep the shared CommonBase flags isAppWentToBg, isWindowFocused and isBackPressed in step across
 * activities.
 */
package dml.pcms.mpc.droid.prz.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnKeyListener;
import android.widget.ListView;
import android.widget.TextView;

import dml.pcms.mpc.droid.banks.BankInfo;
import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.common.CommonBase;
import dml.pcms.mpc.droid.prz.common.Enumeration.eBankName;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.refactor.BankSingleton;
import dml.pcms.mpc.droid.prz.ui.BankingApp;
import dml.pcms.mpc.droid.prz.ui.customView.MainGridAndListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BaseListViewActivity extends Activity implements OnKeyListener, RequestInfoContainer {

	/**
	 * Layout resource given by the subclass constructor; onCreate calls setContentView only when
	 * it is non-zero.
	 */
	private int layoutResId;
	/**
	 * Static, so every instance shares one value; getListLayout does not read it and asks
	 * MpcInfo.getLanguage instead.
	 */
	private static String language = "en_US";
	/**
	 * Assigned in onCreate from R.id.body_list, so it is null until super.onCreate has run.
	 */
	public ListView list;
	
	/**
	 * Chosen per bank in onCreate; stays 0 when the bank matches none of the four branches.
	 */
	private int backgroundResId;
	/**
	 * Either replaced by the REQUEST_INFO extra in onCreate or created lazily by getRequestInfo.
	 */
	private CommandRequestInfo requestInfo;

	public BaseListViewActivity(int layoutResId) {
		this.layoutResId = layoutResId;
	}
	 
	public void onCreate(Bundle instance) {
		super.onCreate(instance);

		if (layoutResId != 0) {
			setContentView(layoutResId);
		}

		// The layout must hold a ListView under body_list, because all the styling below works on
		// this reference.
		list = (ListView) findViewById(R.id.body_list);
		
		// Each bank gets its own theme and a matching background drawable.
		if(MpcInfo.getBankName() == eBankName.AGRI){
			setTheme(R.style.Theme_agri);
			backgroundResId = R.drawable.bg;
		}else if(MpcInfo.getBankName() == eBankName.MASKAN){
			setTheme(R.style.Theme_maskan);
			backgroundResId = R.drawable.bg_maskan;
		}else if(MpcInfo.getBankName() == eBankName.EN){
			setTheme(R.style.Theme_en);
			backgroundResId = R.drawable.bg_en;
		}else if(MpcInfo.getBankName() == eBankName.POSTBANK){
			setTheme(R.style.Theme_postbank);
			backgroundResId = R.drawable.bg_postbank;
		}
		// A transparent cache colour hint keeps the background drawable visible while the list
		// scrolls.
		list.setBackgroundResource(backgroundResId);
		list.setPadding(5, 5, 5, 5);
		list.setSelector(R.drawable.list_selector);
		list.setCacheColorHint(Color.TRANSPARENT);
		list.setDivider(getResources().getDrawable(R.drawable.divider));
		list.setDividerHeight(1);
		list.setFooterDividersEnabled(false);
		list.setBackgroundDrawable(getResources().getDrawable(backgroundResId));
		
		// A screen that continues a request receives it here; without the extra, getRequestInfo
		// creates an empty one on first use.
		Serializable parsed = getIntent().getSerializableExtra("REQUEST_INFO");
		if (parsed != null) {
			setRequestInfo((CommandRequestInfo)parsed);
		}
		
		// Only AGRI and MASKAN set a title here; other banks keep the existing title.
		if(MpcInfo.getBankName() == eBankName.AGRI){
			setTitle(R.string.title_activity_list_view_agri);
		}else if(MpcInfo.getBankName() == eBankName.MASKAN){
			setTitle(R.string.title_activity_list_view_maskan);
		}
	}

	/**
	 * Turns each map into one image/text pair. For example, a map with icon=5 and name="Pay" adds
	 * (5, "Pay"). The key match is case-insensitive, and the icon value must be an Integer. A map
	 * without an icon key adds image 0. When a map has several non-icon keys, the text comes from
	 * the last one the HashMap iterates, and that order is not defined.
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
	 * Each shorter overload fills in defaults and ends in the six-argument form: a null bundle,
	 * clearBackStack true and request code 0 unless given. Only the (bundle, requestCode) overload
	 * defaults clearBackStack to false, and isLastPage is false unless passed.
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

	/**
	 * The transition itself is delegated to the bank-specific navigation factory.
	 */
	public void navigateTo(Activity source, String destination, Bundle bundle, boolean clearBackStack, int requestCode, boolean isLastPage) {
		BankInfo.NavigationFactory().navigateTo(source, destination, bundle, clearBackStack, requestCode, isLastPage);
	}

	/**
	 * Never returns null. The first call with nothing stored creates and keeps an empty
	 * CommandRequestInfo, so later calls return that same object.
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
		// Passing null makes the next getRequestInfo create a fresh instance.
		this.requestInfo = cri;

	}


	public static void setLanguage(String language) {
		BaseListViewActivity.language = language;
	}

	public static String getLanguage() {
		return language;
	}

	/**
	 * Only an exact "en_US" selects list_item_en; any other value, including other English
	 * locales, selects list_item_fa.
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
	 * Returning false leaves key events unconsumed, so default handling still runs.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		return false;
	}
	/**
	 * Requires R.id.action_bar_title in the layout. Font size and colour come from the active
	 * bank, and only the EN bank also gets the Novin_Bold.ttf asset, which is loaded again on
	 * every call.
	 */
	public void setTitletypeFace() {
		TextView textView = (TextView) findViewById(R.id.action_bar_title);

		if (MpcInfo.getBankName() == eBankName.EN) {
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Novin_Bold.ttf");
			textView.setTypeface(myTypeface, Typeface.NORMAL);
		}

		textView.setTextSize(BankSingleton.getActiveBank().getTitleFontSize());
		textView.setTextColor(BankSingleton.getActiveBank().getTitleColor());
	}

	/**
	 * Applies the same styling as setTitletypeFace, then sets the title text to s.
	 */
	public void setTitleTypeFaceWithText(String s){
		TextView textView = (TextView) findViewById(R.id.action_bar_title);

		if (MpcInfo.getBankName() == eBankName.EN) {
			Typeface myTypeface = Typeface.createFromAsset(getAssets(), "Novin_Bold.ttf");
			textView.setTypeface(myTypeface, Typeface.NORMAL);
		}

		textView.setTextSize(BankSingleton.getActiveBank().getTitleFontSize());
		textView.setTextColor(BankSingleton.getActiveBank().getTitleColor());
		textView.setText(s);

	}
	
	/**
	 * A down or a move counts as activity: each clears the shared timeout flag and restarts the
	 * application timeout before normal touch handling continues.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		if (ev.getAction() == MotionEvent.ACTION_DOWN) { 
			CommonBase.isTimeOut = false;
			((BankingApp)getApplication()).resetTimeout();
		}
		else if(ev.getAction() == MotionEvent.ACTION_MOVE){
			CommonBase.isTimeOut = false;
			((BankingApp)getApplication()).resetTimeout();
		}
		return super.onTouchEvent(ev);
	}
	
	/**
	 * The system calls this for every key, touch or trackball event sent to the activity, so the
	 * timeout restarts even for touches that views consume before onTouchEvent.
	 */
	@Override
	public void onUserInteraction() {
	    super.onUserInteraction();
                
	    ((BankingApp)getApplication()).resetTimeout();
	    CommonBase.isTimeOut = false;
	}
	protected void onPause() {
	    super.onPause();
	}

	@Override
	public void onResume() {
	    // Coming back to this screen counts as activity, so the timeout restarts from now.
	    super.onResume();
	    ((BankingApp)getApplication()).resetTimeout();
	}
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}
	
	@Override
	public void onStart() {
	  super.onStart();
	  // Becoming visible clears the went-to-background flag that an earlier onStop may have set.
	  clearAppWentToBg();
	  
	}
	
	@Override
	public void onStop() {
	  super.onStop();
	  // A stop while the window still reports focus leaves the background flag unchanged.
	  applicationdidenterbackground();
	}

	private void clearAppWentToBg() {
	 
	  if (CommonBase.isAppWentToBg) {

	    CommonBase.isAppWentToBg = false;
	 
	  }
	}

	public void applicationdidenterbackground() {

	  if (!CommonBase.isWindowFocused) {
		  CommonBase.isAppWentToBg = true;
	    
	  }
	}
	
	@Override 
	public void onBackPressed() { 

		if(!(this instanceof BaseListViewActivity)) 
			CommonBase.isBackPressed = true; 

		super.onBackPressed(); 
	} 
	
	@Override 
	public void onWindowFocusChanged(boolean hasFocus) {
	      
		// Records the focus state that applicationdidenterbackground reads. If a back press is
		// pending when focus is lost, that flag is consumed and focus is recorded as true, so the
		// following onStop does not mark the app as backgrounded.
		CommonBase.isWindowFocused = hasFocus;

	    if (CommonBase.isBackPressed && !hasFocus) { 
	  
	    	CommonBase.isBackPressed = false; 
	    	CommonBase.isWindowFocused = true; 
	    } 
	         
	    super.onWindowFocusChanged(hasFocus);
	}
	
	@Override
	protected void onUserLeaveHint() {
	 // Only logs; leaving by the home key sets no CommonBase flag here.
	 Log.d("HOME: ", "HOME KEY PRESSED");
	}
	
	
}
