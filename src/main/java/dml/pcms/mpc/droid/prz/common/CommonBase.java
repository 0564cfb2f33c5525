/*
 * Holds process-wide static flags and a shared yes/no confirmation dialog. DialogActivity sets
 * isTimeOut when the timeout screen opens. confirm builds a dialog that cannot be cancelled by
 * touching outside or pressing back, so the user must pick one of its two buttons. Yes runs the
 * caller's listener and No runs CancelClickListener.
 */
package dml.pcms.mpc.droid.prz.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import unnamed.CancelClickListener;
import dml.pcms.mpc.droid.prz.R;

public class CommonBase {
	
	public static boolean isTimeOut = false;
	public static boolean isAppWentToBg = false;
	public static boolean isWindowFocused = false;
	public static boolean isMenuOpened = false;
	public static boolean isBackPressed = false;


	public static void confirm(Activity activity, String message, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton(
						activity.getResources().getString(R.string.TITLE_YES),
						listener)
				.setNegativeButton(
						activity.getResources().getString(R.string.TITLE_NO),
						new CancelClickListener()).show();
	}
}
