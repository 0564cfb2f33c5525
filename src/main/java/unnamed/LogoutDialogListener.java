/*
 * Passes the choice to ENBaseListViewActivity.goToLogin for the stored activity; the dialog and
 * button index are not read.
 */
package unnamed;

import android.content.DialogInterface;

import dml.pcms.mpc.droid.prz.base.ENBaseListViewActivity;

/**
 * Positive button of ENBaseListViewActivity's logout dialog: back to the login screen.
 */
public class LogoutDialogListener implements DialogInterface.OnClickListener {
	private ENBaseListViewActivity activity;

	public LogoutDialogListener(ENBaseListViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		ENBaseListViewActivity.goToLogin(activity);
	}
}
