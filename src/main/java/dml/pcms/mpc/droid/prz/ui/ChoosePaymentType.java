/*
 * Lets the user pick card or account as the payment source, records the choice as paymentType on
 * the shared request info, and moves on to the payment card list.
 */
package dml.pcms.mpc.droid.prz.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import dml.pcms.mpc.droid.prz.base.BaseActivity;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

public class ChoosePaymentType extends BaseActivity implements View.OnClickListener {

	public ChoosePaymentType() {
		super(R.layout.choosepaymenttype);
	}

	private Button btnChoosePaymentTypeCard;
	private Button btnChoosePaymentTypeAccount;

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		btnChoosePaymentTypeCard = (Button) findViewById(R.id.btnChoosePaymentTypeCard);
		btnChoosePaymentTypeAccount = (Button) findViewById(R.id.btnChoosePaymentTypeAccount);

		btnChoosePaymentTypeCard.setOnClickListener(this);
		btnChoosePaymentTypeAccount.setOnClickListener(this);
	}

	/**
	 * Any click that is not from the card button, which can only be the account button here, is
	 * treated as the account choice.
	 */
	public void onClick(View v) {
		// 8 = card, 12 = account
		if (v.equals(btnChoosePaymentTypeCard))
			getRequestInfo().paymentType = 8;
		else
			getRequestInfo().paymentType = 12;

		navigateTo(PaymentsCardsList.class, null, false);
		// Finishing this screen after navigating means Back from the payment list does not return
		// to this chooser.
		finish();
	}
}
