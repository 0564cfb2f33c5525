/*
 * Lets the user pick one of three font sizes, stored as 1, 2 or 3 in the first user row and shown
 * as list positions 0, 1 and 2. The stored size is read once in onCreate and checks the matching
 * row. A click on a different size saves it, sets the font scale and applies it to the base
 * context's resources. Any click then shows a confirmation whose OK button returns to the command
 * list, clearing the screens above it.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.UserBc;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ChangeFontSizeActivity extends BaseActivity {

	private ListView lView;
	/**
	 * Stored size 1 to 3; stays 0 when the user table is empty.
	 */
	private int userFontSize;
	private DataBaseHelper helper;
	
	public ChangeFontSizeActivity() {
		super(R.layout.changefontsize);		
	}

	/**
	 * DAO for the user table, set in onCreate and reused by the click handler.
	 */
	Dao<UserInfo, Integer> userInfoBc = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		lView = (ListView) findViewById(R.id.fontSizeList);
		helper = new DataBaseHelper(this);
		try {
			userInfoBc = helper.getUserInfoDao();
			List<UserInfo> userList = userInfoBc.queryForAll();
			// With no user row the size stays 0, which getActiveIndex shows as the small row.
			if(userList.size() != 0){
				userFontSize = userList.get(0).getFontSize();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		lView.setAdapter(new ArrayAdapter(this, android.R.layout.select_dialog_singlechoice, getFontSizeTitles())); 
		lView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lView.setOnItemClickListener(getSelectionListener());
		// Must run after the adapter is set so the row exists to be checked.
		lView.setItemChecked(getActiveIndex(), true);
	}

	private AdapterView.OnItemClickListener getSelectionListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos,
					long id) {
				// Re-checks the stored size first, so the checked row only moves once the update
				// succeeds.
				lView.setItemChecked(getActiveIndex(), true);
				AlertDialog.Builder adb = new AlertDialog.Builder(
						ChangeFontSizeActivity.this);
				Configuration config = ChangeFontSizeActivity.this.getBaseContext().getResources().getConfiguration();
				// Position 2 with stored size 1 gives 3 != 1, so it saves size 3 and scale 1.5;
				// tapping the current size skips saving.
				if (pos + 1 != userFontSize) {
					try {
						// the stored row, or the default row that UserBc seeds in an empty table
						UserInfo userinfo = new UserBc(ChangeFontSizeActivity.this).getUserInfo();
						if(pos == 0) {
							userinfo.setFontSize(1);
							config.fontScale = (float) 0.5;
						} else if(pos == 1) {
							userinfo.setFontSize(2);
							config.fontScale = 1;
						} else if(pos == 2) {
							userinfo.setFontSize(3);
							config.fontScale = (float) 1.5;
						}
						userInfoBc.update(userinfo); 
						userFontSize = pos + 1;
						// Stored size now matches the clicked position, so the checked row moves.
						lView.setItemChecked(getActiveIndex(), true);
					} catch (SQLException e) {
						e.printStackTrace();
					}
					// Applies the new scale even if the database update threw.
					ChangeFontSizeActivity.this.getBaseContext().getResources().updateConfiguration(config, null);
				}
				adb.setTitle(getString(R.string.TITLE_CHANGE_FONT_SIZE));
				adb.setMessage(getString(R.string.MSG_CHANGE_SUCCESSFULLY));
				adb.setPositiveButton(getString(R.string.TITLE_OK),
						new DialogInterface.OnClickListener() {									
							@Override
							public void onClick(DialogInterface dialog, int id) {
								navigateTo(CommandList.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
							}
						});
				adb.show();
			}
		};
	}

	/**
	 * Maps 2 to 1 and 3 to 2; every other value, including the unset 0, maps to 0.
	 */
	private int getActiveIndex() {
		int result = 0;
		if (userFontSize == 2)
			result = 1;
		else if (userFontSize == 3)
			result = 2;
		return result;
	}	

	/**
	 * Order must match the positions handled in the click listener: small, medium, large.
	 */
	private List<String> getFontSizeTitles() {
		ArrayList<String> sizeList = new ArrayList<String>();
		sizeList.add(getString(R.string.TITLE_SMALL));
		sizeList.add(getString(R.string.TITLE_MEDIUM));
		sizeList.add(getString(R.string.TITLE_LARG));
		return sizeList;
	}
}
