/*
 * Supplies a second bank's fixed settings, its card menu and its history filter entries. In card
 * mode createAdapterBank appends a fixed set of rows to the given ListAdapter, a longer set for
 * card numbers that begin with one particular prefix. Outside card mode it appends nothing.
 * createFilterBank builds a CommandRequestInfo of the requested type and passes it with serial to
 * a CommandRequestTranslator, whose command names become the spinner entries. The other overrides
 * return constants, notably HTTP as the web service protocol and a black title at size 20.
 */
package dml.pcms.mpc.droid.prz.refactor;

import android.content.Context;
import android.graphics.Color;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.CommandRequestTranslator;
import dml.pcms.mpc.droid.prz.R;
import dml.pcms.mpc.droid.prz.common.Enumeration.eEncrypotionMethod;
import dml.pcms.mpc.droid.prz.common.Enumeration.eVersionType;
import dml.pcms.mpc.droid.prz.common.Enumeration.eWebServiceProtocol;
import dml.pcms.mpc.droid.prz.common.Helper;
import dml.pcms.mpc.droid.prz.common.MpcInfo;
import dml.pcms.mpc.droid.prz.common.ResourceManager;
import dml.pcms.mpc.droid.prz.ui.ChooseHistoryFilters$ServiceSpinner;
import dml.pcms.mpc.droid.prz.ui.ListAdapter;

public class PostBank extends Bank implements IBank {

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
     * serviceList and device are never read: the rows depend only on card mode and the card number
     * prefix. Outside card mode the adapter comes back unchanged.
     */
    @Override
    public ListAdapter createAdapterBank(ListAdapter adapter, String serviceList, String device, CommandRequestInfo info, Context con) {
        if (info.isCardMode()) {
            // Card numbers with this prefix get eight rows, including transfer to card,
            // transactions and block card; every other card gets five. CardNumber must be non-null
            // here, or startsWith throws.
            if (info.CardNumber.startsWith("627760")) {
                adapter.addImageValue(R.drawable.a33cardamount, con.getString(R.string.menu_items_Balance));
                adapter.addImageValue(R.drawable.a33transfercard, con.getString(R.string.menu_items_TransferToCard));
                adapter.addImageValue(R.drawable.a33sharemail, con.getString(R.string.menu_items_BillPayment));
                adapter.addImageValue(R.drawable.a33pecode, con.getString(R.string.menu_items_Evoucher));
                adapter.addImageValue(R.drawable.a33topup, con.getString(R.string.menu_items_EnterpriseTopup));
                adapter.addImageValue(R.drawable.a33checkpaymentgray, con.getString(R.string.menu_items_Transactions));
                adapter.addImageValue(R.drawable.a33removegray, con.getString(R.string.menu_items_BlockCard));
                adapter.addImageValue(R.drawable.a33record, con.getString(R.string.menu_items_ChangePassword));
            }
            else {
                // The rows above minus transfer to card, transactions and block card, in the same
                // relative order and still ending with change password.
                adapter.addImageValue(R.drawable.a33cardamount,con.getString(R.string.menu_items_Balance));
                adapter.addImageValue(R.drawable.a33sharemail,con.getString(R.string.menu_items_BillPayment));
                adapter.addImageValue(R.drawable.a33pecode,con.getString(R.string.menu_items_Evoucher));
                adapter.addImageValue(R.drawable.a33topup, con.getString(R.string.menu_items_EnterpriseTopup));
                adapter.addImageValue(R.drawable.a33record,con.getString(R.string.menu_items_ChangePassword));
            }

        }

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
        // HTTP here, whereas MaskanBank uses HTTPS.
        return eWebServiceProtocol.HTTP;
    }


    @Override
    public String getTripleDesKey(Context context) {
        return Helper.byteToHex(new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00});
    }

    @Override
    public ChooseHistoryFilters$ServiceSpinner[] createFilterBank(byte key, Context context, String serial) {
        // The services of the card (8) or account (12) menu, else of both. Each entry filters the
        // history by its command name (serial is the language); the first, "all", carries the
        // name of command 0, which turns that filter off.
        byte[] commands = key == 8 ? new byte[] { 101, 102, 103, 121, 99, 114 } : key == 12
                ? new byte[] { 101, 102, 103, 104, 120 } : new byte[] { 100, 105, 101, 102, 103, 104, 121, 99, 120 };
        // Only Type is set on this new info before it goes to the translator together with serial.
        CommandRequestInfo info = new CommandRequestInfo();
        info.Type = key;
        CommandRequestTranslator translator = new CommandRequestTranslator(info, serial);
        // One slot more than the command list for the leading "all" entry. For example, key 8
        // gives six commands and a seven-entry array.
        ChooseHistoryFilters$ServiceSpinner[] items = new ChooseHistoryFilters$ServiceSpinner[commands.length + 1];
        items[0] = new ChooseHistoryFilters$ServiceSpinner(ResourceManager.getResourceName(serial, "all"), R.drawable.all,
                translator.getCommandName((byte) 0));
        for (int i = 0; i < commands.length; i++) {
            // Each command entry uses its translated name as both label and filter value, with the
            // generic history icon. Only the first entry has a label resolved separately and its
            // own icon.
            String name = translator.getCommandName(commands[i]);
            items[i + 1] = new ChooseHistoryFilters$ServiceSpinner(name, R.drawable.history, name);
        }
        return items;
    }

    @Override
    public int[] createServicesIcon(CommandRequestInfo info) {
        return null;
    }

    @Override
    public int getTitleColor() {
        // Black title text, where MaskanBank uses white at the same size.
        return Color.BLACK;
    }

    @Override
    public float getTitleFontSize() {
        return 20;
    }
}
