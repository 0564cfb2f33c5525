/*
 * Lists the LogInfo rows whose Command column equals Constants._COMMAND_E_VOUCHER. onCreate opens
 * the DAOs, and createAdapter queries the rows, reverses them into LogList, and labels each one
 * with the command name in the first user's language plus a Shamsi date. Adapter positions index
 * LogList, and the long-press menu keeps the chosen row in logInfo for onContextItemSelected.
 * Every delete re-runs createAdapter, so the screen and LogList match the table again.
 */
package dml.pcms.mpc.droid.prz.ui;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.CommandRequestTranslator;
import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.common.DateHelper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.LogInfo;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The log of e-voucher purchases (command 121), newest first, as LogsList shows all logs. A tap
 * opens the log; a long press deletes one or all of them.
 */
public class EvoucherLogsList extends BaseListActivity 
{
	private Dao<LogInfo, Integer> logBc;
	private List<LogInfo> LogList;
	private Dao<UserInfo, Integer> usrBc;
	private UserInfo usrInfo;
	
	private DataBaseHelper helper;
	private LogInfo logInfo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try 
		{
			// If opening a DAO throws, logBc or usrBc stays null; createAdapter then fails inside
			// its own catch and the list is shown empty.
			helper= new DataBaseHelper(this);
			logBc = helper.getLogInfoDao();
			usrBc = helper.getUserInfoDao();
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}

		setListAdapter(createAdapter());
		
		// A long press on a row opens the menu built in onCreateContextMenu.
		registerForContextMenu(getListView());
	}
	
	private android.widget.ListAdapter createAdapter()
	{
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		try {
			// The first UserInfo row supplies the language for the labels and for the screen
			// opened from here; an empty table throws, and the list is left empty.
			usrInfo = usrBc.queryForAll().get(0);
			CommandRequestTranslator requestTranslator = new CommandRequestTranslator(usrInfo.getLanguage());
			
			LogList = logBc.query(logBc.queryBuilder().where().eq("Command", Constants._COMMAND_E_VOUCHER).prepare());
			// LogList keeps this reversed order, the same order as the adapter rows, so a list
			// position is also a LogList index.
			Collections.reverse(LogList);
			for (LogInfo log : LogList)
			{
				HashMap<String, Object> map = new HashMap<String, Object>();
				// One translator is reused for every row, so setCommandInfo must come before
				// getCommandName for each log.
				requestTranslator.setCommandInfo(log.getCommandRequestInfo());
				String logLabel = requestTranslator.getCommandName();
				String date = getLogDate(log.getReceivedDate());
				if (!date.trim().equals(""))
					logLabel += " \n " + date;
				
				map.put("label",logLabel);
				map.put("icon", R.drawable.evoucher);
				
				list.add(map);
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return new SimpleAdapter(this, list, getListLayout(),
				 new String[] { "label", "icon" }, new int[] { R.id.label, R.id.icon });
	}

	/**
	 * Shamsi date of a received date, or today when it is blank or cannot be read.
	 */
	private String getLogDate(String receivedDate)
	{
		if (receivedDate.trim().equals(""))
			return DateHelper.getCurrentShamsiDate();
		try
		{
			// Only MASKAN from major version 5 keeps the stored date digits and just reformats
			// them; every other case converts from Gregorian, and in this build getBankName is
			// always AGRI.
			if ( MpcInfo.getBankName().equals(Enumeration.eBankName.MASKAN) && MpcInfo.getVersionMajor() >= 5 )
				return DateHelper.getDateWithoutConvert(receivedDate);
			// A date too short to read, such as "2024", throws inside getDate and falls back to
			// today's date below.
			return DateHelper.getDate(receivedDate);
		}
		catch(Exception ex)
		{
			return DateHelper.getCurrentShamsiDate();
		}
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{ 
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// The chosen row is kept in logInfo because onContextItemSelected receives only the menu
		// item.
		logInfo = LogList.get(info.position);
		CommandRequestTranslator requestTranslator = new CommandRequestTranslator(usrInfo.getLanguage());
		requestTranslator.setCommandInfo(logInfo.getCommandRequestInfo());
		menu.setHeaderTitle(requestTranslator.getCommandName() + " : " + getLogDate(logInfo.getReceivedDate()));
		menu.add(0, Constants._MENU_DELETE_SELECTED, 1, getString(R.string.TITLE_DELETE));
		menu.add(0, Constants._MENU_DELETE_ALL, 2, getString(R.string.TITLE_DELETE_ALL));
		
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		try {
			switch (item.getItemId()) {
			case Constants._MENU_DELETE_SELECTED:
				logBc.delete(logInfo);
				// Rebuilding the adapter queries the table again, so LogList and the rows stay
				// aligned after the delete.
				setListAdapter(createAdapter());
				break;
			case Constants._MENU_DELETE_ALL:
				// Deletes every listed e-voucher log, leaving logs of other commands, then moves
				// to the "lastevoucher" screen.
				logBc.delete(LogList);
				setListAdapter(createAdapter());
				navigateTo("lastevoucher");
				break;
			}
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
		
		// Returns true for every item, so the event is consumed even for ids this switch does not
		// handle.
		return true;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		Bundle params = new Bundle();
		// The LogInfo goes to the "logs" screen as a Serializable extra under "loginfo", together
		// with the language.
		params.putSerializable("loginfo", LogList.get(position));
		params.putString("language", usrInfo.getLanguage());
		
		navigateTo("logs", params);
	}
}
