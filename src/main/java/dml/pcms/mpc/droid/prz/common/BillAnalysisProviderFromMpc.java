/*
 * Fills only billType and billId of a BillInfo from its two-letter serviceNumber code and leaves
 * every other field as passed; no digits are parsed or checked. A null serviceNumber throws inside
 * the lookups, and analysis then returns null.
 */
package dml.pcms.mpc.droid.prz.common;

public class BillAnalysisProviderFromMpc extends BillAnalysisProviderBase {
	public BillInfo analysis(BillInfo billInfo){
		try{
			billInfo.billType = BillType(billInfo.serviceNumber);
			billInfo.billId = BillTypeID(billInfo.serviceNumber);
		}
		catch(Exception ex){
			billInfo = null;
		}
		return billInfo;
	}
	
	/**
	 * Unmatched codes, including the empty default serviceNumber, fall through to "type8".
	 */
	private String BillType(String servicenumber){
		String result = "";
		if(servicenumber.equals("WA"))
			result = ResourceManager.getResourceName(language, "type1");
		else if(servicenumber.equals("EL"))
			result = ResourceManager.getResourceName(language, "type2");
		else if(servicenumber.equals("GA"))
		    result = ResourceManager.getResourceName(language, "type3");
		else if(servicenumber.equals("TC"))
		    result = ResourceManager.getResourceName(language, "type4");
		else if(servicenumber.equals("MC"))
		    result = ResourceManager.getResourceName(language, "type5");
		else if(servicenumber.equals("MN"))
		    result = ResourceManager.getResourceName(language, "type6");
		else if(servicenumber.equals("PL"))
		    result = ResourceManager.getResourceName(language, "type7");
		else
		    result = ResourceManager.getResourceName(language, "type8");
		return result;
	}

	/**
	 * "PL" has no case here, so it maps to 10 like any unmatched code, although BillType gives it
	 * "type7".
	 */
	private int BillTypeID(String servicenumber){
		int result = 0;
		if(servicenumber.equals("WA"))
		    result = 7;
		else if(servicenumber.equals("EL"))
		    result = 2;
		else if(servicenumber.equals("GA"))
		    result = 5;
		else if(servicenumber.equals("TC"))
		    result = 3;
		else if(servicenumber.equals("MC"))
		    result = 4;
		else if(servicenumber.equals("MN"))
		    result = 6;
		else
		    result = 10;
		return result;
	}
}
