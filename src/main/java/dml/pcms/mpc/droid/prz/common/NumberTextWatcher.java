/*
 * Reformats an EditText's number as the user types, adding US-style thousands separators and
 * keeping up to two fraction digits. onTextChanged runs before afterTextChanged and records
 * whether the text holds a decimal point. afterTextChanged then strips the commas, parses the
 * number, writes it back in the matching format and moves the cursor by the change in length. The
 * watcher detaches itself while rewriting, because setText would otherwise call it again without
 * end.
 */
package dml.pcms.mpc.droid.prz.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

public class NumberTextWatcher implements TextWatcher {

	private DecimalFormat decimalFormat;
	private DecimalFormat integerFormat;
	private EditText editText;
	private boolean hasDecimal;

	public NumberTextWatcher(EditText editText) {
		decimalFormat = new DecimalFormat("#,###.##",
				new DecimalFormatSymbols(Locale.US));
		// Keeps a trailing point visible, so "12." stays "12." instead of turning into "12" while
		// the user is still typing.
		decimalFormat.setDecimalSeparatorAlwaysShown(true);
		integerFormat = new DecimalFormat("#,###",
				new DecimalFormatSymbols(Locale.US));
		this.editText = editText;
		hasDecimal = false;
	}

	public void afterTextChanged(Editable s) {
		editText.removeTextChangedListener(this);

		try {
			int inilen, endlen;
			// Length before reformatting, used later to shift the cursor.
			inilen = editText.getText().length();

			// Grouping commas are removed before parsing, so "1,2345" is read as 12345.
			String v = s.toString().replace(
					String.valueOf(decimalFormat.getDecimalFormatSymbols()
							.getGroupingSeparator()), "");

				Number n = decimalFormat.parse(v);

				int cp = editText.getSelectionStart();
				// For "1234.5" the fraction count is min(2, 6 - 1 - 4) = 1, which gives "1,234.5";
				// for "12." it is 0 and the point stays.
				if (hasDecimal) {
					// the fraction digits typed so far stay, zeros too (at most two)
					decimalFormat.setMinimumFractionDigits(Math.min(2, v.length() - 1
							- v.indexOf(decimalFormat.getDecimalFormatSymbols()
									.getDecimalSeparator())));
					editText.setText(decimalFormat.format(n));

				} else {
					editText.setText(integerFormat.format(n));

				}
				endlen = editText.getText().length();
				// Typing "4" after "123" gives inilen 4, "1,234" gives endlen 5, and a cursor at 4
				// moves to 5, past the new comma.
				int sel = (cp + (endlen - inilen));
				if (sel > 0 && sel <= editText.getText().length()) {
					editText.setSelection(sel);
				} else {
					// When the shifted position is out of range, the cursor goes to one before the
					// end.
					editText.setSelection(editText.getText().length() - 1);
				}

			} catch (NumberFormatException nfe) {
			} catch (ParseException e) {
			

		}

		// Text that fails to parse, such as an empty field, is left as typed, but the watcher is
		// still re-attached here.
		editText.addTextChangedListener(this);
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		// hasDecimal has to be set here, because afterTextChanged reads it to choose between the
		// two formats.
		if (s.toString().contains(
				String.valueOf(decimalFormat.getDecimalFormatSymbols()
						.getDecimalSeparator()))) {
			hasDecimal = true;
		} else {
			hasDecimal = false;
		}
		
	}
	
}
