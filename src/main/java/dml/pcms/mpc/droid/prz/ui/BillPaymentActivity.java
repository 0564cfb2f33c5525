/*
 * Bill payment form that checks a bill ID and a payment ID, packs them into the request parameters
 * and moves on to the next step. For bank AGRI from major version 4 with request Type 8, only
 * BillInfo.Create has to accept the input, and the flow goes to ConfirmSendActivity. In every
 * other case Helper's bill and payment checks also have to pass, and the flow goes to
 * PasswordActivity. Validation errors are thrown as exceptions whose messages become toasts.
 */
package dml.pcms.mpc.droid.prz.ui;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.BillInfo;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.sqlite.UserBc;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

public class BillPaymentActivity extends BaseActivity {

    private EditText txtBillId;
    private EditText txtBillPayment;
    private Button btnOK;

    public BillPaymentActivity() {
        super(R.layout.billactivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        txtBillId = (EditText) findViewById(R.id.txtBillId);
        txtBillPayment = (EditText) findViewById(R.id.txtBillPayment);
        btnOK = (Button) findViewById(R.id.btnOK);
        btnOK.setOnClickListener(clickListener());

    }

    private View.OnClickListener clickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isBillValid()) {
                    getRequestInfo().Parameters = getRequestParameters();
                    // For Keshavarzi version 4
                    if (MpcInfo.getBankName().equals(Enumeration.eBankName.AGRI)
                            && MpcInfo.getVersionMajor() >= 4
                            && getRequestInfo().Type == 8) {
                        navigateTo(ConfirmSendActivity.class);
                    } else {
                        navigateTo(PasswordActivity.class);
                    }
                }

            }

        };

    }

    /**
     * Returns true only when BillInfo.Create gives a non-null result and, outside the AGRI version
     * 4 Type 8 case, both Helper checks pass. Outside that case a null BillInfo returns false
     * without a toast.
     */
    private boolean isBillValid() {
        boolean result = false;
        try {
            String amountIdentityNumber = txtBillPayment.getText().toString();
            String billIdentityNumber = txtBillId.getText().toString();

            BillInfo billInfo = getBillInfo();
            if (billInfo != null) {
                result = true;
            }
            if (MpcInfo.getBankName().equals(Enumeration.eBankName.AGRI)
                    && MpcInfo.getVersionMajor() >= 4
                    && getRequestInfo().Type == 8) {
                if (result == false) {
                    throw new Exception(getString(R.string.MSG_BILL_ID_INVALIDE));
                }
            } else {
                // Each Helper check runs only when BillInfo was built; the payment ID is checked
                // against the bill ID.
                if (result && Helper.CheckBillID(billIdentityNumber) == false) {
                    throw new Exception(getString(R.string.MSG_BILL_ID_INVALIDE));
                }
                if (result
                        && Helper.CheckPaymentID(amountIdentityNumber, billIdentityNumber) == false) {
                    throw new Exception(getString(R.string.MSG_BILL_PEYMENT_INVALIDE));
                }

            }

        } catch (Exception e) {
            // Any exception, including one from the user lookup in getBillInfo, is shown as a
            // toast and counts as invalid.
            Toast.makeText(this.getBaseContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            result = false;
        }
        return result;
    }

    
    /**
     * Reads the form each time it is called and takes the language from the stored user, so it
     * reflects the current field text.
     */
    public BillInfo getBillInfo() {
        String amountIdentityNumber = txtBillPayment.getText().toString() ;
        String billIdentityNumber = txtBillId.getText().toString() ;
        String language = new UserBc(this).getUserInfo().getLanguage();

        return BillInfo.Create(amountIdentityNumber, billIdentityNumber, language,
                getRequestInfo().Type);
    }

    /**
     * Puts a '#' after each field; for example, bill 123 and payment 456 give 123#456#.
     */
    private String getRequestParameters() {
        String parameters = "";
        parameters += txtBillId.getText().toString() + "#";
        parameters += txtBillPayment.getText().toString() + "#";
        return parameters;
    }

}
