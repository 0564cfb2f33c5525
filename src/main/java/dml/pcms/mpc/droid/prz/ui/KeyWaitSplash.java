/*
 * Shows a blank layout under an indeterminate progress dialog carrying the wait-for-response
 * message; no reference to the dialog is kept, so nothing here dismisses it.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.app.ProgressDialog;
import android.os.Bundle;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

public class KeyWaitSplash extends BaseActivity {

	public KeyWaitSplash() {
		super(R.layout.blank);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ProgressDialog.show(KeyWaitSplash.this, "", this.getString(R.string.MSG_WAIT_FOR_RESPONSE), true);

	}
}
