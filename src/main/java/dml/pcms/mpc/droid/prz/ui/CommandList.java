/*
 * Main menu: builds the top-level list of cards, accounts, settings, logs, help, about and exit
 * entries, and routes each tap by the label it shows. onCreate builds the adapter and then clears
 * the request info, so each visit here starts with no card, account or command carried over. Both
 * the exit entry and the Back key show the same confirmation dialog. Only its Yes button finishes
 * the activity.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.sqlite.UserInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

public class CommandList extends BaseListActivity {
	private Dao<UserInfo, Integer> userBc;
	private DataBaseHelper helper;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(createAdapter());
		clearRequestInfo();
	}

	/**
	 * Clears identity fields such as CardNumber and AccountNumber as well as the command fields,
	 * unlike the cheque menu's clearRequestInfo, which keeps the card.
	 */
	public void clearRequestInfo(){
		this.getRequestInfo().CardNumber = "";
		this.getRequestInfo().AccountNumber = "";
		this.getRequestInfo().Parameters = "";
		this.getRequestInfo().Command = 0;
		this.getRequestInfo().Informations = "";		
		this.getRequestInfo().Password = "";
		this.getRequestInfo().TrackingCode = "";
	}

	private android.widget.ListAdapter createAdapter() {
		final ListAdapter adapterList = new ListAdapter();
		adapterList.addImageValue(R.drawable.cards,
				getString(R.string.TITLE_CARDS_LIST));
		// These compare string literals fixed in the code; the first comparison is true, so the
		// accounts entry is always added.
		if ("keshavarzi".equals("keshavarzi")
				|| "keshavarzi".equals("eghtesadnovin")
				|| "keshavarzi".equals("maskan")) {
			adapterList.addImageValue(R.drawable.accounts,
					getString(R.string.TITLE_ACCOUNTS_LIST));
		}
		adapterList.addImageValue(R.drawable.settings,
				getString(R.string.TITLE_SETTING));
		adapterList.addImageValue(R.drawable.history,
				getString(R.string.TITLE_SETTINGS_LOGS));
		adapterList.addImageValue(R.drawable.help,
				getString(R.string.TITLE_HELP));
		// The first literal comparison is true, so its icon is the one used; the title text is the
		// same in every branch.
		if ("keshavarzi".equals("keshavarzi")) {
			adapterList.addImageValue(R.drawable.about_keshavarzi,
					getString(R.string.TITLE_ABOUT));
		} else if ("keshavarzi".equals("maskan")) {
			adapterList.addImageValue(R.drawable.about_maskan,
					getString(R.string.TITLE_ABOUT));
		} else if ("keshavarzi".equals("eghtesadnovin")) {
			adapterList.addImageValue(R.drawable.about_enbank,
					getString(R.string.TITLE_ABOUT));
		}

		adapterList
				.addImageValue(R.drawable.exit, getString(R.string.TITLE_EXIT));
		return new SimpleAdapter(this,
				adapterList.getList(), getListLayout(), new String[] { "label",
						"icon" }, new int[] { R.id.label, R.id.icon });
	}

	/**
	 * Returns the text after the last '=' minus its final character, e.g. "x=1, label=Help}" gives
	 * "Help"; an empty input throws StringIndexOutOfBoundsException.
	 */
	public String getSelectedString(String value) {
		final String[] parts = value.split("=");
		return parts[(parts.length - 1)].substring(0,
				(parts[(parts.length - 1)].length() - 1));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		final Object o = this.getListAdapter().getItem(position);
		final String selectedPart = getSelectedString(o.toString());
		// Matching uses endsWith and the first matching branch wins, so if one title ended with
		// another, the order of these checks would decide the target.
		if (selectedPart.endsWith(getString(R.string.TITLE_CARDS_LIST))) {

			// Type is set to 8 before opening the card list and to 12 before the account list.
			getRequestInfo().Type = 8;
			navigateTo(CardList.class);
		} else if (selectedPart
				.endsWith(getString(R.string.TITLE_ACCOUNTS_LIST))) {
			getRequestInfo().Type = 12;
			navigateTo(AccountList.class);
		} else if (selectedPart.endsWith(getString(R.string.TITLE_SETTING))) {
			navigateTo(ConfigurationsList.class);
		} else if (selectedPart.endsWith(getString(R.string.TITLE_HELP))) {
			navigateTo(HelpList.class);
		} else if (selectedPart.endsWith(getString(R.string.TITLE_SETTINGS_LOGS))) {
			navigateTo(ChooseLog.class);
		} else if (selectedPart.endsWith(getString(R.string.TITLE_ABOUT))) {
			navigateTo(AboutActivity.class);
		} else if (selectedPart.endsWith(getString(R.string.TITLE_EXIT))) {

			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Because the dialog is not cancelable, tapping outside it or pressing Back does not
			// dismiss it; only Yes or No closes it.
			builder.setMessage(getString(R.string.MSG_EXIT))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.TITLE_YES),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									CommandList.this.finish();
								}
							})
					.setNegativeButton(getString(R.string.TITLE_NO),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							}).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted to ask for confirmation, and returning true consumes the key so the
		// default handling, which would finish the activity, does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.MSG_EXIT))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.TITLE_YES),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									CommandList.this.finish();
								}
							})
					.setNegativeButton(getString(R.string.TITLE_NO),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							}).show();
			return true;
		}
		// All other keys keep the default behaviour.
		return super.onKeyDown(keyCode, event);
	}
}
