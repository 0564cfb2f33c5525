/*
 * Lists the stored log entries, one label per entry made of the command name and a date. LogList
 * keeps the entries in displayed order, so list positions and context-menu positions index
 * straight into it. A tap opens LogActivity for that entry. The context menu deletes either the
 * entry under the press or every loaded entry, then rebuilds the adapter. The first UserInfo row
 * supplies the language for every translator here.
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

public class LogsList extends BaseListActivity 
{
	private Dao<LogInfo, Integer> logBc;
	private List<LogInfo> LogList;
	private Dao<UserInfo, Integer> usrBc;
	private UserInfo usrInfo;
	
	private DataBaseHelper helper;
	private LogInfo logInfo;
	
	/**
	 * If getting the DAOs fails, createAdapter's broad catch logs the resulting exception and the
	 * list shows up empty.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try 
		{
			helper= new DataBaseHelper(this);
			logBc = helper.getLogInfoDao();
			usrBc = helper.getUserInfoDao();
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}

		setListAdapter(createAdapter());
		
		registerForContextMenu(getListView());
	}
	
	/**
	 * Rebuilds LogList from the database and reverses the order queryForAll returns. Each row's
	 * label is the command name, plus a new line and the date when a date is known. For example,
	 * "name \n date" when a date exists, or just "name" when it does not.
	 */
	private android.widget.ListAdapter createAdapter()
	{
		 ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		 try {
			HashMap<String, Object> item = new HashMap<String, Object>();
			// usrInfo is also used by the context menu and the click handler, so they rely on this
			// line having run.
			usrInfo = usrBc.queryForAll().get(0);
			CommandRequestTranslator requestTranslator = new CommandRequestTranslator(usrInfo.getLanguage());
			
			LogList = logBc.queryForAll();
			Collections.reverse(LogList);
			for (int i = 0; i  < LogList.size(); i++)
			{
				HashMap<String, Object> map = new HashMap<String, Object>();
				LogInfo log = LogList.get(i);
				
				requestTranslator.setCommandInfo(log.getCommandRequestInfo());
				String date = "";
				try
				{
					// A blank received date shows today's Shamsi date. MASKAN with major version 5
					// or above uses the raw date without conversion. A parse failure also falls
					// back to today's date.
					if ( ((log.getReceivedDate().trim()).equals("") ) )
						date = DateHelper.getCurrentShamsiDate();
					else
					{
						try
						{
							
							if ( MpcInfo.getBankName().equals(Enumeration.eBankName.MASKAN) && MpcInfo.getVersionMajor() >= 5 )
								date = DateHelper.getDateWithoutConvert(log.getReceivedDate());
							else
								date = DateHelper.getDate(log.getReceivedDate());
						}
						catch(Exception ex)
						{
							date = DateHelper.getCurrentShamsiDate();
						}
					}
				}catch (Exception e) 
				{
				}
				String logLabel = requestTranslator.getCommandName();
				if (!date.trim().equals(""))
					logLabel += " \n " + date;
				
				map.put("label",logLabel);
				map.put("icon", R.drawable.history);
				
				list.add(map);
			}
			
		} catch (SQLException e) 
		{
			e.printStackTrace();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		return new SimpleAdapter(this, list, getListLayout(),
				 new String[] { "label", "icon" }, new int[] { R.id.label, R.id.icon });
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{ 
		// The header date comes from the response's ResponseDateTime, unlike the row label, which
		// uses the received date. The selected entry is kept in logInfo for onContextItemSelected.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		if (info.position >= 0) 
		{
			logInfo = LogList.get(info.position);
			CommandRequestTranslator requestTranslator = new CommandRequestTranslator(usrInfo.getLanguage());
			requestTranslator.setCommandInfo(logInfo.getCommandRequestInfo());
			String date = "";
			try
			{
				if (logInfo.getCommandResponseInfo().ResponseDateTime.trim().equals(""))
					date = DateHelper.getCurrentShamsiDate();
				else
				{
					try
					{
						if ( MpcInfo.getBankName().equals(Enumeration.eBankName.MASKAN) && (MpcInfo.getVersionMajor() >= 5) )
							date = DateHelper.getDateWithoutConvert(logInfo.getCommandResponseInfo().ResponseDateTime);
						else
							date = DateHelper.getDate(logInfo.getCommandResponseInfo().ResponseDateTime);
					}
					catch(Exception ex)
					{
						date = DateHelper.getCurrentShamsiDate();
					}
				}
			}
			catch (Exception ex) 
			{
				// A missing response or any other failure leaves date empty, so the header ends in
				// " : ".
				ex.printStackTrace();
			}
			String logLabel = requestTranslator.getCommandName() + " : " + date;
			menu.setHeaderTitle(logLabel);
			menu.add(0, Constants._MENU_DELETE_SELECTED, 1, getString(R.string.TITLE_DELETE));
			menu.add(0, Constants._MENU_DELETE_ALL, 2, getString(R.string.TITLE_DELETE_ALL));
			
			super.onCreateContextMenu(menu, v, menuInfo);
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) {
		// Deletes the entry saved in logInfo when the menu opened, then reloads the list from the
		// database.
		case Constants._MENU_DELETE_SELECTED:
			deleteLogInfo(logInfo);
			setListAdapter(createAdapter());
			break;
		case Constants._MENU_DELETE_ALL:
			try {
				// Deletes every entry in LogList, meaning the rows loaded by the last
				// createAdapter call. It then rebuilds the list and returns to CommandList.
				logBc.delete(LogList);
			} catch (SQLException e) 
			{
				e.printStackTrace();
			}
			setListAdapter(createAdapter());
			navigateTo(CommandList.class);
			break;
		}
		
		return true;
	}
	
	private void deleteLogInfo(LogInfo Info)
	{
		try {
			logBc.delete(Info);
		} catch (SQLException e) 
		{
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		try {
			// The position maps directly to LogList because the adapter was built from it in the
			// same order. Any failure is ignored and nothing opens.
			LogInfo log = LogList.get(position);
			Bundle params = new Bundle();
			params.putSerializable("loginfo", log);
			params.putString("language", usrInfo.getLanguage());
			
			navigateTo(LogActivity.class, params);
		} catch (Exception e) 
		{
			
		}
		
	}
}
