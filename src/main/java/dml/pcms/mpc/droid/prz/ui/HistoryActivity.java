/*
 * Lists stored LogInfo entries filtered by the service type, result status and command codes
 * passed in the intent, each row showing a command name and a result icon. createLogAdapter
 * queries the logs, narrows them step by step and leaves the shown rows in logs, so the row
 * handlers index logs by position. A row's context menu deletes the entry or, for result 100,
 * sends a trace request with Command 46. Tapping a row opens it with "LOGS_SELECT".
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.banks.BankInfo;
import dml.pcms.mpc.droid.prz.CommandRequestTranslator;
import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.common.DateHelper;
import dml.pcms.mpc.droid.prz.common.Enumeration.eBankName;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.LogInfo;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.ChooseHistoryFilters$ServiceSpinner;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class HistoryActivity extends BaseListActivity {
	private List<LogInfo> logs;
	private LogInfo[] logArray;
	private LogInfo selectedLog;
	private DataBaseHelper dataBaseHelper;
	private Dao<LogInfo, Integer> logInfoDao;
	private Dao<UserInfo, Integer> userInfoDao;
	private UserInfo userInfo;
	private int iconResId = 0;
	private byte serviceType = 0;
	private ChooseHistoryFilters$ServiceSpinner serviceSpinner = null;
	private String searchText = "";
	private byte resultStatus = 0;
	private boolean filterByType = true;
	private boolean filterByCommand = true;
	private boolean filterByResult = true;
	ArrayList<LogInfo> filteredLogs = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleTypeFaceWithText(getString(R.string.history));
		// All three extras must be present; a serviceType or resultstatus of 0 turns that filter
		// off.
		serviceType = (Byte) (this.getIntent().getExtras().get("serviceType"));
		serviceSpinner = (ChooseHistoryFilters$ServiceSpinner) (this.getIntent().getExtras()
				.get("serviceName"));
		resultStatus = (Byte) (this.getIntent().getExtras().get("resultstatus"));

		// If setup fails, the DAOs stay null; createLogAdapter then throws inside its own catch,
		// returns an empty adapter, and the screen toasts and finishes.
		try {
			dataBaseHelper = new DataBaseHelper(this);
			logInfoDao = dataBaseHelper.getLogInfoDao();
			userInfoDao = dataBaseHelper.getUserInfoDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		ListAdapter adapter = createLogAdapter();

		// An empty result toasts and finishes, but the adapter is still set below.
		if (adapter.getCount() == 0) {
			Toast.makeText(getBaseContext(), R.string.noLogFound,
					Toast.LENGTH_SHORT).show();
			finish();
		}

		setListAdapter(adapter);
		registerForContextMenu(getListView());
	}

	private ListAdapter createLogAdapter() {

		List<HashMap<String, Object>> fillMaps = new ArrayList<HashMap<String, Object>>();
		try {
			// The first UserInfo row supplies the display language; an empty table throws here and
			// yields an empty list.
			userInfo = userInfoDao.queryForAll().get(0);
			CommandRequestTranslator requestTranslator = new CommandRequestTranslator(
					userInfo.getLanguage());

			// Request Type 8 scopes logs by CardNumber and Type 12 by AccountNumber; a null or
			// empty number, or any other type, loads every log.
			if (getRequestInfo().Type == 8)
				if (getRequestInfo().CardNumber == null
						|| getRequestInfo().CardNumber.equals(""))
					logs = logInfoDao.queryForAll();
				else {

					logs = logInfoDao.query(logInfoDao
							.queryBuilder().where()
							.eq("CardNumber", getRequestInfo().CardNumber)
							.prepare());
				}
			else if (getRequestInfo().Type == 12)
				if (getRequestInfo().AccountNumber == null
						|| getRequestInfo().AccountNumber.equals(""))
					logs = logInfoDao.queryForAll();
				else {

					logs = logInfoDao.query(logInfoDao
							.queryBuilder().where()
							.eq("AccountNumber", getRequestInfo().AccountNumber)
							.prepare());
				}
			else
				logs = logInfoDao.queryForAll();

			if (serviceType == 0)
				filterByType = false;
			if (resultStatus == 0)
                filterByResult = false;
			// The command filter is off when the spinner's first code equals the translator's name
			// for command 0. With an empty code list it stays on, and no log can pass it.
			if (serviceSpinner.getCodes().size() > 0)
				if (serviceSpinner.getCodes().get(0)
						.equals(requestTranslator.getCommandName((byte) 0)))
					filterByCommand = false;

			// log (descending) sort ..........................................
			Collections.reverse(logs);

			// filter by resultStatus .........................................
			filteredLogs = new ArrayList<LogInfo>();
			// Status 11 also keeps any log whose result is neither 10 nor 100, e.g. a result of 3
			// passes under 11 but not under 10.
			if(resultStatus == 11){
				for (int i = 0; i < logs.size(); i++) {
					LogInfo log = logs.get(i);
					if (log.getResult() == resultStatus
							|| !filterByResult
							|| (log.getResult() != 10 && log.getResult() != 100))
						filteredLogs.add(log);
				}
			}else{
				for (int i = 0; i < logs.size(); i++) {
					LogInfo log = logs.get(i);
					if (log.getResult() == resultStatus
							|| !filterByResult)
						filteredLogs.add(log);
				}
			}

			// When the result filter is on and matched nothing, the later stages are skipped and
			// filteredLogs stays empty, so nothing is shown; the type stage below follows the same
			// rule.
			if (filteredLogs.size() != 0 || (filteredLogs.size() == 0 && !filterByResult)) {
				if(filteredLogs.size() != 0 )
					logs = filteredLogs;
				// filter by serviceType...........................................
				filteredLogs = new ArrayList<LogInfo>();
				for (int i = 0; i < logs.size(); i++) {
					LogInfo log = logs.get(i);
					if (log.getType() == serviceType || !filterByType)
						filteredLogs.add(log);
				}

				if (filteredLogs.size() != 0 || (filteredLogs.size() == 0 && !filterByType)) {
					if( filteredLogs.size() != 0 )
						logs = filteredLogs;

					// filter by command .........................................
					filteredLogs = new ArrayList<LogInfo>();
					for (int i = 0; i < logs.size(); i++) {
						LogInfo log = logs.get(i);
						requestTranslator.setCommandInfo(log
								.getCommandRequestInfo());
						// A log is added once per matching code, or once per code when the command
						// filter is off.
						for( String code : serviceSpinner.getCodes() ){
							if( requestTranslator.getCommandName().equals(code) || !filterByCommand)
								filteredLogs.add(log);
						}
					}
				}
			}

			// Only a non-empty final list is shown. Reversing again returns the entries to the
			// order the query gave them, and logs now holds exactly the displayed rows.
			if (filteredLogs.size() != 0 || (filteredLogs.size() != 0 && !filterByCommand)) {
				logs = filteredLogs;
				// log (descending) sort ..........................................
				Collections.reverse(logs);

				for (int i = 0; i < logs.size(); i++) {
					iconResId = 0;
					HashMap<String, Object> item = new HashMap<String, Object>();
					LogInfo log = logs.get(i);

					// Result 100 shows a white point, 10 a green point, and any other result a
					// flower.
					if (log.getResult() == 100)
						iconResId = R.drawable.whitepoint;
					else if (log.getResult() == 10)
						iconResId = R.drawable.greenpoint;
					else
						iconResId = R.drawable.flower;
					requestTranslator.setCommandInfo(log.getCommandRequestInfo());

					String commandName = requestTranslator.getCommandName();

					String suits = "";

					if (suits.trim().equals(""))
						suits = suits;
					else
						suits += " \n ";
					item.put("label", suits + commandName);
					item.put("icon", iconResId);
					fillMaps.add(item);
				}
			}

		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Keys "label" and "icon" bind to the row's text and image views; after an exception, the
		// rows built so far are kept.
		return new SimpleAdapter(this, fillMaps,
				getListLayout(), new String[] { "label", "icon" }, new int[] {
						R.id.labelText, R.id.iconImageView });
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view,
									ContextMenu.ContextMenuInfo menuInfo) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
		// Row p shows logs.get(p): the list has no header row.
		if (info.position >= 0) {
			selectedLog = logs.get(info.position);
			CommandRequestTranslator requestTranslator = new CommandRequestTranslator(
					userInfo.getLanguage());
			requestTranslator.setCommandInfo(selectedLog.getCommandRequestInfo());
			String date = "";
			try {
				// An empty response time shows the current date from DateHelper instead.
				if( selectedLog.getCommandResponseInfo().ResponseDateTime.trim().equals("") )
					date = DateHelper.getCurrentShamsiDate();
				else{
					try {
						// For MASKAN, EN or POSTBANK with major version 5 or higher, the stored
						// time is formatted without conversion; otherwise it goes through
						// DateHelper.getDate, and any failure falls back to the current date.
						date = (MpcInfo.getBankName() == eBankName.MASKAN
								|| MpcInfo.getBankName() == eBankName.EN
								|| MpcInfo.getBankName() == eBankName.POSTBANK) && MpcInfo.getVersionMajor() >= 5 ? DateHelper
								.getDateWithoutConvert(selectedLog
										.getCommandResponseInfo().ResponseDateTime)
								: DateHelper
								.getDate(selectedLog
										.getCommandResponseInfo().ResponseDateTime);
					} catch (Exception e) {
						date = DateHelper.getCurrentShamsiDate();
					}
				}
			} catch (Exception e1) {
				// If the log has no response info, the error is printed and the header shows an
				// empty date.
				e1.printStackTrace();
			}
			menu.setHeaderTitle(requestTranslator.getCommandName() + " : "
					+ date);

			// The ids must match onContextItemSelected. Id 15 is offered only for result
			// 100.
			menu.add(0, Constants._MENU_DELETE_SELECTED, 1, getString(R.string.delete));
            if(selectedLog.getResult() == 100)
            	menu.add(0, 15, 2, getString(R.string.RequestTraceCode));

			super.onCreateContextMenu(menu, view, menuInfo);
		}

	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Deleting one entry rebuilds the list from the database. Delete-all removes the currently
		// listed logs and then navigates to "lastevoucher". Id 15 copies the log's tracking code
		// into the shared request, sets Command 46 and sends it through the bank's navigation
		// factory.
		switch (item.getItemId()) {
			case Constants._MENU_DELETE_SELECTED:
				deleteLog(selectedLog);
				setListAdapter(createLogAdapter());
				break;
			case Constants._MENU_DELETE_ALL:
				try {
					logInfoDao.delete(logs);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				setListAdapter(createLogAdapter());
				navigateTo("lastevoucher");
				break;
			case 15:
				getRequestInfo().TrackingCode = selectedLog.getTrackingCode() ;
				getRequestInfo().Command = 46;
				BankInfo.NavigationFactory().sendCommandAndSwitch(
						HistoryActivity.this, getRequestInfo(),
						getBaseContext());
				break;
			default:
				break;
		}
		return true;
	}

	private void deleteLog(LogInfo log) {
		try {
			logInfoDao.delete(log);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onListItemClick(ListView listView, View view, int position,
								   long id) {
		super.onListItemClick(listView, view, position, id);
		try {
			// Rows match logs as in the context menu. A non-empty filteredLogs takes precedence
			// over logs.
			if( filteredLogs.size() != 0 )
				logs = filteredLogs;
			// Any failure, such as a position past the list or a null filteredLogs, is swallowed,
			// so the tap does nothing.
			LogInfo log = logs.get(position);
			Bundle bundle = new Bundle();
			bundle.putSerializable("loginfo", log);
			bundle.putString("language", userInfo.getLanguage());
			navigateTo("LOGS_SELECT", bundle);

		} catch (Exception e) {
		}
	}

	protected void _onListItemClick(ListView listView, View view, int position,
									long id) {
		super.onListItemClick(listView, view, position, id);
		try {

			if (logArray.length != 0) {
				LogInfo log = logArray[position - 1];
				Bundle bundle = new Bundle();
				bundle.putSerializable("loginfo", log);
				bundle.putString("language", userInfo.getLanguage());
				navigateTo("logs", bundle);
			}

		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Id 1 opens ConfigurationsList; id 2, labelled about us, opens CommandList with
		// FLAG_ACTIVITY_CLEAR_TOP.
		menu.add(1, 1, 1, R.string.profile).setIcon(R.drawable.icon_key_setting);
		menu.add(1, 2, 0, R.string.aboutus).setIcon(R.drawable.icon_about_us);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean toRet = true;
		switch (item.getItemId()) {
			case 1:
				startActivity(new Intent(this, ConfigurationsList.class));
				break;
			case 2:
				Intent intent = new Intent(this, CommandList.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				break;
			default:
				toRet = super.onOptionsItemSelected(item);
		}
		return toRet;
	}
}
