/*
 * Screen where the user enters a destination and an amount to transfer money from the current card
 * or account. onCreate binds the views, relabels the fields in account mode and fills in the
 * source from the shared request info. Pressing OK validates the input and packs the destination,
 * amount and destination type into the request's Parameters string. It then moves to a
 * confirmation screen or a password screen, depending on the configured bank. A failed check shows
 * its message as a short toast and stops navigation.
 */
package dml.pcms.mpc.droid.prz.ui;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

public class TransferMoneyActivity extends BaseActivity {

	private Navigate nvg;
	private EditText txtSrcCard;
	private EditText txtDstCard;
	private EditText txtAmount;
	private Button okBtn;
	private TextView lblSrc,lblDes;

	public TransferMoneyActivity() {
		super(R.layout.transfermoneyactivity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		okBtn = (Button) findViewById(R.id.btnOK);
		nvg = new Navigate();		
		txtSrcCard = (EditText) findViewById(R.id.txtSrcCard);
		txtDstCard = (EditText) findViewById(R.id.txtDstCard);
		txtAmount = (EditText) findViewById(R.id.txtAmount);
		
		// In account mode the labels switch to account titles and the source is the account
		// number, while card mode shows the card number. destinationType codes 3 and 4 both get
		// the SHEBA destination title, and any other value gets the account title.
		if(!getRequestInfo().isCardMode()){
			lblSrc = (TextView) findViewById(R.id.lblSrc);
			lblDes = (TextView) findViewById(R.id.lblDes);
			lblSrc.setText(getString(R.string.TITLE_ACCOUNT_SOURCE));
			if (getRequestInfo().destinationType.equals("3"))
				lblDes.setText(getString(R.string.TITLE_SHEBA_DESTINATION));
			else if (getRequestInfo().destinationType.equals("4"))
				lblDes.setText(getString(R.string.TITLE_SHEBA_DESTINATION));
			else 
				lblDes.setText(getString(R.string.TITLE_ACCOUNT_DESTINATION));
			txtSrcCard.setText(getRequestInfo().AccountNumber);
		}
		else
			txtSrcCard.setText(getRequestInfo().CardNumber);
		
		
		okBtn.setOnClickListener(clickListener());
	}

	private View.OnClickListener clickListener() {
		 
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {  
				// Parameters is set only after validation passes. AGRI and EN banks go straight to
				// confirmation, and every other bank asks for a password first.
				if (isTransferValid()) {
					getRequestInfo().Parameters = getRequestParameters();

					if (MpcInfo.getBankName().equals(Enumeration.eBankName.AGRI) ||
						MpcInfo.getBankName().equals(Enumeration.eBankName.EN))
						navigateTo(ConfirmSendActivity.class);
					else
						navigateTo(PasswordActivity.class);
				}
				
			}
		};
	}

	/**
	 * Each failed check throws an Exception that carries the user message. The single catch shows
	 * that message as a toast and returns false, so only the first failing check is reported.
	 */
	private boolean isTransferValid() {
		try {
			if (txtDstCard.getText().length() == 0)
				throw new Exception(
						getString(R.string.MSG_DES_CARD_LENTGH_INVALIDE));
			if (txtAmount.getText().length() == 0)
				throw new Exception(getString(R.string.MSG_AMOUNT_LENTGH_INVALIDE));

			// For MASKAN in card mode, the first eight characters of the source and the
			// destination are compared with a fixed prefix. A shorter number is compared whole, so
			// it can never match.
			if (MpcInfo.getBankName().equals(Enumeration.eBankName.MASKAN)
					&& getRequestInfo().isCardMode()) {
				String strDest = txtDstCard.getText().toString();
				String strSrc = txtSrcCard.getText().toString();
				if (strDest.length() >= 8)
					strDest = strDest.substring(0, 8);
				if (strSrc.length() >= 8)
					strSrc = strSrc.substring(0, 8);
				if (strSrc.equals("62802370") || strDest.equals("62802370"))
					throw new Exception(getString(R.string.MSG_TRANSFER_PAYMENT_INVALID));
			}
		} catch (Exception ex) {
			Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_SHORT)
					.show();
			return false;
		}
		return true;
	}

	/**
	 * Builds "destination#amount#type#" with a trailing separator. For example, destination 1234,
	 * amount 500 and type 3 give "1234#500#3#".
	 */
	private String getRequestParameters() {
		String parameters = "";
		parameters += txtDstCard.getText().toString() + "#";
		parameters += txtAmount.getText().toString() + "#";
		parameters += getRequestInfo().destinationType + "#";
		return parameters;
	}

}
