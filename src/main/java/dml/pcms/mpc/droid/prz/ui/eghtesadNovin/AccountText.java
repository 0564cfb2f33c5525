/*
 * Builds a four-part account-number input by inflating a layout of four EditText fields into this
 * LinearLayout and joining their text with a dash. Only the first three parts get a key listener,
 * each built around this view. getText checks minimum part lengths before joining, so callers must
 * handle InvalidAccountNoException.
 */
package dml.pcms.mpc.droid.prz.ui.eghtesadNovin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import dml.pcms.mpc.droid.InvalidAccountNoException;
import dml.pcms.mpc.droid.prz.R;

import unnamed.AccountTextKeyListener;

public class AccountText extends LinearLayout {

    public static final String sep = "-";
    EditText firstPart;
    public EditText secondPart;
    public EditText thirdPart;
    public EditText fourthPart;

    public AccountText(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because attachToRoot is true, the inflated fields become children of this layout, which
        // is why findViewById on this finds them below.
        inflater.inflate(R.layout.account_text, this, true);

        firstPart = (EditText) findViewById(R.id.first_part);

        secondPart = (EditText) findViewById(R.id.second_part);

        thirdPart = (EditText) findViewById(R.id.third_part);

        fourthPart = (EditText) findViewById(R.id.fourth_part);

        firstPart.setOnKeyListener(getOnKeyListener());
        secondPart.setOnKeyListener(getOnKeyListener());
        thirdPart.setOnKeyListener(getOnKeyListener());
    }

    /**
     * Each call creates a new listener instance holding this view, so the three parts get separate
     * listeners.
     */
    public View.OnKeyListener getOnKeyListener() {
        return new AccountTextKeyListener(this);
    }

    public String getText() throws InvalidAccountNoException {

        // Example: parts "123", "4", "56", "7" return "123-4-56-7", while a first part of "12" or
        // any empty later part throws. Only minimum lengths are checked, not digits or maximum
        // lengths.
        if (firstPart.getText().length() < 3 || secondPart.getText().length() < 1
                || thirdPart.getText().length() < 1 || fourthPart.getText().length() < 1) {
            throw new InvalidAccountNoException("Invalid Account");
        }

        return firstPart.getText() + sep + secondPart.getText() + sep + thirdPart.getText() + sep + fourthPart.getText();
    }

}
