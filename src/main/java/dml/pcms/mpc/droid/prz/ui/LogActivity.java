/*
 * Shows one stored log entry as a name/value table. The intent extras "loginfo" and "language"
 * supply the data, so the screen needs both before onCreate. createResponseTable turns the request
 * into rows through CommandRequestTranslator, then does the same for the response through
 * CommandResponseTranslator, and finally adds date and time rows. The command name in the header
 * comes from a second request translator for the same entry.
 */
package dml.pcms.mpc.droid.prz.ui;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import dml.pcms.mpc.droid.prz.CommandRequestTranslator;
import dml.pcms.mpc.droid.prz.CommandResponseTranslator;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.DateHelper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.common.NameValueList;
import dml.pcms.mpc.droid.prz.sqlite.LogInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.util.ArrayList;

public class LogActivity extends BaseActivity 
{
	private Button btnOK;
	private LogInfo log;
	private String language;
	private TextView commandName;
	private ListView messageList;
	
	public LogActivity()
	{
		super(R.layout.messageactivity);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Both extras are read without null checks. LogsList.onListItemClick puts the LogInfo
		// under "loginfo" and the user's language under "language".
		log = (LogInfo)getIntent().getExtras().get("loginfo");
		language = (String)getIntent().getExtras().get("language");
		
		btnOK = (Button) findViewById(R.id.btnOK);
		btnOK.setOnClickListener(okClickListener());
		// The OK listener is attached but the button starts invisible, so finish can only run
		// through that listener if something makes the button visible.
		btnOK.setVisibility(View.INVISIBLE);
		
		messageList = (ListView)findViewById(R.id.messageList);
		messageList.setVerticalScrollBarEnabled(false);
		messageList.setAdapter(createResponseTable());
		
		commandName = (TextView)findViewById(R.id.txtCommandName);
		CommandRequestTranslator translator = new CommandRequestTranslator(log.getCommandRequestInfo(), language);
		commandName.setText(translator.getCommandName());
	}
	
	/**
	 * Row order is fixed: request messages first, then response messages, then DATE and TIME. The
	 * rows are shown through MobileListAdapter with a layout chosen by language.
	 */
	private android.widget.ListAdapter createResponseTable()
	{
		ArrayList<ListItemInfo> items = new ArrayList<ListItemInfo>();
		
		CommandRequestTranslator requestTranslator = 
				new CommandRequestTranslator(log.getCommandRequestInfo(), language);
		
		CommandResponseTranslator responseTranslator = 
			new CommandResponseTranslator(log.getCommandResponseInfo(), language);
		
		NameValueList reqMes = new NameValueList();
		requestTranslator.fetchMessages(reqMes);

		NameValueList resMes = new NameValueList();
		responseTranslator.fetchMessage(resMes);
		int i;
		for (i = 0; i < reqMes.size(); i++)
			items.add(new ListItemInfo(reqMes.getNameValue(i).getName(), reqMes.getNameValue(i).getValue()));
		
		for (i = 0; i < resMes.size(); i++)
			items.add(new ListItemInfo(resMes.getNameValue(i).getName(), resMes.getNameValue(i).getValue()));
		
		// Date and time rows are added only when a response exists and its ResponseDateTime is not
		// blank.
		if ( ( log.getCommandResponseInfo() != null ) && (!log.getCommandResponseInfo().ResponseDateTime.trim().equals("") ) )
		{
			try
			{
				String strDate;
				String strTime;
			
				// This test reads the received date, not the response time. When the received date
				// is blank, the current Shamsi date and the current time are shown in place of the
				// response timestamp.
				if ( ((log.getReceivedDate().trim()).equals("") ) )
				{
					strDate = DateHelper.getCurrentShamsiDate();
					strTime = DateHelper.getCurrentTime();
				}
				else
				{
					try
					{
						// For MASKAN with major version 5 or above, ResponseDateTime is formatted
						// without conversion. Every other bank or version goes through getDate and
						// getTime.
						if ( MpcInfo.getBankName().equals(Enumeration.eBankName.MASKAN) && (MpcInfo.getVersionMajor() >= 5) )
						{
							strDate = DateHelper.getDateWithoutConvert(log.getCommandResponseInfo().ResponseDateTime);
							strTime = DateHelper.getTimeWithoutConvert(log.getCommandResponseInfo().ResponseDateTime);
						}
						else
						{
							strDate = DateHelper.getDate(log.getCommandResponseInfo().ResponseDateTime);
							strTime = DateHelper.getTime(log.getCommandResponseInfo().ResponseDateTime);
						}
					}
					catch(Exception ex)
					{
						strDate = DateHelper.getCurrentShamsiDate();
						strTime = DateHelper.getCurrentTime();
					}
				}
				items.add(new ListItemInfo(getString(R.string.DATE), strDate));
				items.add(new ListItemInfo(getString(R.string.TIME), strTime));
			}
			catch (Exception e) 
			{
			}
		}
		
		return new MobileListAdapter
		(this, getMessageLayout(language), R.id.txtName, items);
	}
	
	private View.OnClickListener okClickListener()
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		};
	}
}
