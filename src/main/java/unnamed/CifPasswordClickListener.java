/*
 * Navigates on without reading any field or touching the request info.
 */
package unnamed;

import android.view.View;

import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.ENCardUpdateCIFPassword;

/**
 * Continue button of ENCardUpdateCIFPassword: goes on with "OK".
 */
public class CifPasswordClickListener implements View.OnClickListener {
	private ENCardUpdateCIFPassword activity;

	public CifPasswordClickListener(ENCardUpdateCIFPassword activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Nothing is checked before navigating.
		activity.navigateTo("OK");
	}
}
