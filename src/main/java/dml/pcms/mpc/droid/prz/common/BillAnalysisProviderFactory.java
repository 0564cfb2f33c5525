/*
 * Chooses BillAnalysisProviderFromMpc only for bank AGRI with major version at least 4 and type 8;
 * otherwise BillAnalysisProvider.
 */
package dml.pcms.mpc.droid.prz.common;

public class BillAnalysisProviderFactory {

	public static BillAnalysisProviderBase getBillAnalysisProvider(
								byte type){
		
		if (MpcInfo.getBankName().equals(Enumeration.eBankName.AGRI) &&
								MpcInfo.getVersionMajor() >= 4 &&
								type == 8)
			return new BillAnalysisProviderFromMpc();
		else
			return new BillAnalysisProvider();
	}
}
