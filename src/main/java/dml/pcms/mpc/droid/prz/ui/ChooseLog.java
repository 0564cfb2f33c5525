/*
 * Offers a menu of log views and opens the matching log list for the tapped entry. The full-log
 * entry is always shown, and the evoucher entry appears only when MpcInfo reports the eBankName
 * value compared in createAdapter. A tap on any other label does nothing.
 */
package dml.pcms.mpc.droid.prz.ui;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

public class ChooseLog extends BaseListActivity {
	private String value = null;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setListAdapter(createAdapter());
	}

	private android.widget.ListAdapter createAdapter() {
		final ListAdapter adapterList = new ListAdapter();
		adapterList.addImageValue(R.drawable.history,
				getString(R.string.LIST_VIEW_CHOOSE_LOG_ALL_LOG));
		if (MpcInfo.getBankName().equals(Enumeration.eBankName.MASKAN))
			adapterList.addImageValue(R.drawable.evoucher,
					getString(R.string.LIST_VIEW_CHOOSE_LOG_THREE_EVOUCHER));
		return new SimpleAdapter(this,
				adapterList.getList(), getListLayout(), new String[] { "label",
						"icon" }, new int[] { R.id.label, R.id.icon });
	}

	/**
	 * Returns the text after the last '=' minus its last character, e.g. "x=1, label=Logs}" gives
	 * "Logs"; an empty input throws StringIndexOutOfBoundsException.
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
		// Labels are compared with equals against the same localized strings used to build the
		// list, so both must come from the same resources.
		if (selectedPart
				.equals(getString(R.string.LIST_VIEW_CHOOSE_LOG_ALL_LOG))) {
			navigateTo(LogsList.class);
		} else if (selectedPart
				.equals(getString(R.string.LIST_VIEW_CHOOSE_LOG_THREE_EVOUCHER))) {
			navigateTo(EvoucherLogsList.class);
		}
	}
}
