/*
 * Shows the outcome of a logged command. onCreate takes a LogInfo from the intent extras, and
 * createResponseTable turns its request and response into name/value rows in the user's language.
 * When the response carries a timestamp, date and time rows are added too. The OK button closes
 * the screen; for a purchase verification with result 10 it first switches the shared request to a
 * purchase and opens the password screen. Any exception in onCreate is swallowed, so a failure
 * leaves the views only partly set up.
 */
package dml.pcms.mpc.droid.prz.ui;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.CommandRequestTranslator;
import dml.pcms.mpc.droid.prz.CommandResponseTranslator;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.common.DateHelper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.common.NameValueList;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.LogInfo;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.ArrayList;

public class ResponseActivity extends BaseActivity {
	private TextView			commandName;
	private LogInfo				logInfo;
	private LinearLayout		linear;
	private Button				btnOK;
	private byte				command;
	private DataBaseHelper		helper;
	private Dao<UserInfo, Integer>	userInfoDao;
	private String				language;
	private ListView			messageList;
	private CommandRequestTranslator	translator;

	public ResponseActivity() {
		super(R.layout.messageactivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// The LogInfo arrives serialized under Constants._LOGINFO. With no extras, getExtras()
			// returns null, and the resulting NullPointerException ends setup in the catch below.
			logInfo = (LogInfo) getIntent().getExtras().get(Constants._LOGINFO);
			helper = new DataBaseHelper(this);
			userInfoDao = helper.getUserInfoDao();
			messageList = (ListView) findViewById(R.id.messageList);
			// createResponseTable reads logInfo and userInfoDao, so both must be assigned before this
			// call.
			messageList.setAdapter(createResponseTable());
			commandName = (TextView) findViewById(R.id.txtCommandName);
			commandName.setText(logInfo.getCommandName());
			// command is kept in a field because the OK listener compares it when the button is
			// clicked.
			command = logInfo.getCommand();
			btnOK = (Button) findViewById(R.id.btnOK);
			btnOK.setOnClickListener(okClickListener());
		} catch (Exception e) {
		}

	}

	private android.widget.ListAdapter createResponseTable() {
		android.widget.ListAdapter adapter = null;
		try {

			ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
			// The language comes from the first UserInfo row. An empty table throws
			// IndexOutOfBoundsException, which the SQLException catch here does not handle, so it
			// reaches the catch in onCreate.
			language = userInfoDao.queryForAll().get(0).getLanguage();

			CommandRequestTranslator requestTranslator = new CommandRequestTranslator(logInfo.getCommandRequestInfo(),
					language);

			CommandResponseTranslator responseTranslator = new CommandResponseTranslator(logInfo.getCommandResponseInfo(),
					language);

			NameValueList reqMes = new NameValueList();
			requestTranslator.fetchMessages(reqMes);

			NameValueList resMes = new NameValueList();
			responseTranslator.fetchMessage(resMes);

			// Request rows come first, then response rows, each in the order its translator filled
			// the list.
			for (int i = 0; i < reqMes.size(); i++) {
				items.add(new ListItemInfo(reqMes.getNameValue(i).getName(), reqMes.getNameValue(i).getValue()));
			}

			for (int i = 0; i < resMes.size(); i++) {
				items.add(new ListItemInfo(resMes.getNameValue(i).getName(), resMes.getNameValue(i).getValue()));
			}
			String strDate;
			String strTime;
			// Only a non-blank response timestamp adds DATE and TIME rows, and those rows follow
			// all message rows.
			if (logInfo.getCommandResponseInfo().ResponseDateTime.trim().equals("")) {
				strDate = DateHelper.getCurrentShamsiDate();
				strTime = DateHelper.getCurrentTime();
			} else {
				try {
					// With bank MASKAN and major version 5 or later, the timestamp goes through
					// the WithoutConvert helpers; otherwise getDate and getTime are used. If any
					// of these throws, the current date from getCurrentShamsiDate and the current
					// time are shown instead.
					if (MpcInfo.getBankName().equals(Enumeration.eBankName.MASKAN) && MpcInfo.getVersionMajor() >= 5) {
						strDate = DateHelper.getDateWithoutConvert(logInfo.getCommandResponseInfo().ResponseDateTime);
						strTime = DateHelper.getTimeWithoutConvert(logInfo.getCommandResponseInfo().ResponseDateTime);
					} else {
						strDate = DateHelper.getDate(logInfo.getCommandResponseInfo().ResponseDateTime);
						strTime = DateHelper.getTime(logInfo.getCommandResponseInfo().ResponseDateTime);
					}
				} catch (Exception e) {
					strDate = DateHelper.getCurrentShamsiDate();
					strTime = DateHelper.getCurrentTime();
				}
				items.add(new ListItemInfo(getString(R.string.DATE), strDate));
				items.add(new ListItemInfo(getString(R.string.TIME), strTime));
			}

			// The row layout depends on the language, and R.id.txtName is the text view that
			// MobileListAdapter fills. On SQLException the method returns null, and the list gets
			// no adapter.
			adapter = new MobileListAdapter(this, getMessageLayout(language), R.id.txtName, items);
			return adapter;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return adapter;
	}

	private View.OnClickListener okClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Bundle reqinfoBundle = new Bundle(1);
				
				// The bundle carries the shared request info under REQUEST_INFO to the next
				// screen.
				reqinfoBundle.putSerializable("REQUEST_INFO", getRequestInfo());
				
				// a verified purchase goes on to the purchase itself, with the PIN
				if (command == Constants._COMMAND_PURCHASE_VERIFY && logInfo.getCommandResponseInfo().Result == 10) {
					getRequestInfo().Command = Constants._COMMAND_PURCHASE;
					navigateTo(PasswordActivity.class, reqinfoBundle);
				}
				// finish runs on both paths, so every OK click closes this screen.
				finish();

			}
		};
	}

}
