/*
 * Per-bank settings and UI hooks: default keys, endpoints, SMS numbers, ports, encryption method
 * and title styling, plus builders for the service list adapter, history filters and service
 * icons. BankSingleton picks one implementation, and callers reach it through getActiveBank.
 */
package dml.pcms.mpc.droid.prz.refactor;

import android.content.Context;

import dml.pcms.mpc.droid.prz.CommandRequestInfo;
import dml.pcms.mpc.droid.prz.common.Enumeration.eEncrypotionMethod;
import dml.pcms.mpc.droid.prz.common.Enumeration.eWebServiceProtocol;
import dml.pcms.mpc.droid.prz.ui.ChooseHistoryFilters$ServiceSpinner;
import dml.pcms.mpc.droid.prz.ui.ListAdapter;

public interface IBank {

    public String getDefaultAESKey();

    public String getDefaultPublicRSAKey();

    public String getDefaultPrivateRSAKey();

    public String getDefaultPublicKey();

    public ListAdapter createAdapterBank(ListAdapter adapter, String serviceList, String device, CommandRequestInfo info, Context con);

    public String getGRPSURL();

    public String getDefaultTripleDesKey();

    public String getSMSProviderTestNumber();

    public String getSMSProviderProductNumber();

    /**
     * Returns the port as text; MpcInfo.getDefaultPort instead parses a Constants value, so the
     * two ports come from separate sources.
     */
    public String getDefaultPort();

    public eEncrypotionMethod getEncryptionMethod();

    public String getDefaultConfig();

    public String getWebServiceURL();

    public eWebServiceProtocol getWebServiceProtocol();

    public String getTripleDesKey(Context context);

    public ChooseHistoryFilters$ServiceSpinner[] createFilterBank(byte key, Context context, String serial);

    public int[] createServicesIcon(CommandRequestInfo info);

    public int getTitleColor();

    public float getTitleFontSize();
}
