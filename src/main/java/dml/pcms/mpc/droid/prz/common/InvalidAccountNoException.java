/*
 * Exception for account numbers that break formatting rules, with shared separators and ready-made
 * detail messages.
 */
package dml.pcms.mpc.droid.prz.common;

public class InvalidAccountNoException extends Exception {

	public static final String ACCOUNT_AND_BRANCH_PARTS_SEPARATOR = "#";
	public static final String COMMON_ACCOUNT_SEPARATOR = "-";
	public static final String IRAN_COUNTRY_CODE = "IR";
	
	public static final String INVALID_ENBANK_ACCOUNT_NO_MESSAGE =
			"Eghtesad Novin Bank's accounts should have four parts separated by '" + COMMON_ACCOUNT_SEPARATOR + "'";
	
	public static final String INVALID_ACCOUNT_NO_MESSAGE =
			"Given account no. is not valid according to formatting rules described by Central Bank.";
	
	/**
	 * Built from ACCOUNT_AND_BRANCH_PARTS_SEPARATOR, so input like "account#branch" is the
	 * expected shape.
	 */
	public static final String EXPECTED_CUSTOM_ACCOUNT_NO_MESSAGE = 
			"Input account no. is expected to have two parts, real account no. and branch code separated by '" +
			    ACCOUNT_AND_BRANCH_PARTS_SEPARATOR + "' symbol.";

	
	public InvalidAccountNoException(String detailedMessage){
		super(detailedMessage);
	}
}
