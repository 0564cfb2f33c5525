/*
 * Cheque form whose title and visible fields depend on the command number in the shared request
 * info. onCreate picks a title for commands 96, 92 and 94, or an empty title otherwise. It swaps
 * the bank label when MpcInfo reports the AGRI bank and shows the reference row only for command
 * 96. The amount and reference inputs are public so that ChequeSubmitListener, attached to the
 * submit button, can read them; the listener navigates through the static navigate helper.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.MpcInfo;

import unnamed.ChequeSubmitListener;

public class ChequeStatusAgri extends BaseActivity {
    /**
     * Public because the submit listener reads these fields directly; referenceInput is made
     * visible only for command 96 and otherwise keeps the visibility set by the layout.
     */
    public EditText referenceInput, amountInput;
    Button submitButton;
    TextView referenceLabel, bankLabel;

    // Lets the submit listener navigate from this activity
    public static void navigate(ChequeStatusAgri activity, String action) {
        activity.navigateTo(action);
    }

    public ChequeStatusAgri() {
        super(R.layout.cheque_status_agri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getRequestInfo() is called again for each test; a command other than 96, 92 or 94 gets
        // an empty title instead of keeping the layout's title.
        if (getRequestInfo().Command == 96) {
            setTitleTypeFaceWithText(getString(R.string.revers_cheque));
        } else if (getRequestInfo().Command == 92 ) {
            setTitleTypeFaceWithText(getString(R.string.check_cheque_agri));
        } else if (getRequestInfo().Command == 94 ) {
            setTitleTypeFaceWithText(getString(R.string.check_cheque));
        } else {
            setTitleTypeFaceWithText("");
        }
        bankLabel = (TextView) findViewById(R.id.bank_name_label);
        // For any other bank the label keeps the text given by the layout.
        if (MpcInfo.getBankName() == Enumeration.eBankName.AGRI)
            bankLabel.setText(getString(R.string.bankAgriLabel));


        amountInput = (EditText) findViewById(R.id.amount_input);
        referenceInput = (EditText) findViewById(R.id.reference_input);
        referenceLabel = (TextView) findViewById(R.id.reference_label);
        // Uses the same command check as the title, so only command 96 shows both the reference
        // field and its label.
        if (getRequestInfo().Command == 96) {
            referenceInput.setVisibility(View.VISIBLE);
            referenceLabel.setVisibility(View.VISIBLE);
        }
        submitButton = (Button) findViewById(R.id.cheque_submit_btn);
        // The listener is created last, so every field it can read has already been looked up.
        submitButton.setOnClickListener(new ChequeSubmitListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // As on the other screens, abort (order 0) is listed before settings (order 1).
        menu.add(1, 1, 1, R.string.settings).setIcon(R.drawable.settings);
        menu.add(1, 2, 0, R.string.abort).setIcon(R.drawable.ic_menu_abort);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            case 1:
                intent = new Intent(ChequeStatusAgri.this, ConfigurationsList.class);
                ChequeStatusAgri.this.startActivity(intent);
                break;
            case 2:
                intent = new Intent(ChequeStatusAgri.this, CommandList.class);
                // Brings the existing CommandList back to the front and clears the screens stacked
                // above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ChequeStatusAgri.this.startActivity(intent);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
