/*
 * Confirmation screen built on BaseActivity. onCreate binds the message view and two buttons from
 * the validateform layout and fills the text from the overridable getMessage. OK is wired to
 * navigateTo("OK") and cancel to finish(). Subclasses change only getMessage. The text is set
 * once, so later changes to the request info do not refresh it.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;

/**
 * Shows the new card that CardActivity is about to register ("CARD_NEW") for the user to check.
 * OK continues to password entry, cancel goes back to the card form.
 */
public class ValidateAlertForm extends BaseActivity {

	private TextView msgText;
	private Button msgBtnOk;
	private Button msgBtnCancel;

	public ValidateAlertForm() {
		super(R.layout.validateform);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		msgText = (TextView) findViewById(R.id.msgText);
		msgBtnOk = (Button) findViewById(R.id.msgBtnOk);
		msgBtnCancel = (Button) findViewById(R.id.msgBtnCancel);

		msgText.setText(getMessage());

		msgBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateTo("OK");
			}
		});
		msgBtnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes only this screen; the request info is left as it was.
				finish();
			}
		});
	}

	/** The number and title to check. */
	protected String getMessage() {
		return getString(R.string.TITLE_CARD_NUMBER) + " : " + getRequestInfo().getFormatedCardNumber() + "\n"
				+ getString(R.string.TITLE_CARD_TITLE) + " : " + getRequestInfo().CardTitle;
	}
}
