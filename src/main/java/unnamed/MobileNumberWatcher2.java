/*
 * Watches TopUpActivity's number field and replaces the text with its Latin-digit form only when
 * the conversion differs.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.ui.TopUpActivity;

/**
 * Mobile number field of TopUpActivity: digits typed on a Persian keyboard are turned into Latin
 * digits, which the request carries.
 */
public class MobileNumberWatcher2 implements TextWatcher {
	private TopUpActivity activity;

	public MobileNumberWatcher2(TopUpActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		// The watched field must be the one getMobileNumberEdit returns: the check reads s, but
		// the write goes to that field.
		EditText numberInput = TopUpActivity.getMobileNumberEdit(activity);
		String latin = Helper.getLatinDigits(s.toString());
		// Without this check, each setText would re-enter afterTextChanged and set the text again
		// indefinitely.
		if (!latin.equals(s.toString())) {
			numberInput.setText(latin);
			numberInput.setSelection(latin.length());
		}
	}
}
