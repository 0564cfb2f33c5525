/*
 * A form that fills the request returned by getRequestInfo with a pay-toll command. onCreate loads
 * two spinners from string arrays and wires them and the OK button. onItemSelected shows the
 * amount spinner only for a charge, and the free amount field only when the chosen amount is not a
 * number. On OK, isInputValid, setRequestParameters and navigateTo("OK") run in that order, so the
 * next screen sees Command and Parameters only after the input has passed validation.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

/**
 * Pay toll (RFID) services for a tag serial: buy a charge (124, "amount#serial#") or ask the
 * balance (125, "serial#"), then continue to password entry.
 */
public class EvoucherRFIDActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

	private EditText txtRFIDSerial;
	private Spinner chargeServiceList;
	private Spinner amountsList;
	private EditText txtRFIDOtherAmount;

	public EvoucherRFIDActivity() {
		// findViewById below depends on this layout holding every view id it looks up.
		super(R.layout.evoucherrfidactivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		txtRFIDSerial = (EditText) findViewById(R.id.txtRFIDSerial);
		txtRFIDOtherAmount = (EditText) findViewById(R.id.txtRFIDOtherAmount);

		chargeServiceList = (Spinner) findViewById(R.id.chargeServiceList);
		ArrayAdapter<CharSequence> services = ArrayAdapter.createFromResource(this, R.array.paytoll_service_list, android.R.layout.simple_spinner_item);
		services.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		chargeServiceList.setAdapter(services);

		amountsList = (Spinner) findViewById(R.id.amountsList);
		ArrayAdapter<CharSequence> amounts = ArrayAdapter.createFromResource(this, R.array.voucher_amounts_rfid, android.R.layout.simple_spinner_item);
		amounts.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		amountsList.setAdapter(amounts);

		// A Spinner also reports its initial selection, which sets the amount fields' visibility.
		chargeServiceList.setOnItemSelectedListener(this);
		amountsList.setOnItemSelectedListener(this);

		Button okBtn = (Button) findViewById(R.id.btnOK);
		okBtn.setOnClickListener(onClickListener());
	}

	private View.OnClickListener onClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isInputValid()) {
					setRequestParameters();
					navigateTo("OK");
				}
			}
		};
	}

	private boolean isBalance() {
		// The selected item is matched to the string resource by its text, so paytoll_service_list
		// must contain exactly that text for the balance entry.
		return getString(R.string.TITLE_PAY_TOLL_SERVICE_BALANCE).equals(chargeServiceList.getSelectedItem().toString());
	}

	/**
	 * An amount list entry that is not a number stands for "other amount", typed in
	 * txtRFIDOtherAmount.
	 */
	private boolean isOtherAmount() {
		try {
			// Example: "50000" parses and is a preset amount; a text label fails to parse, as does
			// a number too large for an int, and both count as "other amount".
			Integer.valueOf(amountsList.getSelectedItem().toString());
			return false;
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * The serial must have 13 characters; a charge with "other amount" needs that amount.
	 */
	private boolean isInputValid() {
		try {
			// Only the trimmed length is checked, not whether the characters are digits.
			if (txtRFIDSerial.getText().toString().trim().length() != 13)
				throw new Exception(getString(R.string.RFID_Error_13digits));
			// A balance query needs no amount, so the amount checks apply only to charges.
			if (!isBalance() && isOtherAmount() && txtRFIDOtherAmount.getText().toString().trim().length() == 0)
				throw new Exception(getString(R.string.MSG_AMOUNT_LENTGH_INVALIDE));
		} catch (Exception ex) {
			// Each failed check throws with its message, which is shown as a toast, and the form
			// stays open.
			Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private void setRequestParameters() {
		String serial = txtRFIDSerial.getText().toString().trim();
		if (isBalance()) {
			getRequestInfo().Command = 125;
			// Example for a balance query: serial "1234567890123" gives "1234567890123#".
			getRequestInfo().Parameters = serial + "#";
		} else {
			String amount = isOtherAmount() ? txtRFIDOtherAmount.getText().toString().trim()
					: amountsList.getSelectedItem().toString();
			getRequestInfo().Command = 124;
			// Example for a charge: amount 50000 and the same serial give "50000#1234567890123#";
			// each field ends with '#'.
			getRequestInfo().Parameters = amount + "#" + serial + "#";
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Called for either spinner, so it recomputes both visibilities from the current
		// selections and ignores pos.
		amountsList.setVisibility(isBalance() ? View.GONE : View.VISIBLE);
		// The free amount field shows only for a charge whose amount entry does not parse as a
		// number.
		txtRFIDOtherAmount.setVisibility(!isBalance() && isOtherAmount() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		//don't do anything
	}
}
