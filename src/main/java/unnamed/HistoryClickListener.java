/*
 * Delegates to ENFooterActivity.applyFiltersOf for the activity it was built with.
 */
package unnamed;

import android.view.View;

import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ENFooterActivity;

/**
 * History buttons of an ENFooterActivity: the screen opens the history with its own service
 * filters.
 */
public class HistoryClickListener implements View.OnClickListener {
	private ENFooterActivity activity;

	public HistoryClickListener(ENFooterActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// The clicked view is not read, so every button with this listener does the same thing.
		ENFooterActivity.applyFiltersOf(activity);
	}
}
