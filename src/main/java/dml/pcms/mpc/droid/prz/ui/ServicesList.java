/*
 * Lists the services offered for the card or account held in the shared request info, and routes a
 * tapped service to the screen that handles it. onCreate looks up the stored card or account with
 * the same number to learn its type. It then resets the request's command, parameters, password,
 * information and tracking code, and installs the menu from createAdapter. A click recovers the
 * tapped label with getSelectedString and compares it with the title strings. The matching branch
 * sets the request's command and any extra parameters, then calls navigateTo. The request info is
 * state shared with the next activities, so each branch fills it before it navigates.
 */
package dml.pcms.mpc.droid.prz.ui;

import dml.pcms.mpc.droid.prz.common.Enumeration;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.j256.ormlite.dao.Dao;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.base.BaseListActivity;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.sqlite.AccountInfo;
import dml.pcms.mpc.droid.prz.sqlite.CardInfo;
import dml.pcms.mpc.droid.prz.sqlite.DataBaseHelper;
import dml.pcms.mpc.droid.prz.ui.keshavarzi.R;

import java.sql.SQLException;
import java.util.List;

public class ServicesList extends BaseListActivity {

	private DataBaseHelper					helper;
	private Dao<CardInfo, Integer>			cardBc;
	private Dao<AccountInfo, Integer>		accountBc;
	private List<CardInfo>					cards;
	private List<AccountInfo>				accounts;
	/**
	 * Type of the stored card or account, as a string. It stays null until onCreate finds a
	 * matching row.
	 */
	private String							storedType					= null;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			helper = new DataBaseHelper(this);
			// storedType holds the type of the first stored card or account with a matching number.
			// With no match it stays null, and createAdapter then treats it as "1".
			if (getRequestInfo().isCardMode()) {
				cardBc = helper.getCardInfoDao();
				// Card mode queries by the request's CardNumber. If several rows match, only the
				// first row's type is used.
				cards = cardBc.query(cardBc.queryBuilder().where().eq("cardNumber", getRequestInfo().CardNumber).prepare());
				if (cards.size() > 0) {
					storedType = cards.get(0).getCardType() + "";
				}
			} else {
				// Account mode does the same lookup by AccountNumber in the account table.
				accountBc = helper.getAccountInfoDao();
				accounts = accountBc.query(accountBc.queryBuilder().where().eq("accountNumber", getRequestInfo().AccountNumber).prepare());
				if (accounts.size() > 0) {
					storedType = accounts.get(0).getAccountType() + "";
				}

			}
			// Clearing runs only when the lookup finishes without an exception. An exception skips
			// it, but the menu is still built below.
			clearRequestInfo();
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		setListAdapter(createAdapter());
	}

	// Takes the last value of a map's toString() form and drops its closing brace
	public String getSelectedString(String input) {
		// For "{icon=7, label=Balance}", the split gives "{icon", "7, label" and "Balance}", and
		// cutting the last character of the last piece yields "Balance". This works only when the
		// label is the last entry in the printed map.
		String[] strArray = input.split("=");
		return strArray[strArray.length - 1].substring(0, strArray[strArray.length - 1].length() - 1);
	}

	private android.widget.ListAdapter createAdapter() {

		ListAdapter listItem = new ListAdapter();

		// When no stored card or account matched, the type falls back to "1".
		if (storedType == null)
			storedType = "1";

		// The literal comparisons pick one menu set. The set chosen here gives card mode six
		// entries and account mode five, and it does not read storedType.
		if ("keshavarzi".equals("keshavarzi")) {
			if (getRequestInfo().isCardMode()) {
				listItem.addImageValue(R.drawable.balance, getString(R.string.TITLE_BALANCE));
				listItem.addImageValue(R.drawable.fund, getString(R.string.TITLE_TRANSFER_FUNDU_TO_CARD));
				listItem.addImageValue(R.drawable.bill, getString(R.string.TITLE_BILL));
				listItem.addImageValue(R.drawable.evoucher, getString(R.string.TITLE_CHARGE_PURCHASE));
				listItem.addImageValue(R.drawable.last3trans, getString(R.string.TITLE_LAST_E_VOUCHER_TRANSACTIONS));
				listItem.addImageValue(R.drawable.block, getString(R.string.TITLE_BLOCK_CARD));
			} else {
				listItem.addImageValue(R.drawable.balance, getString(R.string.TITLE_BALANCE));
				listItem.addImageValue(R.drawable.fund, getString(R.string.TITLE_TRANSFER_FUNDU_TO_ACCOUNT));
				listItem.addImageValue(R.drawable.bill, getString(R.string.TITLE_BILL));
				listItem.addImageValue(R.drawable.last3trans, getString(R.string.TITLE_GET_TRANSACTIONS));
				listItem.addImageValue(R.drawable.pin, getString(R.string.TITLE_CHANGE_ACCOUNT_PASS));
			}
		} else if ("keshavarzi".equals("maskan")) {

			if (getRequestInfo().isCardMode()) {
				boolean isBonus0014 = getRequestInfo().CardNumber.substring(0, 4).equals("0014");
				if (storedType.equals("2")) {
					listItem.addImageValue(R.drawable.payment, getString(R.string.TITLE_GET_INSTALLMENT_STATUS));
					listItem.addImageValue(R.drawable.last3trans, getString(R.string.TITLE_GET_TRANSACTIONS));
					listItem.addImageValue(R.drawable.email, getString(R.string.TITLE_SEND_TO_MAIL));
					listItem.addImageValue(R.drawable.block, getString(R.string.TITLE_BLOCK_CARD));
					listItem.addImageValue(R.drawable.release, getString(R.string.TITLE_RELEASE_CARD));
				} else {
					listItem.addImageValue(R.drawable.balance, getString(R.string.TITLE_BALANCE));

					if (!isBonus0014) {
						listItem.addImageValue(R.drawable.fund, getString(R.string.TITLE_TRANSFER_FUNDU_TO_CARD));
						listItem.addImageValue(R.drawable.bill, getString(R.string.TITLE_BILL));
						listItem.addImageValue(R.drawable.evoucher, getString(R.string.TITLE_CHARGE_PURCHASE));
						listItem.addImageValue(R.drawable.rfid, getString(R.string.TITLE_CHARGE_RFID));
						listItem.addImageValue(R.drawable.purchase, getString(R.string.TITLE_PURCHASE));
						listItem.addImageValue(R.drawable.payment, getString(R.string.TITLE_PAYMENT));
					}

					listItem.addImageValue(R.drawable.last3trans, getString(R.string.TITLE_GET_TRANSACTIONS));
					listItem.addImageValue(R.drawable.email, getString(R.string.TITLE_SEND_TO_MAIL));
					listItem.addImageValue(R.drawable.block, getString(R.string.TITLE_BLOCK_ACCOUNT));
					listItem.addImageValue(R.drawable.release, getString(R.string.TITLE_RELEASE_CARD));
				}

			} else {

				if (storedType.equals("2")) {
					listItem.addImageValue(R.drawable.payment, getString(R.string.TITLE_GET_INSTALLMENT_STATUS));
					listItem.addImageValue(R.drawable.last3trans, getString(R.string.TITLE_GET_TRANSACTIONS));
					listItem.addImageValue(R.drawable.email, getString(R.string.TITLE_SEND_TO_MAIL));
					listItem.addImageValue(R.drawable.shaba, getString(R.string.TITLE_SHABA));
					listItem.addImageValue(R.drawable.release, getString(R.string.TITLE_RELEASE_ACCOUNT));
				} else {
					listItem.addImageValue(R.drawable.balance, getString(R.string.TITLE_BALANCE));
					listItem.addImageValue(R.drawable.fund, getString(R.string.TITLE_TRANSFER_FUNDU_TO_ACCOUNT));
					listItem.addImageValue(R.drawable.transfersatna, getString(R.string.TITLE_FUND_TRANSFER_SATNA));
					listItem.addImageValue(R.drawable.bill, getString(R.string.TITLE_BILL));
					listItem.addImageValue(R.drawable.payment, getString(R.string.TITLE_PAYMENT));
					listItem.addImageValue(R.drawable.cheque, getString(R.string.TITLE_CHEQUE_OPERATIONS));
					listItem.addImageValue(R.drawable.subsidies, getString(R.string.TITLE_SUBSIDIES));
					listItem.addImageValue(R.drawable.shaba, getString(R.string.TITLE_SHABA));

					listItem.addImageValue(R.drawable.last3trans, getString(R.string.TITLE_GET_TRANSACTIONS));
					listItem.addImageValue(R.drawable.email, getString(R.string.TITLE_SEND_TO_MAIL));
					listItem.addImageValue(R.drawable.release, getString(R.string.TITLE_RELEASE_ACCOUNT));

				}
			}
		}

		// Each row map holds "label" and "icon", which are bound to R.id.label and R.id.icon in
		// the list layout.
		return new SimpleAdapter(this, listItem.getList(), getListLayout(), new String[] { "label", "icon" }, new int[] { R.id.label, R.id.icon });
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The adapter item is the row map, and its text form is reduced to the label. The label is
		// then matched against the titles in order, so the first branch that matches wins.
		String selected = getSelectedString(this.getListAdapter().getItem(position).toString());

		if (selected.equals(getString(R.string.TITLE_BALANCE))) {
			// Balance sets command 101 and goes straight to the password screen. Several services
			// below follow the same pattern with their own command codes.
			getRequestInfo().Command = 101;
			navigateTo(PasswordActivity.class);
		} else if (selected.equals(getString(R.string.TITLE_CHARGE_PURCHASE))) {
			getRequestInfo().Command = 121;
			navigateTo(EvoucherActivity.class);
		} else if (selected.equals(getString(R.string.TITLE_CHARGE_RFID))) {
			// No command is set here, so the request keeps whatever command it already holds.
			navigateTo(EvoucherRFIDActivity.class);
		} else if (selected.endsWith(getString(R.string.TITLE_GET_TRANSACTIONS))) {
			getRequestInfo().Command = 104;
			getRequestInfo().AddParameter(getRequestInfo().CardAccountType + "");
			navigateTo(PasswordActivity.class);
		} else if (selected.endsWith(getString(R.string.TITLE_LAST_E_VOUCHER_TRANSACTIONS))) {
			// endsWith again: any label ending with this title opens the last e-voucher list with
			// command 99.
			getRequestInfo().Command = 99;
			navigateTo(LastThreeEvoucherCharge.class);
		} else if (selected.equals(getString(R.string.TITLE_BLOCK_CARD))) {
			// Block card and block account share command 114, and release card and release account
			// share 119.
			getRequestInfo().Command = 114;
			navigateTo(PasswordActivity.class);
		} else if (selected.equals(getString(R.string.TITLE_BLOCK_ACCOUNT))) {
			getRequestInfo().Command = 114;
			navigateTo(PasswordActivity.class);
		} else if (selected.equals(getString(R.string.TITLE_RELEASE_CARD))) {
			getRequestInfo().Command = 119;
			navigateTo(PasswordActivity.class);
		} else if (selected.equals(getString(R.string.TITLE_RELEASE_ACCOUNT))) {
			getRequestInfo().Command = 119;
			navigateTo(PasswordActivity.class);
		} else if (selected.equals(getString(R.string.TITLE_SHABA))) {
			getRequestInfo().Command = 98;
			navigateTo(PasswordActivity.class);
		} else if (selected.equals(getString(R.string.TITLE_SUBSIDIES))) {
			getRequestInfo().Command = 97;
			navigateTo(PasswordActivity.class);
		}

		else if (selected.equals(getString(R.string.TITLE_TRANSFER_FUNDU_TO_CARD))) {
			// The transfer entries differ in destinationType: the card entry sets "2", the account
			// entry "1", the SATNA entry "3" and the PAIA entry "4". The SATNA entry uses command
			// 102 instead of 106, and every transfer entry opens TransferMoneyActivity.
			getRequestInfo().destinationType = 2 + "";
			getRequestInfo().Command = 106;
			navigateTo(TransferMoneyActivity.class);
		} else if (selected.equals(getString(R.string.TITLE_TRANSFER_FUNDU_TO_ACCOUNT))) {
			getRequestInfo().destinationType = 1 + "";
			getRequestInfo().Command = 106;
			navigateTo(TransferMoneyActivity.class);

		} else if (selected.equals(getString(R.string.TITLE_FUND_TRANSFER_SATNA))) {
			getRequestInfo().destinationType = 3 + "";
			getRequestInfo().Command = 102;
			navigateTo(TransferMoneyActivity.class);
		} else if (selected.equals(getString(R.string.TITLE_FUND_TRANSFER_PAIA))) {
			getRequestInfo().destinationType = 4 + "";
			getRequestInfo().Command = 106;
			navigateTo(TransferMoneyActivity.class);
		}

		else if (selected.equals(getString(R.string.TITLE_BILL))) {
			// Bills use command 122 only when the request Type is 8, the bank is AGRI and the
			// major version is 4 or more; otherwise they use 103.
			if ((getRequestInfo().Type == 8) && MpcInfo.getBankName().equals(Enumeration.eBankName.AGRI) && (MpcInfo.getVersionMajor() >= 4))
				getRequestInfo().Command = 122;
			else {
				getRequestInfo().Command = 103;
			}
			navigateTo(BillPaymentActivity.class);

		} else if (selected.equals(getString(R.string.TITLE_SEND_TO_MAIL))) {
			getRequestInfo().Command = 113;

			// EmailList receives issendmode "true" in its bundle, with command 113 already set on
			// the request.
			Bundle params = new Bundle();
			params.putString("issendmode", "true");
			navigateTo(EmailList.class, params);
		} else if (selected.equals(getString(R.string.TITLE_PURCHASE))) {
			// Purchase and cheque operations navigate without touching the request.
			navigateTo(PurchaseActivity.class);
		} else if (selected.equals(getString(R.string.TITLE_CHEQUE_OPERATIONS))) {
			navigateTo(ChequeServicesList.class);
		} else if (selected.equals(getString(R.string.TITLE_PAYMENT))) {
			getRequestInfo().Command = 111;
			// Card mode sets paymentType 8 and lists payment cards. Account mode leaves
			// paymentType unchanged and lets the user choose a payment type.
			if (getRequestInfo().isCardMode()) {				
				getRequestInfo().paymentType = 8;
				navigateTo(PaymentsCardsList.class);
			} else {
				navigateTo(ChoosePaymentType.class);
			}
		} else if (selected.equals(getString(R.string.TITLE_CHANGE_ACCOUNT_PASS))) {
			getRequestInfo().Command = 120;
			// The account number is added as a parameter before the change-password screen opens.
			getRequestInfo().AddParameter(getRequestInfo().AccountNumber);
			navigateTo(ChangePasswordActivity.class);
		} else if (selected.equals(getString(R.string.TITLE_GET_INSTALLMENT_STATUS))) {

			getRequestInfo().Command = 118;

			// Installment status adds two parameters in order: the card number and "1" in card
			// mode, or the account number and "2" in account mode. paymentType is set to 8 or 12
			// to match.
			if (getRequestInfo().isCardMode()) {
				getRequestInfo().paymentType = 8;
				getRequestInfo().AddParameter(getRequestInfo().CardNumber);
				getRequestInfo().AddParameter("1");
			} else {
				getRequestInfo().paymentType = 12;
				getRequestInfo().AddParameter(getRequestInfo().AccountNumber);
				getRequestInfo().AddParameter("2");
			}

			navigateTo(PasswordActivity.class);
		}

	}

	public void setRequestinfo() {
		CommandRequestInfo request = getRequestInfo();
		getRequestInfo().CardNumber = request.CardNumber;
		getRequestInfo().CardTitle = request.CardTitle;
		getRequestInfo().Cvv2 = request.Cvv2;
		getRequestInfo().destinationType = request.destinationType;
		getRequestInfo().ExpireDate = request.ExpireDate;
		getRequestInfo().TrackingCode = request.TrackingCode;
		getRequestInfo().AccountNumber = request.AccountNumber;
		getRequestInfo().Informations = request.Informations;
		getRequestInfo().Parameters = request.Parameters;
		getRequestInfo().Alias = request.Alias;
	}

	/**
	 * Resets the per-command fields so that a new selection does not start with the previous
	 * command, parameters, password or tracking code. The card and account numbers are left alone,
	 * since the menu and its branches read them.
	 */
	private void clearRequestInfo() {
		getRequestInfo().Parameters = "";
		getRequestInfo().Command = 0;
		getRequestInfo().Informations = "";
		getRequestInfo().Password = "";
		getRequestInfo().TrackingCode = "";
	}

}
