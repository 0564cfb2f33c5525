/*
 * Reuses the about screen's layout and its txtAbout view to show a help text handed over by the
 * starting intent.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.widget.TextView;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

/**
 * Shows one help topic. HelpList builds the text and passes it under "helpinfo".
 */
public class HelpActivity extends BaseActivity {

	private TextView txtHelp;

	public HelpActivity() {
		super(R.layout.aboutactivityui);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		txtHelp = (TextView) findViewById(R.id.txtAbout);

		// Replaces the layout's text with the topic text.
		String helpInfo = getIntent().getStringExtra("helpinfo");
		// Without the extra, the view keeps whatever text the layout gives it.
		if (helpInfo != null)
			txtHelp.setText(helpInfo);
	}
}
