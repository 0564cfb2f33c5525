/*
 * Only eFINANCIALACCOUNTType, MobileFramework and ServiceITEM carry conversions or code strings;
 * the other enums are plain constants compared by identity.
 */
package dml.pcms.mpc.droid.prz.common;

/**
 * Holder of the enums shared by the banks, the navigators and the screens.
 */
public class Enumeration {

	public enum eBankName {
		AGRI, MASKAN, EN, POSTBANK
	}

	public enum eSendType {
		SMS, WebService
	}

	public enum eEncrypotionMethod {
		TripleDes, AES, RSA
	}

	public enum eVersionType {
		TEST, PRODUCT
	}

	public enum eWebServiceProtocol {
		HTTP, HTTPS
	}

	/**
	 * Kind of a stored financial item. The byte form is what the database column and the
	 * "financialType" bundle extra hold.
	 */
	public enum eFINANCIALACCOUNTType {
		ACCOUNT, CART;

		public static byte convertToByte(eFINANCIALACCOUNTType type) {
			// CART maps to 1 and ACCOUNT to 0; convert maps 1 back to CART and any other byte, not
			// only 0, to ACCOUNT.
			return (byte) (type == CART ? 1 : 0);
		}

		public static eFINANCIALACCOUNTType convert(byte type) {
			return type == 1 ? CART : ACCOUNT;
		}
	}

	/**
	 * Framework code sent with the check-version command.
	 */
	public enum MobileFramework {
		Android("1");

		private String value;

		MobileFramework(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}

	/**
	 * Services the bank enables for a card or account. The bank sends them as a ';'-separated list
	 * whose items start with these two-character codes.
	 */
	public enum ServiceITEM {
		/**
		 * The codes are explicit strings, so reordering or inserting constants does not change
		 * what is matched. As written, each code is the constant's position counted from 1.
		 */
		BALANCE("01"),
		BILL_PAYMENT("02"),
		BLOCK("03"),
		CHARGE_RFID("04"),
		CHEQUE_BLOCK("05"),
		CHEQUE_CONFRIM_AMOUNT("06"),
		CHEQUE_ISSUE_REPORT("07"),
		CHEQUE_ISSUE_REUQEST("08"),
		CHEQUE_STATUS("09"),
		DEACTIVATE_REGULAR_TRANSFER("10"),
		DIRECT_TOPUP("11"),
		EVOUCHER("12"),
		FUND_TRANSFER_PAIA("13"),
		FUND_TRANSFER_SATNA("14"),
		GET_INSTALLMENT_STATUS("15"),
		GET_TRANSACTIONS("16"),
		IBAN("17"),
		LAST_BILLS("18"),
		LAST_EVOUCHERS("19"),
		LAST_TRANSFERS("20"),
		PAYMENT("21"),
		PURCHASE("22"),
		REGULAR_TRANSFER("23"),
		REGULAR_TRANSFER_VIEW_DETAIL("24"),
		RELEASE("25"),
		SEND_TO_MAIL("26"),
		SUBSIDIES("27"),
		TRANSFER_FUNDU_TO_ACCOUNT("28"),
		TRANSFER_FUNDU_TO_CARD("29"),
		VIEW_REGULAR_TRANSFER("30"),
		VIEW_REGULAR_TRANSFER_STATEMENT("31");

		private String value;

		ServiceITEM(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
