/*
 * Full-screen timeout notice, shown without a title bar, that blocks the back key so the user can
 * only leave through its OK button. On creation it sets CommonBase.isTimeOut and wires the button
 * to a TimeoutOkClickListener holding this activity. On start it asks BankingApp to stop its
 * timeout.
 */
package dml.pcms.mpc.droid.prz.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import dml.pcms.mpc.droid.prz.ui.BankingApp;

import unnamed.TimeoutOkClickListener;
import dml.pcms.mpc.droid.prz.R;

public class DialogActivity extends Activity implements View.OnKeyListener{
	
	private Button button;
	
	/**
	 * Static accessor that gives code holding a DialogActivity, such as its click listener, access
	 * to the private button.
	 */
	public static Button getButton(DialogActivity d){
		return d.button;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to run before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		CommonBase.isTimeOut = true;
		setContentView(R.layout.timeout_dialog);
		button = (Button) findViewById(R.id.ok_button);
		button.setOnClickListener(createClickListener());
	}
	
	private View.OnClickListener createClickListener() {
		return new TimeoutOkClickListener(this);
}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming back leaves the OK button as the only way out.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false lets every key event pass on unhandled.
		return false;
	}
	@Override
	protected void onStart() {
		super.onStart();
		((BankingApp)this.getApplication()).stopTimeout();
	}
}
