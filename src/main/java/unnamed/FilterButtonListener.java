/*
 * Hands the whole submit step to ChooseHistoryFilters.submit and keeps no logic of its own.
 */
package unnamed;

import android.view.View;

import dml.pcms.mpc.droid.prz.ui.ChooseHistoryFilters;

/**
 * Submit button of ChooseHistoryFilters: the chosen filters go back with "OK".
 */
public class FilterButtonListener implements View.OnClickListener {
	private ChooseHistoryFilters filters;

	public FilterButtonListener(ChooseHistoryFilters filters) {
		this.filters = filters;
	}

	public void onClick(View v) {
		// A static helper taking the screen, so only the reference kept at construction is needed.
		ChooseHistoryFilters.submit(filters);
	}
}
