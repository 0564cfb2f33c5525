/*
 * Reuses ValidateAlertForm's screen and buttons and replaces only getMessage, which the inherited
 * onCreate calls once to fill the message text.
 */
package dml.pcms.mpc.droid.prz.ui;

import dml.pcms.mpc.droid.prz.R;

/**
 * Shows the new account that the account form is about to register ("ACCOUNT_NEW") for the user
 * to check. OK continues to password entry, cancel goes back to the account form.
 */
public class ValidateAccountForm extends ValidateAlertForm {

	@Override
	protected String getMessage() {
		return getString(R.string.TITLE_ACCOUNT_NUMBER) + " : " + getRequestInfo().getFormatedAccountNumber() + "\n"
				+ getString(R.string.TITLE_ACCOUNT_TITLE) + " : " + getRequestInfo().AccountTitle;
	}
}
