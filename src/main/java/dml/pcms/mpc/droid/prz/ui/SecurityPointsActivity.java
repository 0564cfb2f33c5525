/*
 * Shows a fixed list of seventeen string resources, one after another, in the point_alert layout.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.widget.TextView;

import dml.pcms.mpc.droid.prz.base.BaseActivity;

public class SecurityPointsActivity extends BaseActivity {
	
	private TextView pointsText;
	
	public SecurityPointsActivity() {
		super(R.layout.point_alert);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// This text view id comes from the point_alert layout, which uses the same id as the
		// release notice.
		pointsText = (TextView) findViewById(R.id.releaseCardAccountText);
		// Each resource is followed by a blank line, including the last, so the text ends with two
		// line breaks.
		pointsText.setText(getString(R.string.point_one) + "\n\n" +
				getString(R.string.point_two) + "\n\n" +
				getString(R.string.point_three) + "\n\n" +
				getString(R.string.point_four) + "\n\n" +
				getString(R.string.point_five) + "\n\n" +
				getString(R.string.point_six) + "\n\n" +
				getString(R.string.point_seven) + "\n\n" +
				getString(R.string.point_eight) + "\n\n" +
				getString(R.string.point_nine) + "\n\n" +
				getString(R.string.point_ten) + "\n\n" +
				getString(R.string.point_eleven) + "\n\n" +
				getString(R.string.point_tweleve) + "\n\n" +
				getString(R.string.point_thirteen) + "\n\n" +
				getString(R.string.point_fourteen) + "\n\n" +
				getString(R.string.point_fifteen) + "\n\n" +
				getString(R.string.point_sixteen) + "\n\n" +
				getString(R.string.point_seventeen) + "\n\n"
		);
	}
	
}
