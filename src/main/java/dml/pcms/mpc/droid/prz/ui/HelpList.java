/*
 * Lists help topics. On a tap it builds that topic's help text from a fixed sequence of localized
 * resource strings and passes it to HelpActivity. onCreate reads the user's language from the
 * first UserInfo row before building the list, because every label and help string is looked up
 * through getResourceName with that language. A tap maps the row back to its label text and
 * compares it with each topic's localized title. The matching branch lists its resource keys in
 * display order, and CreateTextFromResource joins them into one string.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.common.ResourceManager;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/*

 *  Help topics list

 */

public class HelpList extends BaseListActivity {

private DataBaseHelper helper;

/**
 * Last help text built; each matching tap overwrites it.
 */
private String strHelp ;
	
	/**
	 * Key array for the last matched topic; each branch replaces it with a new array sized to its
	 * step count.
	 */
	private String[] resourcesName;
	/**
	 * Language code read from the user row; it stays null if the read fails with SQLException.
	 */
	private String language;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//get instance of helper
		helper = new DataBaseHelper(this);
		
		try {
			//Get Language from database
			
			Dao<UserInfo, Integer> usrBc = helper.getUserInfoDao();
			
			// Expects at least one UserInfo row. An empty table makes get(0) throw
			// IndexOutOfBoundsException, which the SQLException handler does not catch.
			UserInfo usrInfo = usrBc.queryForAll().get(0);
			
			this.language = usrInfo.getLanguage();
		} catch (SQLException e) {
			
			e.printStackTrace();
		}
		
		// create list data's
		android.widget.ListAdapter adapter = createAdapter();

		// set list adapter for list object
		setListAdapter(adapter);
		
		

	}

	// function used to get words from selected item
	public String getSelectedString(String input) {
		String[] strArray = input.split("=");

		// Takes the text after the last "=" and drops its final character, e.g. "{icon=12,
		// label=Balance}" gives "Balance". This depends on the label being the last entry in the
		// row map's text.
		return strArray[strArray.length - 1].substring(0, strArray[strArray.length - 1].length() - 1);
	}

	
	/*
	 * Function's used to on item click
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Topics are told apart by endsWith against each localized title, tried in this order. A
		// label that matches none of them does nothing.
		super.onListItemClick(l, v, position, id);

		// get selected item
		Object o = this.getListAdapter().getItem(position);
		
		// get selected item title
		String selected = this.getSelectedString(o.toString());
		
		// Create new bundle for Intent
		Bundle params = new Bundle();
		
		// Check for user selected
		if (selected.endsWith(this.getResourceName("balanceAccount"))){
			
			
			//create array of help resource names
			resourcesName = new String[5];
			// Account balance help: five keys in display order, ending with confirmhelp, which
			// every topic but paymentpay shares.
			resourcesName[0] = "balanceAccounthelp";
			resourcesName[1] = "accountHelp";
			resourcesName[2] = "selectbalancehelp";
			resourcesName[3] = "passAccounthelp";
			resourcesName[4] = "confirmhelp";
			
			//convert resource to string
			this.strHelp = this.CreateTextFromResource(resourcesName);
			
			//create new intent value			
			params.putString("helpinfo", strHelp);
			
			// navigate to help
			navigateTo(HelpActivity.class,params);
			
		}else if (selected.endsWith(this.getResourceName("transferFundFromCard"))){
			//create array of help resource names
			resourcesName = new String[7];
			// Card transfer help: seven keys. cardhelp, pinhelp and confirmhelp are shared with
			// the card balance and card bill topics.
			resourcesName[0] = "transferhelp";
			resourcesName[1] = "cardhelp";			
			resourcesName[2] = "selectfundhelp";
			resourcesName[3] = "destcardhelp";
			resourcesName[4] = "amounthelp" ;
			resourcesName[5] = "pinhelp";
			resourcesName[6] = "confirmhelp";
			
			
			//convert resource to string
			this.strHelp = this.CreateTextFromResource(resourcesName);
			
			//create new intent value			
			params.putString("helpinfo", strHelp);
			
			// navigate to help
			navigateTo(HelpActivity.class,params);
			
		}else if (selected.endsWith(this.getResourceName("balanceCard"))){
			//create array of help resource names
			resourcesName = new String[5];
			// Card balance uses its own opening key, then the card, PIN and confirm keys also used
			// by the card transfer topic.
			resourcesName[0] = "balancehelp";
			resourcesName[1] = "cardhelp";
			resourcesName[2] = "selectbalancehelp";
			resourcesName[3] = "pinhelp";
			resourcesName[4] = "confirmhelp";
			
			//convert resource to string
			this.strHelp = this.CreateTextFromResource(resourcesName);
			
			//create new intent value			
			params.putString("helpinfo", strHelp);
			
			// navigate to help
			navigateTo(HelpActivity.class,params);
			
		} else if (selected.endsWith(this.getResourceName("paymentpay"))){
			//create array of help resource names
			resourcesName = new String[4];
			// This topic's four keys are its own and share nothing with the other topics.
			resourcesName[0] = "choosePaymentCard";
			resourcesName[1] = "paymentConfirmationCard";
			resourcesName[2] = "enteryourPIN2";
			resourcesName[3] = "receiveYourResponse";
			
			//convert resource to string
			this.strHelp = this.CreateTextFromResource(resourcesName);
			
			//create new intent value
			params.putString("helpinfo", strHelp);
			
			// navigate to help
			navigateTo(HelpActivity.class,params);
		}else if (selected.endsWith(this.getResourceName("billFromCard"))){
			//create array of help resource names
			resourcesName = new String[7];
			// Card bill help: the bill and pay keys sit between the bill selection key and the PIN
			// key.
			resourcesName[0] = "billcardhelp";
			resourcesName[1] = "cardhelp";
			resourcesName[2] = "selectpaybillhelp";
			resourcesName[3] = "billhelp";
			resourcesName[4] = "payhelp";
			resourcesName[5] = "pinhelp";
			resourcesName[6] = "confirmhelp";
			
			
			//convert resource to string
			this.strHelp = this.CreateTextFromResource(resourcesName);
			
			//create new intent value
			params.putString("helpinfo", strHelp);
			
			// navigate to help
			navigateTo(HelpActivity.class,params);
		}else if (selected.endsWith(this.getResourceName("transferFundFromAccount"))){
			//create array of help resource names
			resourcesName = new String[7];
			// Account transfer follows the card transfer list, with accountHelp, destaccounthelp
			// and passAccounthelp in the card-specific slots.
			resourcesName[0] = "transferAccounthelp";
			resourcesName[1] = "accountHelp";
			resourcesName[2] = "selectfundhelp";
			resourcesName[3] = "destaccounthelp";			
			resourcesName[4] = "amounthelp";			
			resourcesName[5] = "passAccounthelp";			
			resourcesName[6] = "confirmhelp";
			
			//convert resource to string
			this.strHelp = this.CreateTextFromResource(resourcesName);
			
			//create new intent value			
			params.putString("helpinfo", strHelp);
			
			// navigate to help
			navigateTo(HelpActivity.class,params);
			
		}else if (selected.endsWith(this.getResourceName("billFromAccount"))){
			//create array of help resource names
			resourcesName = new String[7];
			// Account bill follows the card bill list the same way, swapping in accountHelp and
			// passAccounthelp.
			resourcesName[0] = "billAccounthelp";
			resourcesName[1] = "accountHelp";
			resourcesName[2] = "selectpaybillhelp";
			resourcesName[3] = "billhelp";			
			resourcesName[4] = "payhelp";		
			resourcesName[5] = "passAccounthelp";			
			resourcesName[6] = "confirmhelp";
			
			//convert resource to string
			this.strHelp = this.CreateTextFromResource(resourcesName);
			
			//create new intent value
			params.putString("helpinfo", strHelp);
			
			// navigate to help
			navigateTo(HelpActivity.class,params);
		}
	}
	

	
	/*
	 * Used to get help
	 */
	private String CreateTextFromResource(String[] resourcesName){
		
		//create new string text
		String strHelp = "" ;
		
		//for each element
		for(int i = 0 ; i < resourcesName.length ; i++){
			// Each key is preceded by "\n\r", so the text starts with a break, e.g. {"a","b"}
			// yields "\n\r" + text(a) + "\n\r" + text(b).
			strHelp = strHelp + "\n\r";
			strHelp = strHelp + this.getResourceName(resourcesName[i]);
		}
		
		//return new string
		return strHelp ;
	}

	
	/*
	 * Function's used to create list data's
	 */
	private android.widget.ListAdapter createAdapter() {
		// create new intance of Array list
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

		// create new intance of hashmap

		HashMap<String, Object> map = new HashMap<String, Object>();
		
		// check for setting configuration	
		if ("keshavarzi".equals("maskan")) {
			// set new map item to hash map
			map = new HashMap<String, Object>();
			map.put("label", this.getResourceName("balanceCard"));
			map.put("icon", R.drawable.balance);
			// add user selected item to lists
			list.add(map);
			
			// set new map item to hash map
			map = new HashMap<String, Object>();
			map.put("label", this.getResourceName("transferFundFromCard"));
			map.put("icon", R.drawable.fund);
			// add user selected item to lists
			list.add(map);
			
			// set new map item to hash map
			map = new HashMap<String, Object>();
			map.put("label", this.getResourceName("billFromCard"));
			map.put("icon", R.drawable.bill);
			// add user selected item to lists
			list.add(map);
			
			// set new map item to hash map
			map = new HashMap<String, Object>();
			map.put("label", this.getResourceName("paymentpay"));
			map.put("icon", R.drawable.payment);
			// add user selected item to lists
			list.add(map);
			
		} else if ("keshavarzi".equals("keshavarzi") || "keshavarzi".equals("eghtesadnovin")) {
			// set new map item to hash map
			map = new HashMap<String, Object>();
			// This branch's condition is true, so these six rows make up the list in this order.
			// Each row is a fresh map holding the label and icon that SimpleAdapter binds to
			// R.id.label and R.id.icon.
			map.put("label", this.getResourceName("balanceAccount"));
			map.put("icon", R.drawable.balance);
			// add user selected item to lists
			list.add(map);
			
			// set new map item to hash map
			map = new HashMap<String, Object>();
			map.put("label", this.getResourceName("balanceCard"));
			map.put("icon", R.drawable.balance);
			// add user selected item to lists
			list.add(map);
			
			// set new map item to hash map
			map = new HashMap<String, Object>();
			map.put("label", this.getResourceName("transferFundFromAccount"));
			map.put("icon", R.drawable.fund);
			// add user selected item to lists
			list.add(map);
			
			// set new map item to hash map
			map = new HashMap<String, Object>();
			map.put("label", this.getResourceName("transferFundFromCard"));
			map.put("icon", R.drawable.fund);
			// add user selected item to lists
			list.add(map);
			
			// set new map item to hash map
			map = new HashMap<String, Object>();
			map.put("label", this.getResourceName("billFromAccount"));
			map.put("icon", R.drawable.bill);
			// add user selected item to lists
			list.add(map);
			
			// set new map item to hash map
			map = new HashMap<String, Object>();
			map.put("label", this.getResourceName("billFromCard"));
			map.put("icon", R.drawable.bill);
			// add user selected item to lists
			list.add(map);
		}

		

		// create list object
		return new SimpleAdapter(this, list, getListLayout(), new String[] { "label", "icon" }, new int[] {
				R.id.label, R.id.icon });
	}
	
	// Function used to get resource for selected language
	public String getResourceName(String name){
		// Every label and help string goes through here, so language must be set before
		// createAdapter or a click handler runs.
		return ResourceManager.getResourceName(this.language, name);
	}
	
}
