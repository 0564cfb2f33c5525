/*
 * Top-up form with a mobile number field and three spinners. A mode spinner locks or unlocks the
 * number field, a bank-specific type spinner offers operators, and a subtype spinner's choices
 * follow the selected type. The activity listens to both the mode and type spinners and tells them
 * apart by view id in onItemSelected. PaymentSubmitListener, on the submit button, calls back
 * through the static helpers to read the number, build the request and navigate. buildRequest
 * writes a '#'-separated parameter string, the type name and command 61 into the shared request
 * info. MobileNumberWatcher watches the number field.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.Enumeration;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.sqlite.KeyBc;

import unnamed.MobileNumberWatcher;
import unnamed.PaymentSubmitListener;

/**
 * Direct top-up activity
 */
public class DirectTopUp extends BaseActivity implements AdapterView.OnItemSelectedListener {
    private EditText numberInput;

    private Spinner modeSpinner;
    private Spinner typeSpinner;
    private Spinner subtypeSpinner;
    /**
     * Stays 0 if the bank is none of the three checked in onCreate.
     */
    int bankHintResId = 0;
    int initialHintResId = 0;

    // Accessors used by the listeners of this activity
    public static EditText getNumberInput(DirectTopUp activity) {
        return activity.numberInput;
    }

    public static void navigate(DirectTopUp activity, String action) {
        activity.navigateTo(action);
    }

    public static void prepareRequest(DirectTopUp activity) {
        activity.buildRequest();
    }

    /**
     * Constructor
     */
    public DirectTopUp() {
        super(R.layout.direct_top_up);
    }

    /**
     * Prepares activity for usage
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        numberInput = (EditText) findViewById(R.id.mobile_number_input);
        // Prefills the field with the stored number; selecting mode position 0 later locks the
        // field with that value.
        numberInput.setText(loadMobileNumber());
        modeSpinner = (Spinner) findViewById(R.id.spinner_mode);
        typeSpinner = (Spinner) findViewById(R.id.spinner_type);

        initialHintResId = R.array.top_up_spinner;
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, initialHintResId,
                R.layout.custom_spinner_item);
        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_without_subtitle);

        modeSpinner.setAdapter(adapter);

        numberInput.addTextChangedListener(new MobileNumberWatcher(this));

        // The type list depends on the bank, so the operator names offered differ from bank to
        // bank.
        if (MpcInfo.getBankName() == Enumeration.eBankName.AGRI)
            bankHintResId = R.array.top_up_spinner_Agri;
        else if (MpcInfo.getBankName() == Enumeration.eBankName.POSTBANK)
            bankHintResId = R.array.top_up_spinner_Postbank;
        else if (MpcInfo.getBankName() == Enumeration.eBankName.MASKAN)
            bankHintResId = R.array.top_up_spinner_Maskan;

        ArrayAdapter<CharSequence> typeAdapter = ArrayAdapter.createFromResource(this, bankHintResId,
                R.layout.custom_spinner_item);
        typeAdapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_without_subtitle);

        typeSpinner.setAdapter(typeAdapter);

        subtypeSpinner = (Spinner) findViewById(R.id.spinner_subtype);
        // subtypeSpinner is looked up before these listeners are attached, because a type
        // selection reported to onItemSelected fills it.
        typeSpinner.setOnItemSelectedListener(this);
        modeSpinner.setOnItemSelectedListener(this);
        ((Button) findViewById(R.id.submit_btn)).setOnClickListener(createSubmitListener());
    }

    /**
     * Creates listener for submit button.
     *
     * @return listener for submit button.
     */
    private View.OnClickListener createSubmitListener() {
        return new PaymentSubmitListener(this);
    }

    /**
     * Compares the displayed name with string resources. The simper string selects child1,
     * irancell selects child2, and any other type selects child3.
     */
    private void updateSubtypeSpinner(String type) {

        ArrayAdapter<CharSequence> adapter;

        if(type.equals(getString(R.string.simper)))
            adapter = ArrayAdapter.createFromResource(this, R.array.top_up_spinner_child1,R.layout.custom_spinner_item);
       else if(type.equals(getString(R.string.irancell)))
            adapter = ArrayAdapter.createFromResource(this, R.array.top_up_spinner_child2,R.layout.custom_spinner_item);
        else
            adapter = ArrayAdapter.createFromResource(this, R.array.top_up_spinner_child3,R.layout.custom_spinner_item);


        adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown_without_subtitle);
        subtypeSpinner.setAdapter(adapter);
    }

    /**
     * Position 0 restores the stored number and disables editing; position 1 enables the field
     * again, including focus in touch mode. Any other position changes nothing.
     */
    private void updateNumberInput(int submitMode) {
        if (submitMode == 0) {
            this.numberInput.setText(loadMobileNumber());
            this.numberInput.setClickable(false);
            this.numberInput.setFocusable(false);
            this.numberInput.setEnabled(false);
        } else if (submitMode == 1) {
            this.numberInput.setClickable(true);
            this.numberInput.setFocusable(true);
            this.numberInput.setFocusableInTouchMode(true);
            this.numberInput.setEnabled(true);
        }
    }

    /**
     * Builds the type code, the subtype and the number, each followed by '#'. Example: a type
     * equal to the irancell string, subtype "X" and the 10-digit number 9000000000 give
     * "2#X#989000000000#". A type that matches none of the three strings adds no code, so the
     * string starts with "#".
     */
    private void buildRequest() {
        String parameters = "";
        String type = (String) typeSpinner.getSelectedItem();
        String subType = (String) subtypeSpinner.getSelectedItem();

        if (type.equals(getString(R.string.simper))) {
            parameters += "1";
        } else if (type.equals(getString(R.string.irancell))) {
            parameters += "2";
        } else if (type.equals(getString(R.string.message_top_up))) {
            parameters += "3";
        }

        parameters += "#";
        parameters += subType + "#";

        // A 10-digit number gets the country code prefix
        if (numberInput.getText().length() == 10)
            parameters += "98" + numberInput.getText().toString() +  "#";
        else
            parameters += numberInput.getText().toString() + "#";

        // Informations keeps the displayed type name, and together with the parameters and command
        // these fields are what the request carries once the listener navigates.
        getRequestInfo().Parameters = parameters;
        getRequestInfo().Informations = type;
        getRequestInfo().Command = 61;


    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The same listener serves both spinners, so the view id decides which update runs.
        Spinner spinner = (Spinner) parent;
        if (spinner.getId() == R.id.spinner_type) {
            this.updateSubtypeSpinner((String) parent.getItemAtPosition(position));
        }
        else if (spinner.getId() == R.id.spinner_mode)
            this.updateNumberInput(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Creates a new KeyBc for each lookup.
     */
    private String loadMobileNumber() {
        KeyBc keyBc = new KeyBc(this);
        return keyBc.getMobileNumber();
    }
}
