/*
 * One listener instance is shared by the parts. It finds the part's LengthFilter to know when the
 * part is full and picks the next part by comparing references.
 */
package unnamed;

import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import dml.pcms.mpc.droid.prz.ui.eghtesadNovin.AccountText;

/**
 * Key listener of the first three parts of an AccountText: once a part holds as many characters
 * as its maxLength allows, the focus moves on to the next part.
 */
public class AccountTextKeyListener implements View.OnKeyListener {
	private AccountText accountText;

	public AccountTextKeyListener(AccountText accountText) {
		this.accountText = accountText;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only key release counts, so the typed character is already in the text when the length
		// is compared.
		if (event.getAction() != KeyEvent.ACTION_UP)
			return false;
		EditText part = (EditText) v;
		for (InputFilter filter : part.getFilters()) {
			if (filter instanceof InputFilter.LengthFilter
					&& part.getText().length() >= ((InputFilter.LengthFilter) filter).getMax()) {
				EditText next;
				if (part == accountText.secondPart)
					next = accountText.thirdPart;
				else if (part == accountText.thirdPart)
					next = accountText.fourthPart;
				else
					next = accountText.secondPart;
				next.requestFocus();
			}
		}
		// Always false, so the key event still reaches the EditText's own handling.
		return false;
	}
}
