/*
 * Calls AccountENActivity's static invoke helpers in order: validate first, then branch on whether
 * the request info already holds an account number. Each branch ends in a toast, a navigateTo, or
 * both. A failed validation ends with neither.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.ui.AccountENActivity;

/**
 * Save button of AccountENActivity. A new number goes through the password screen as command 105
 * ("ACCOUNT_NEW"); on an account opened for editing only the title is saved ("ACCOUNT_EDIT").
 */
public class AccountENClickListener implements View.OnClickListener {
	private AccountENActivity activity;

	public AccountENClickListener(AccountENActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (!AccountENActivity.invokeValidateInputs(activity))
			return;
		// A non-empty AccountNumber marks edit mode; the field must be non-null, since length() is
		// called on it.
		boolean editing = activity.getRequestInfo().AccountNumber.length() != 0;
		if (editing) {
			AccountENActivity.invokeSaveAccount(activity, false);
			Toast.makeText(v.getContext(), activity.getString(R.string.MSG_SUCCESS_CARD_EDIT), Toast.LENGTH_SHORT).show();
			activity.navigateTo("ACCOUNT_EDIT");
		} else if (AccountENActivity.invokeHasDuplicateNumber(activity) || AccountENActivity.invokeHasDuplicateTitle(activity)) {
			Toast.makeText(v.getContext(), activity.getString(R.string.MSG_ACOUNT_SAVED), Toast.LENGTH_SHORT).show();
		} else {
			AccountENActivity.invokeUpdateRequestInfo(activity);
			activity.getRequestInfo().Command = 105;
			activity.navigateTo("ACCOUNT_NEW");
		}
	}
}
