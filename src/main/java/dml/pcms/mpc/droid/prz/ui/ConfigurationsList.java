/*
 * Settings menu: lists the configuration screens and opens the one whose label was tapped. Four
 * entries are always shown, and a block guarded by a literal comparison can add five more. The
 * check-version entry is the only one that fills the shared request info, with type, command and
 * two parameters, before handing off to ConfirmSendActivity.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

public class ConfigurationsList extends BaseListActivity {
	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(createAdapter());
	}

	private android.widget.ListAdapter createAdapter() {
		final ListAdapter adapterList = new ListAdapter();
		adapterList.addImageValue(R.drawable.banknumber,
				getString(R.string.TITLE_BANKS_NUMBERS));
		adapterList.addImageValue(R.drawable.language,
				getString(R.string.CHANGE_LANGUAGE));
		adapterList.addImageValue(R.drawable.font,
				getString(R.string.TITLE_CHANGE_FONT_SIZE));
		adapterList.addImageValue(R.drawable.pin,
				getString(R.string.TITLE_CHANGE_PASSWORD));
		// The two literals differ, so this condition is false and the five entries inside,
		// including the SMS send type and check-version items, are not added; their branches in
		// onListItemClick are therefore not reached from this list.
		if ("keshavarzi".equals("maskan")) {
			adapterList.addImageValue(R.drawable.settings,
					getString(R.string.TITLE_SMSSendType));
			adapterList.addImageValue(R.drawable.email,
					getString(R.string.TITLE_EMAIL));
			adapterList.addImageValue(R.drawable.fax,
					getString(R.string.TITLE_FAX));
			adapterList.addImageValue(R.drawable.mechant,
					getString(R.string.TITLE_MERCHANT));
			adapterList.addImageValue(R.drawable.checkversion,
					getString(R.string.TITLE_CHECK_VERSION));
		}
		return new SimpleAdapter(this,
				adapterList.getList(), getListLayout(), new String[] { "label",
						"icon" }, new int[] { R.id.label, R.id.icon });
	}

	/**
	 * Returns the text after the last '=' minus its final character, e.g. "x=1, label=Fax}" gives
	 * "Fax"; an empty input throws StringIndexOutOfBoundsException.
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
		// Each title is matched with endsWith in this order, and the first branch that matches
		// decides the screen.
		if (selectedPart.endsWith(getString(R.string.TITLE_BANKS_NUMBERS))) {
			navigateTo(BankNumberActivity.class);
		} else if (selectedPart.endsWith(getString(R.string.TITLE_EMAIL))) {
			// Passes issendmode "false", unlike the cheque menu, which opens EmailList with
			// "true".
			final Bundle bundle = new Bundle();
			bundle.putString("issendmode", "false");
			navigateTo(EmailList.class, bundle);

		} else if (selectedPart
				.endsWith(getString(R.string.TITLE_CHANGE_FONT_SIZE))) {
			navigateTo(ChangeFontSizeActivity.class);
		} else if (selectedPart.endsWith(getString(R.string.TITLE_FAX))) {
			navigateTo(FaxList.class);
		} else if (selectedPart.endsWith(getString(R.string.TITLE_MERCHANT))) {
			navigateTo(MerchantList.class);
		}

		else if (selectedPart
				.endsWith(getString(R.string.TITLE_CHANGE_PASSWORD))) {
			navigateTo(ProgramChangePassword.class);
		} else if (selectedPart.endsWith(getString(R.string.CHANGE_LANGUAGE))) {
			navigateTo(ChangeLaguageActivity.class);
		} else if (selectedPart
				.endsWith(getString(R.string.TITLE_SMSSendType))) {
			navigateTo(ChooseSMSSendType.class);
		} else if (selectedPart
				.endsWith(getString(R.string.TITLE_CHECK_VERSION))) {
			getRequestInfo().Type = 4;
			getRequestInfo().Command = 123;
			// Parameters is emptied first so that AddParameter starts fresh, adding the fixed
			// string and then the Android framework value in that order.
			getRequestInfo().Parameters = "";
			getRequestInfo().AddParameter("20130101120000");
			getRequestInfo().AddParameter(
					String.valueOf(Enumeration.MobileFramework.Android.getValue()));

			navigateTo(ConfirmSendActivity.class);

		}
	}
}
