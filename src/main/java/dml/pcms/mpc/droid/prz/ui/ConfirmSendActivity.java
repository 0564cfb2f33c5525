/*
 * Shows a confirmation screen for the pending command request before it is sent. On creation it
 * gives the shared request a new tracking code and lists the request's name/value messages,
 * translated into the language stored for the first user row. It also titles the screen with the
 * translated command name. The OK button then either opens the password screen or sends the
 * request at once, depending on the command number, destination type, bank name, major version and
 * request type.
 */
package dml.pcms.mpc.droid.prz.ui;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.CommandRequestTranslator;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.common.NameValueList;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.ArrayList;

public class ConfirmSendActivity extends BaseActivity  {
	private Button btnOK, btnRETURN;
	private byte command;
	private ListView messageList;
	private Navigate nvg;
	private DataBaseHelper helper;
	private Dao<UserInfo, Integer> userInfoDao;
	private CommandRequestTranslator translator;
	private String language;
	private TextView commandName;
	private TextView txtCommandDescription;

	public ConfirmSendActivity() {
		super(R.layout.confrimtosend);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		try {
			super.onCreate(savedInstanceState);			
		// The helper is opened here and closed at the end of onCreate, after createResponseTable
		// has read the user language through userInfoDao.
		helper = new DataBaseHelper(this);
		userInfoDao = helper.getUserInfoDao();
		nvg = new Navigate();
		btnOK = (Button) findViewById(R.id.btnOK);
		btnOK.setOnClickListener(okClickListener());
		messageList = (ListView) findViewById(R.id.messageList);
		CommandRequestInfo requestInfo = this.getRequestInfo();
		// Every creation of this screen stamps the request with a new tracking code and stores the
		// request back through setRequestInfo.
		requestInfo.TrackingCode = CommandRequestInfo.getNewTrackingCode();
		this.setRequestInfo(requestInfo);
		// createResponseTable is what assigns the translator field, so it must run before
		// getCommandName is called on the next line.
		messageList.setAdapter(createResponseTable());
		String sendCommand = getString(R.string.TITLE_CONFRIM_TO_SEND) + 
				" " + translator.getCommandName();
		commandName = (TextView)findViewById(R.id.txtCommandName);
		commandName.setText(sendCommand);
		helper.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * when user press the ok button 
	 * 		then : a navigate call made 		
	 * 
	 * @return an OnClickListener
	 */
	private View.OnClickListener okClickListener() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only two cases need the password step: command 102 with a destination type other
				// than "3" on the AGRI, MASKAN or EN bank, and command 103 with Type 8 on AGRI at
				// major version 4 or above. For example, command 102 with destination "1" on AGRI
				// opens PasswordActivity, while the same request with destination "3" is sent
				// directly.
				if ((getRequestInfo().Command == 102 
					&& !getRequestInfo().destinationType.equals("3")
					&& ( (MpcInfo.getBankName().equals(Enumeration.eBankName.AGRI) 
							|| MpcInfo.getBankName().equals(Enumeration.eBankName.MASKAN)
							|| MpcInfo.getBankName().equals(Enumeration.eBankName.EN)
					   )
					)
					)
					|| (getRequestInfo().Command == 103 
					&& MpcInfo.getBankName().equals(Enumeration.eBankName.AGRI)
					&& MpcInfo.getVersionMajor() >= 4
					&& getRequestInfo().Type == 8
					) 
					){
					navigateTo(PasswordActivity.class);
				} else {
					// All other requests are sent here and the screen switches, using this
					// activity and the clicked view's context.
					nvg.sendCommandAndSwitch(ConfirmSendActivity.this,
							getRequestInfo(), v.getContext());
				}
			}
		};
	}

	
	@SuppressWarnings("deprecation")
	private android.widget.ListAdapter createResponseTable() {
		ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
		try {
			// The language comes from the first stored user row; if the query throws, the field
			// keeps its previous value.
			language = userInfoDao.queryForAll().get(0).getLanguage();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		translator = new CommandRequestTranslator(getRequestInfo(), language);

		NameValueList messages = new NameValueList();
		messages.clear();
		translator.fetchMessages(messages);
		// When there are no messages the list is hidden, but an empty adapter is still returned
		// and set.
		if (messages.size() == 0)
			messageList.setVisibility(View.INVISIBLE);
		// Each name/value pair becomes one row, shown in the message layout chosen for the
		// language.
		for (int i = 0; i < messages.size(); i++) {
			items.add(new ListItemInfo(messages.getNameValue(i).getName(),
					messages.getNameValue(i).getValue()));
		}
		return new MobileListAdapter(this,
				this.getMessageLayout(language), R.id.txtName, items);

	}

}
