/*
 * Supplies one bank's fixed settings and builds its service menu. createAdapterBank splits a
 * semicolon-separated list of service codes and turns each entry's two-character prefix into a
 * local flag. It then appends icon and label rows to the caller's ListAdapter in an order fixed by
 * the code. The card or account menu is picked from info, and one of three layouts is picked from
 * device. The other overrides return constants, such as the TripleDes encryption method, the HTTPS
 * web service protocol and a white title at size 20. The flags live in locals, so a call shares
 * nothing with the next one; its only effect is the rows it appends.
 */
package dml.pcms.mpc.droid.prz.refactor;

import android.content.Context;
import android.graphics.Color;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.common.Enumeration.ServiceITEM;
import dml.pcms.mpc.droid.prz.common.Enumeration.eEncrypotionMethod;
import dml.pcms.mpc.droid.prz.common.Enumeration.eVersionType;
import dml.pcms.mpc.droid.prz.common.Enumeration.eWebServiceProtocol;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.ui.ChooseHistoryFilters$ServiceSpinner;
import dml.pcms.mpc.droid.prz.ui.ListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each override either returns a constant or, for createAdapterBank, derives the menu from its
 * arguments alone.
 */
public class MaskanBank extends Bank implements IBank {
    ArrayList<HashMap<String, Object>> bankRows = new ArrayList<HashMap<String, Object>>();
    HashMap<String, Object> bankRow = new HashMap<String, Object>();

    @Override
    public String getDefaultAESKey() {
        return "";
    }

    @Override
    public String getDefaultPublicRSAKey() {
        return "";
    }

    @Override
    public String getDefaultPrivateRSAKey() {
        return "";
    }

    @Override
    public String getDefaultPublicKey() {
        return "";
    }

    /**
     * Appends rows to adapter and returns that same instance, so rows a caller added earlier stay
     * ahead of these. serviceList, device and con are used directly through equals and getString,
     * so a null in any of them ends in a NullPointerException. Only whether a code is present
     * matters: the order of codes in serviceList never changes the order of the rows.
     */
    @Override
    public ListAdapter createAdapterBank(ListAdapter adapter, String serviceList, String device, CommandRequestInfo info, Context con) {
        // Card mode and account mode check different code sets and build different menus. The two
        // halves share no flags, so a code is honoured only if the half chosen here looks for it.
        if (info.isCardMode()) {
            // One flag per recognised service. Each starts false, so a service absent from
            // serviceList adds no row, and a repeated code just sets the same flag again.
            boolean BillPayment = false;
            boolean Evoucher = false;
            boolean TransferToCard = false;
            boolean SendToMail = false;
            boolean Balance = false;
            boolean Trans = false;
            boolean Release = false;
            boolean InstallmentState = false;
            boolean Payment = false;
            boolean BlockCard = false;
            boolean Purchase = false;
            boolean ChargeRFID = false;
            boolean DirectTopup = false;
            boolean LastBills = false;
            boolean LastTransfers = false;
            boolean LastEvoucher = false;

            // An empty list skips parsing and leaves every flag false. Only the rows added
            // unconditionally below then appear: payment password, record and account change.
            if (!serviceList.equals("")) {
                // split drops trailing empty strings, so "xx;yy;" yields two entries. An empty
                // entry in the middle, as in "xx;;yy", is kept and then fails at substring.
                String[] service = serviceList.split(";");
                String key;
                for (int index = 0; index < service.length; index++) {
                    // Only the first two characters identify a service, so the rest of an entry is
                    // ignored. An entry shorter than two characters makes substring throw
                    // StringIndexOutOfBoundsException, which aborts the whole call with no rows
                    // added.
                    key = service[index].substring(0, 2);
                    // The else-if chain stops at the first ServiceITEM value that matches, and a
                    // prefix that matches none is skipped without error.
                    if (key.equals(ServiceITEM.BILL_PAYMENT.getValue()))
                        BillPayment = true;
                    else if (key.equals(ServiceITEM.EVOUCHER.getValue()))
                        Evoucher = true;
                    else if (key.equals(ServiceITEM.TRANSFER_FUNDU_TO_CARD.getValue()))
                        TransferToCard = true;
                    else if (key.equals(ServiceITEM.SEND_TO_MAIL.getValue()))
                        SendToMail = true;
                    else if (key.equals(ServiceITEM.BALANCE.getValue()))
                        Balance = true;
                    else if (key.equals(ServiceITEM.GET_TRANSACTIONS.getValue()))
                        Trans = true;
                    else if (key.equals(ServiceITEM.RELEASE.getValue()))
                        Release = true;
                    else if (key.equals(ServiceITEM.GET_INSTALLMENT_STATUS.getValue()))
                        InstallmentState = true;
                    else if (key.equals(ServiceITEM.PAYMENT.getValue()))
                        Payment = true;
                    else if (key.equals(ServiceITEM.BLOCK.getValue()))
                        BlockCard = true;
                    else if (key.equals(ServiceITEM.CHARGE_RFID.getValue()))
                        ChargeRFID = true;
                    else if (key.equals(ServiceITEM.PURCHASE.getValue()))
                        Purchase = true;
                    else if (key.equals(ServiceITEM.DIRECT_TOPUP.getValue()))
                        DirectTopup = true;
                    else if (key.equals(ServiceITEM.LAST_BILLS.getValue()))
                        LastBills = true;
                    else if (key.equals(ServiceITEM.LAST_TRANSFERS.getValue()))
                        LastTransfers = true;
                    else if (key.equals(ServiceITEM.LAST_EVOUCHERS.getValue()))
                        LastEvoucher = true;
                }
            }

            // device picks the layout. "2" and "3" give short menus with no transfer, bill,
            // e-voucher, payment or report rows. Any other value, including an unexpected one,
            // falls through to the full menu in the last branch.
            if (device.equals("2")) {
                if (InstallmentState)
                    adapter.addImageValue(R.drawable.a33memberpaymentsummarygray, con.getString(R.string.services_installment_state));
                if (Trans)
                    adapter.addImageValue(R.drawable.a33memberpaymentsummarygray, con.getString(R.string.menu_items_Transactions));
                if (SendToMail)
                    adapter.addImageValue(R.drawable.a33mailgray, con.getString(R.string.menu_items_sendToMail));
                // These two rows are added whatever the service list holds. They sit between the
                // optional rows above and the block-card row below.
                adapter.addImageValue(R.drawable.a33viewschargereguestgray, con.getString(R.string.change_payment_password));
                adapter.addImageValue(R.drawable.a33maableghi, con.getString(R.string.change_record));

                if (BlockCard)
                    adapter.addImageValue(R.drawable.a33removegray, con.getString(R.string.menu_items_BlockCard));

                // Change account closes the card menu in every layout.
                adapter.addImageValue(R.drawable.a33record, con.getString(R.string.menu_items_ChangeAccount));
            } else if (device.equals("3")) {
                // Same as layout "2" except that Balance, when enabled, leads the list, and the
                // transactions row uses a different icon.
                if (Balance)
                    adapter.addImageValue(R.drawable.a33cardamount, con.getString(R.string.menu_items_Balance));
                if (InstallmentState)
                    adapter.addImageValue(R.drawable.a33memberpaymentsummarygray, con.getString(R.string.services_installment_state));
                if (Trans)
                    adapter.addImageValue(R.drawable.a33checkpaymentgray, con.getString(R.string.menu_items_Transactions));
                if (SendToMail)
                    adapter.addImageValue(R.drawable.a33mailgray, con.getString(R.string.menu_items_sendToMail));
                adapter.addImageValue(R.drawable.a33viewschargereguestgray, con.getString(R.string.change_payment_password));
                adapter.addImageValue(R.drawable.a33maableghi, con.getString(R.string.change_record));
                if (BlockCard)
                    adapter.addImageValue(R.drawable.a33removegray, con.getString(R.string.menu_items_BlockCard));

                adapter.addImageValue(R.drawable.a33record, con.getString(R.string.menu_items_ChangeAccount));
            } else {
                // Full card menu: each service row follows its flag in this fixed order, and the
                // always-present settings rows come after them.
                if (Balance)
                    adapter.addImageValue(R.drawable.a33cardamount, con.getString(R.string.menu_items_Balance));
                // Transfer to card, bill payment, e-voucher, RFID charge, purchase and payment
                // rows appear only in this layout.
                if (TransferToCard)
                    adapter.addImageValue(R.drawable.a33transfercard, con.getString(R.string.menu_items_TransferToCard));
                if (BillPayment)
                    adapter.addImageValue(R.drawable.a33sharemail, con.getString(R.string.menu_items_BillPayment));
                if (Evoucher)
                    adapter.addImageValue(R.drawable.a33pecode, con.getString(R.string.menu_items_Evoucher));
                if (ChargeRFID)
                    adapter.addImageValue(R.drawable.a33rf, con.getString(R.string.services_ChargeRFID));
                // Purchase reuses the bill-payment icon, so the two rows differ only by label.
                if (Purchase)
                    adapter.addImageValue(R.drawable.a33sharemail, con.getString(R.string.menu_items_purchase));
                if (Payment)
                    adapter.addImageValue(R.drawable.a33shop, con.getString(R.string.menu_items_Payment));
                // One report row stands for five services. It appears if any of send-to-mail,
                // transactions, last bills, last transfers or last e-vouchers is enabled, and only
                // once even when all five are. For example, a list that enables just last bills
                // still yields this row.
                if (SendToMail || Trans || LastBills || LastTransfers || LastEvoucher)
                    adapter.addImageValue(R.drawable.a33store, con.getString(R.string.reports_items_report));
                // Direct top-up follows the report row, so with both enabled the report sits
                // between payment and top-up.
                if (DirectTopup)
                    adapter.addImageValue(R.drawable.a33topup, con.getString(R.string.menu_items_EnterpriseTopup));


                // The settings rows are unconditional here too, so even an empty service list
                // leaves this layout with three rows.
                adapter.addImageValue(R.drawable.a33viewschargereguestgray, con.getString(R.string.change_payment_password));
                adapter.addImageValue(R.drawable.a33maableghi, con.getString(R.string.change_record));

                // Block card sits after the two settings rows and before change account in every
                // card layout.
                if (BlockCard)
                    adapter.addImageValue(R.drawable.a33removegray, con.getString(R.string.menu_items_BlockCard));

                adapter.addImageValue(R.drawable.a33record, con.getString(R.string.menu_items_ChangeAccount));
            }
        } else {
            // Account mode adds IBAN, account transfer, PAIA, SATNA, cheque and regular-transfer
            // services. It does not check the card-only codes such as block card, purchase and
            // RFID charge, so those are ignored here.
            boolean IBAN = false;
            boolean BillPayment = false;
            boolean Evoucher = false;
            boolean TransferToAccount = false;
            boolean PAIA = false;
            boolean SATNA = false;
            boolean Release = false;
            boolean SendToMail = false;
            boolean Balance = false;
            boolean GetTransaction = false;
            boolean InstallmentState = false;
            boolean Payment = false;
            boolean ChequeConfirmAmount = false;
            boolean ChequeIssueReuqest = false;
            boolean ChequeIssueReport = false;
            boolean BlockCheque = false;
            boolean ChequeStatus = false;
            boolean DirectTopup = false;
            boolean LastBills = false;
            boolean LastTransfers = false;
            boolean LastEvoucher = false;
            boolean RegularTransfer = false;

            // Parsed by the same rules as the card list: semicolon split, two-character prefix,
            // unknown prefixes ignored. An entry shorter than two characters throws here as well.
            if (!serviceList.equals("")) {
                String[] service = serviceList.split(";");
                String key;
                for (int index = 0; index < service.length; index++) {
                    key = service[index].substring(0, 2);
                    // The five regular-transfer codes at the end of this chain all collapse into
                    // one RegularTransfer flag. Any one of them therefore produces the single
                    // regular-transfer row.
                    if (key.equals(ServiceITEM.BILL_PAYMENT.getValue()))
                        BillPayment = true;
                    else if (key.equals(ServiceITEM.IBAN.getValue()))
                        IBAN = true;
                    else if (key.equals(ServiceITEM.EVOUCHER.getValue()))
                        Evoucher = true;
                    else if (key.equals(ServiceITEM.TRANSFER_FUNDU_TO_ACCOUNT.getValue()))
                        TransferToAccount = true;
                    else if (key.equals(ServiceITEM.FUND_TRANSFER_PAIA.getValue()))
                        PAIA = true;
                    else if (key.equals(ServiceITEM.FUND_TRANSFER_SATNA.getValue()))
                        SATNA = true;
                    else if (key.equals(ServiceITEM.SEND_TO_MAIL.getValue()))
                        SendToMail = true;
                    else if (key.equals(ServiceITEM.BALANCE.getValue()))
                        Balance = true;
                    else if (key.equals(ServiceITEM.SUBSIDIES.getValue())) {
                        // subsidies have no menu entry
                    }
                    else if (key.equals(ServiceITEM.GET_TRANSACTIONS.getValue()))
                        GetTransaction = true;
                    else if (key.equals(ServiceITEM.DIRECT_TOPUP.getValue()))
                        DirectTopup = true;
                    else if (key.equals(ServiceITEM.LAST_BILLS.getValue()))
                        LastBills = true;
                    else if (key.equals(ServiceITEM.LAST_TRANSFERS.getValue()))
                        LastTransfers = true;
                    else if (key.equals(ServiceITEM.LAST_EVOUCHERS.getValue()))
                        LastEvoucher = true;
                    else if (key.equals(ServiceITEM.RELEASE.getValue()))
                        Release = true;
                    else if (key.equals(ServiceITEM.GET_INSTALLMENT_STATUS.getValue()))
                        InstallmentState = true;
                    else if (key.equals(ServiceITEM.PAYMENT.getValue()))
                        Payment = true;
                    else if (key.equals(ServiceITEM.CHEQUE_CONFRIM_AMOUNT.getValue()))
                        ChequeConfirmAmount = true;
                    else if (key.equals(ServiceITEM.CHEQUE_ISSUE_REUQEST.getValue()))
                        ChequeIssueReuqest = true;
                    else if (key.equals(ServiceITEM.CHEQUE_ISSUE_REPORT.getValue()))
                        ChequeIssueReport = true;
                    else if (key.equals(ServiceITEM.CHEQUE_BLOCK.getValue()))
                        BlockCheque = true;
                    else if (key.equals(ServiceITEM.CHEQUE_STATUS.getValue()))
                        ChequeStatus = true;
                    else if (key.equals(ServiceITEM.REGULAR_TRANSFER.getValue())
                            || key.equals(ServiceITEM.VIEW_REGULAR_TRANSFER.getValue())
                            || key.equals(ServiceITEM.VIEW_REGULAR_TRANSFER_STATEMENT.getValue())
                            || key.equals(ServiceITEM.DEACTIVATE_REGULAR_TRANSFER.getValue())
                            || key.equals(ServiceITEM.REGULAR_TRANSFER_VIEW_DETAIL.getValue()))
                        RegularTransfer = true;

                }
            }

            // Account layouts "2" and "3" show only installment, transactions, mail and IBAN rows
            // plus the four settings rows. Any other device value gets the full account menu.
            if (device.equals("2")) {
                if (InstallmentState)
                    adapter.addImageValue(R.drawable.a33memberpaymentsummarygray, con.getString(R.string.services_installment_state));
                if (GetTransaction)
                    adapter.addImageValue(R.drawable.a33checkpaymentgray, con.getString(R.string.menu_items_Transactions));
                if (SendToMail)
                    adapter.addImageValue(R.drawable.a33mailgray, con.getString(R.string.menu_items_sendToMail));
                if (IBAN)
                    adapter.addImageValue(R.drawable.a33ibangray, con.getString(R.string.title_activity_iban));
                // The four account settings rows (bank, payment password, account record, account)
                // are added unconditionally and in this order in every account layout, so they
                // always close the menu.
                adapter.addImageValue(R.drawable.a33bank, con.getString(R.string.change_bank));
                adapter.addImageValue(R.drawable.a33viewschargereguestgray, con.getString(R.string.change_payment_password));
                adapter.addImageValue(R.drawable.a33maableghi, con.getString(R.string.change_account_record));
                adapter.addImageValue(R.drawable.a33record, con.getString(R.string.change_account));
            } else if (device.equals("3")) {
                // Differs from layout "2" only by the leading Balance row when that service is
                // enabled.
                if (Balance)
                    adapter.addImageValue(R.drawable.a33cardamount, con.getString(R.string.menu_items_Balance));
                if (InstallmentState)
                    adapter.addImageValue(R.drawable.a33memberpaymentsummarygray, con.getString(R.string.services_installment_state));
                if (GetTransaction)
                    adapter.addImageValue(R.drawable.a33checkpaymentgray, con.getString(R.string.menu_items_Transactions));
                if (SendToMail)
                    adapter.addImageValue(R.drawable.a33mailgray, con.getString(R.string.menu_items_sendToMail));
                if (IBAN)
                    adapter.addImageValue(R.drawable.a33ibangray, con.getString(R.string.title_activity_iban));

                adapter.addImageValue(R.drawable.a33bank, con.getString(R.string.change_bank));
                adapter.addImageValue(R.drawable.a33viewschargereguestgray, con.getString(R.string.change_payment_password));
                adapter.addImageValue(R.drawable.a33maableghi, con.getString(R.string.change_account_record));
                adapter.addImageValue(R.drawable.a33record, con.getString(R.string.change_account));
            } else {
                // Full account menu: transfer rows come first, then payments, cheque, IBAN, report
                // and top-up, then the settings rows.
                if (Balance)
                    adapter.addImageValue(R.drawable.a33cardamount, con.getString(R.string.menu_items_Balance));

                if (TransferToAccount)
                    adapter.addImageValue(R.drawable.a33transfercard, con.getString(R.string.menu_items_ToAccount));
                // SATNA is listed before PAIA here, although the parse chain checks PAIA first;
                // only the order of these calls sets the row order.
                if (SATNA)
                    adapter.addImageValue(R.drawable.a33reyal, con.getString(R.string.menu_items_SATNA));
                if (PAIA)
                    adapter.addImageValue(R.drawable.a33dollar, con.getString(R.string.menu_items_PAIA));
                if (RegularTransfer)
                    adapter.addImageValue(R.drawable.a33repeatgreen, con.getString(R.string.regular_transfer_service_title));

                if (BillPayment)
                    adapter.addImageValue(R.drawable.a33sharemail, con.getString(R.string.menu_items_BillPayment));
                if (Evoucher)
                    adapter.addImageValue(R.drawable.a33pecode, con.getString(R.string.menu_items_Evoucher));
                if (Payment)
                    adapter.addImageValue(R.drawable.a33shop, con.getString(R.string.menu_items_Payment));

                // One cheque row covers five cheque services. A list that enables only cheque
                // status still adds it, and enabling all five still adds it once.
                if (BlockCheque || ChequeIssueReport || ChequeConfirmAmount || ChequeIssueReuqest || ChequeStatus)
                    adapter.addImageValue(R.drawable.a33check, con.getString(R.string.menu_items_Cheque));

                // In the full layout IBAN comes after the cheque row, whereas the short layouts
                // put it just before the settings rows.
                if (IBAN)
                    adapter.addImageValue(R.drawable.a33ibangray, con.getString(R.string.title_activity_iban));

                // Same five-way rule as the card report row, with GetTransaction standing in for
                // the card-mode transactions flag.
                if (SendToMail || GetTransaction || LastBills || LastTransfers || LastEvoucher)
                    adapter.addImageValue(R.drawable.a33store, con.getString(R.string.reports_items_report));
                if (DirectTopup)
                    adapter.addImageValue(R.drawable.a33topup, con.getString(R.string.menu_items_EnterpriseTopup));

                adapter.addImageValue(R.drawable.a33bank, con.getString(R.string.change_bank));
                adapter.addImageValue(R.drawable.a33viewschargereguestgray, con.getString(R.string.change_payment_password));
                adapter.addImageValue(R.drawable.a33maableghi, con.getString(R.string.change_account_record));
                adapter.addImageValue(R.drawable.a33record, con.getString(R.string.change_account));
            }
        }

        // Both modes end here. The returned value is the argument itself with rows appended, never
        // a new instance.
        return adapter;
    }

    @Override
    public String getGRPSURL() {
        if (MpcInfo.getVersionType() == eVersionType.TEST)
            return "";

        return "";
    }

    @Override
    public String getDefaultTripleDesKey() {
        return Helper.byteToHex(new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00});
    }

    @Override
    public String getSMSProviderTestNumber() {
        return "";
    }

    @Override
    public String getSMSProviderProductNumber() {
        return "";
    }

    @Override
    public String getDefaultPort() {
        return "";
    }

    @Override
    public eEncrypotionMethod getEncryptionMethod() {
        // A fixed constant, whatever the configuration.
        return eEncrypotionMethod.TripleDes;
    }

    @Override
    public String getDefaultConfig() {
        return "";
    }

    @Override
    public String getWebServiceURL() {
        return "";
    }

    @Override
    public eWebServiceProtocol getWebServiceProtocol() {
        // HTTPS for this bank; PostBank returns HTTP.
        return eWebServiceProtocol.HTTPS;
    }

    @Override
    public String getTripleDesKey(Context context) {
        return Helper.byteToHex(new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00});
    }

    @Override
    public ChooseHistoryFilters$ServiceSpinner[] createFilterBank(byte key, Context context, String serial) {
        return null;
    }

    @Override
    public int[] createServicesIcon(CommandRequestInfo info) {
        return null;
    }

    @Override
    public int getTitleColor() {
        // White title text, where PostBank uses black at the same size of 20.
        return Color.WHITE;
    }

    @Override
    public float getTitleFontSize() {
        return 20;
    }
}
