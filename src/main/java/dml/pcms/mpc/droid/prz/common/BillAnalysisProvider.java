/*
 * Parses a bill's two digit strings, the bill identity number and the amount identity number, by
 * taking fixed-width fields off their right ends. It checks their check digits with a weighted
 * mod-11 sum. The cast methods write the parsed parts into instance fields, and BillType,
 * BillTypeID and the public methods then read those fields, so the bill number must be cast before
 * the type lookups. analysis copies the results into a BillInfo, and IdentityNumberControl reports
 * which check digits fail.
 */
package dml.pcms.mpc.droid.prz.common;

public class BillAnalysisProvider extends BillAnalysisProviderBase {
	/**
	 * Returns 0 when both numbers pass, 1 when both fail, 2 when only the amount number fails, 3
	 * when only the bill number fails, and 4 when either check throws, for example on an empty
	 * string or a non-digit character.
	 */
	public int IdentityNumberControl(String billIdentityNumber, String amountIdentityNumber){
		try{		
			this.strBillIdentityNumber = billIdentityNumber;
			this.strAmountIdentityNumber = amountIdentityNumber;
	
			boolean BillIdentityControl=BillIdentityNumberControl();
			boolean AmountIdentityControl=AmountIdentityNumberControl();
			
			if(!AmountIdentityControl && !BillIdentityControl) {
				return 1;
			} else if(!AmountIdentityControl) {
				return 2;
			} else if(!BillIdentityControl)
				return 3;
			else
				return 0;
	    }
		catch(Exception ex){
			return 4;
		}
	}
	
	public void IdentityNumberCast(String amountIdentityNumber, String billIdentityNumber, int iPeriodNumber, int iYearNumber, int iPriceNumber, String strBillType, long lDocNumber, int billId){
		try{
			this.strBillIdentityNumber = billIdentityNumber;
			this.strAmountIdentityNumber = amountIdentityNumber;
		
			BillIdentityNumberCast(billIdentityNumber);
			AmountIdentityNumberCast(amountIdentityNumber,billIdentityNumber);
			strBillType=BillType();
			billId=BillTypeID();
			iPeriodNumber= periodNumber;
			iYearNumber=yearNumber;
			iPriceNumber=priceNumber;
			lDocNumber=folderNumber;
		}
		catch(Exception ex){
			
		}
	}
	
	private String strAmountIdentityNumber;	
	private String strBillIdentityNumber;
	
	private long controlNumber;		
	private int controlNumber1;
	private int controlNumber2;
	private long folderNumber;
	private long organizationNumber;
	private int periodNumber;	
	private int yearNumber;
	private int priceNumber;
	private int servicenumber;
	
	
	/**
	 * The cast steps swallow their own exceptions, so a malformed number leaves zeros or values
	 * from an earlier call on this instance; only a failure in the later steps returns null.
	 */
	public BillInfo analysis(BillInfo billInfo){
		try{		
			this.strBillIdentityNumber = billInfo.billIdentityNumber;
			this.strAmountIdentityNumber = billInfo.amountIdentityNumber;
	
			BillIdentityNumberCast(billInfo.billIdentityNumber);
			AmountIdentityNumberCast(billInfo.amountIdentityNumber,billInfo.billIdentityNumber);
			
			billInfo.billType = BillType();
			billInfo.billId = BillTypeID();
			billInfo.periodNumber=periodNumber;
			billInfo.yearNumber=yearNumber;
			billInfo.priceNumber=priceNumber;
			billInfo. docNumber =folderNumber;
		}
		catch(Exception ex){
			billInfo = null;
		}
		return billInfo;
	}

	/**
	 * The amount number carries two check digits. Its second-last digit checks all digits before
	 * it. Its last digit checks the bill number followed by the amount number without that last
	 * digit. Fewer than two characters makes substring throw.
	 */
	private boolean AmountIdentityNumberControl(){
		boolean result = false; 
		int amtCtr = strAmountIdentityNumber.length();

		int number=GetControlNumber(strAmountIdentityNumber.substring(0,amtCtr-2));
		if(String.valueOf(number).equals( String.valueOf( strAmountIdentityNumber.charAt(amtCtr-2))))
	    {
			String billNumber = strBillIdentityNumber + strAmountIdentityNumber.substring(0,amtCtr-1);
			int number1=GetControlNumber(billNumber);
			if(String.valueOf(number1).equals( String.valueOf( strAmountIdentityNumber.charAt(amtCtr-1)) ))
				result = true;
	    }
		return result;
	}

	/**
	 * The last digit must equal the check digit of all the digits before it; for "123" that check
	 * is 6, so "1236" passes.
	 */
	private boolean BillIdentityNumberControl(){
		int number=GetControlNumber(strBillIdentityNumber.substring(0,strBillIdentityNumber.length()-1));		
		return String.valueOf(number).equals( String.valueOf(strBillIdentityNumber.charAt(strBillIdentityNumber.length()-1) ));
		
	}

	/**
	 * Weights run 2 to 7 from the rightmost digit and then restart at 2. For "123": 3*2 + 2*3 +
	 * 1*4 = 16, 16 % 11 = 5, result 11 - 5 = 6. Remainders 0 and 1 both give 0, and a non-digit
	 * throws NumberFormatException.
	 */
	private int GetControlNumber(String strControlNumber){
		long sum = 0 ;
		long i = 1;
		
		for(int count =0; count < strControlNumber.length();count++)
		{
			if(i == 7)
			   i = 1;
			i = i+1;
			sum =sum+( Long.parseLong( String.valueOf( strControlNumber.charAt(strControlNumber.length() - ( count + 1) )))  * i);
		}
		sum = sum % 11;
		if(sum == 0 || sum == 1)
		 sum = 0;
		else
		 sum= 11 - sum;

		return (int)sum;
	}

	/**
	 * Service numbers 1 to 5 pick resources "type1" to "type5"; anything else, including the
	 * initial 0, picks "type6".
	 */
	private String BillType(){
		String result="";
		switch(servicenumber)
		{
		  case 1:
		    result = ResourceManager.getResourceName(language, "type1");
		    break;
		  case 2:
		    result = ResourceManager.getResourceName(language, "type2");
		    break;
		  case 3:
			    result = ResourceManager.getResourceName(language, "type3");
			    break;
		  case 4:
			    result = ResourceManager.getResourceName(language, "type4");
			    break;
		  case 5:
			    result = ResourceManager.getResourceName(language, "type5");
			    break;
		  default:
			    result = ResourceManager.getResourceName(language, "type6");
			    break;
		}
		return result;
	}

	/**
	 * Service numbers 1 to 5 map to 7, 2, 5, 3 and 4; anything else maps to 6.
	 */
	private int BillTypeID(){
		int result=0;
		switch(servicenumber)
		{
		  case 1:
		    result = 7;
		    break;
		  case 2:
		    result = 2;
		    break;
		  case 3:
			    result = 5;
			    break;
		  case 4:
			    result = 3;
			    break;
		  case 5:
			    result = 4;
			    break;
		  default:
			    result = 6;
			    break;
		}
		return result;
	}

	/**
	 * Read from the right: check digit, one service digit, three organization digits, and the rest
	 * as folder number. "1234567" gives control 7, service 6, organization 345 and folder 12.
	 */
	private void BillIdentityNumberCast(String billIdentityNumber){
		try{				
			controlNumber = Long.parseLong(String.valueOf(billIdentityNumber.charAt(billIdentityNumber.length()-1)));
			String strfirstSplit= billIdentityNumber.substring(0,billIdentityNumber.length()-1);
				
			servicenumber = Integer.parseInt(String.valueOf(strfirstSplit.charAt(strfirstSplit.length()-1))) ;
	
			String strSecondSplit = String.valueOf(strfirstSplit.substring(0,strfirstSplit.length()-1));
				
				
			organizationNumber = Long.parseLong(strSecondSplit.substring(strSecondSplit.length() - 3));
			folderNumber = Long.parseLong(String.valueOf(strSecondSplit.substring(0,strSecondSplit.length() - 3)));
		}
		catch(Exception ex){
			
		}
	}

	/**
	 * Read from the right: two check digits, two period digits, one year digit, and the rest as
	 * price in thousands. "1234567" gives checks 7 and 6, period 45, year 3 and price 12 * 1000 =
	 * 12000.
	 */
	private void AmountIdentityNumberCast(String amountIdentityNumber, String billIdentityNumber){
		try	{
			strBillIdentityNumber = billIdentityNumber;
			strAmountIdentityNumber = amountIdentityNumber;
	
			controlNumber1 = Integer.parseInt(String.valueOf(amountIdentityNumber.charAt(amountIdentityNumber.length() - 1)));
			String strfirstSplit = amountIdentityNumber.substring(0,amountIdentityNumber.length() - 1);
	
			controlNumber2 = Integer.parseInt(String.valueOf(strfirstSplit.charAt(strfirstSplit.length() - 1)));
			String strSecondSplit = strfirstSplit.substring(0,strfirstSplit.length() - 1);
	
			periodNumber = Integer.parseInt(strSecondSplit.substring(strSecondSplit.length() - 2));
			String strthirdSplit = strSecondSplit.substring(0,strSecondSplit.length() - 2);
	
			yearNumber = Integer.parseInt(String.valueOf(strthirdSplit.charAt(strthirdSplit.length() - 1)));
	
			priceNumber = Integer.parseInt(strthirdSplit.substring(0,strthirdSplit.length() - 1));
			// The int product wraps around once the price digits exceed 2147483.
			priceNumber=priceNumber *1000 ;		
		}
		catch(Exception  ex){
	
		}
	}
}
