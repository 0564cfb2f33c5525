/*
 * Shows a dialog over a blank layout; its only button ends every activity of the task through
 * finishAffinity.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;

/**
 * Started by the navigators when the activation key reply (command 9) succeeds: tells the user
 * that activation is done and closes the program, which is then started again.
 */
public class SwitchExitActivity extends BaseActivity {

	public SwitchExitActivity() {
		super(R.layout.blank);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setCancelable(false) stops the back key from dismissing the dialog, so OK is the only
		// way out.
		new AlertDialog.Builder(this)
				.setMessage(getString(R.string.MSG_SWITCH_EXIT))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.TITLE_OK),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// closes every screen of the program's task
								SwitchExitActivity.this.finishAffinity();
							}
						}).show();
	}
}
