/*
 * Adds a version line and the build constant to the text already in the about view.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.widget.TextView;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Constants;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

public class AboutActivity extends BaseActivity {
	
	private TextView txtAbout;
	public AboutActivity(){
		super(R.layout.aboutactivityui);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txtAbout=(TextView) findViewById(R.id.txtAbout);
		
		String config = "5.1;30000000;1;";
		// Splits on a literal dot, so "5.1;30000000;1;" yields "5", and the screen shows version
		// "5.2".
		String version = config.split("\\.")[0];
		
		txtAbout.setText(txtAbout.getText().toString()
				+ "\n Android Version:" + version + "." + "2"
				+ "\n" + Constants._BUILD);
	}
}
