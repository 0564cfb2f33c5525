/*
 * Holds one bill's identity numbers and the fields parsed from them. The constructor is private,
 * so objects are made through Create. Create picks a provider by type through
 * BillAnalysisProviderFactory, sets its language, and returns the analysed object, or null when
 * analysis fails.
 */
package dml.pcms.mpc.droid.prz.common;

public class BillInfo {

	public String amountIdentityNumber = "";	
	public String billIdentityNumber = "";
	public String billMessage = "";
	public int periodNumber = 0;
	public int yearNumber = 0;
	public int priceNumber = 0;
	public String billType = "";
	public String serviceNumber = "";
	public long docNumber = 0;
	public int billId = 0;
	
	private BillInfo(String amountIdentityNumber, String billIdentityNumber){
		this.amountIdentityNumber = amountIdentityNumber;
		this.billIdentityNumber = billIdentityNumber;
	}
	
	public static BillInfo Create(String amountIdentityNumber, String billIdentityNumber, String language, byte type){
		BillInfo billInfo = new BillInfo(amountIdentityNumber, billIdentityNumber);
		BillAnalysisProviderBase billAnalys = 
				BillAnalysisProviderFactory.getBillAnalysisProvider(type);
		billAnalys.language = language;
		return billAnalys.analysis(billInfo);
	}
	
	/**
	 * Also stores serviceNumber, which only BillAnalysisProviderFromMpc reads; the other provider
	 * ignores it.
	 */
	public static BillInfo Create(String amountIdentityNumber, 
			String billIdentityNumber, String language, String serviceNumber,
				byte type){
		BillInfo billInfo = new BillInfo(amountIdentityNumber, billIdentityNumber);
		billInfo.serviceNumber = serviceNumber;
		
		BillAnalysisProviderBase billAnalys = 
				BillAnalysisProviderFactory.getBillAnalysisProvider(type);
		billAnalys.language = language;
		return billAnalys.analysis(billInfo);
	}
}
