/*
 * Holds the shared codes and settings of a mobile banking client: command and result codes, TLV
 * tags, separators, menu ids, storage names, the layout of the config string, bank ports and
 * server hosts. Most fields are static final primitives or Strings, which javac inlines as
 * compile-time constants into every class that reads them, so changing a value means recompiling
 * those classes too. Five fields are not final (_IS_WINDOWS_MOBILE, _LOGINFO, _MESSAGE_TYPE_SEND,
 * _BUILD, _WEB_SERVICE_URL) and act as process-wide settings that any code can reassign. The class
 * has no methods and no instance state.
 */
package dml.pcms.mpc.droid.prz.common;

public class   Constants {
	
	/**
	 * Command codes are bytes, so each must stay within -128 to 127. A value of 128 or more would
	 * need a cast, and the cast would wrap it to a negative number.
	 */
	public final static byte _COMMAND_NONE=0; 

	public final static byte _COMMAND_GET_KEY=100; 

	public final static byte _COMMAND_GET_BALANCE=101; 

	public final static byte _COMMAND_SHEBA_CODE=98; 

	public final static byte _COMMAND_TRANSFER_MONEY=102; 

	public final static byte _COMMAND_BILL_PAYMENT=103; 

	public final static byte _COMMAND_GET_INSTALLMENT_INFO=118;
	public final static byte _COMMAND_GET_TRANSACTIONS=104; 

	public final static byte _COMMAND_VALIDATE_CARD=105; 

	public final static byte _COMMAND_AUTHENTICATION_SERVICE=106; 

	public final static byte _COMMAND_PURCHASE=110; 
	
	public final static byte _COMMAND_PURCHASE_VERIFY=109; 

	public final static byte _COMMAND_PAYMENT=112;
	public final static byte _COMMAND_E_VOUCHER=121; 

	
	public final static byte _COMMAND_PAYMENT_VERIFY=111; 

	

	public final static byte _COMMAND_SEND_TO_MAIL=113; 

	public final static byte _COMMAND_BILL_PAYMENT_VERIFY=122; 

	

	public final static byte _COMMAND_UPDATE_BANK_PHONES=107; 

	public final static byte _COMMAND_UPDATE_CONFIGS=108; 
	

	public final static byte _COMMAND_OTHER=10;	

	/**
	 * Both splitters are Strings, unlike the char separators further down. If one is passed to
	 * String.split, note that '|' is a regular-expression operator and has to be escaped, while
	 * '#' is not an operator.
	 */
	public final static String _COMMAND_SPLITTER="|";

	/**
	 * One-byte flags, 1 for credit and 2 for payment.
	 */
	public final static byte _CREDIT=0x01;

	

	

	public final static byte _PAYMENT=0x02; 

	

	public final static byte _COMMAND_BLOCK_CARD=114; 

	

	/**
	 * These codes are Strings, and the same text appears in several groups. For example, "1" is a
	 * card payment, a transfer to an account and a transfer transaction type, so only the field it
	 * came from tells which one is meant.
	 */
	public final static String _PAYMENT_CARD="1"; 

	public final static String _PAYMENT_ACCOUNT="2"; 

	public final static String _TRANSFER_TO_ACCOUNT="1"; 

	public final static String _TRANSFER_TO_CARD="2"; 

	public final static String _TRANSFER_TO_SATNA="3"; 

	public final static String _TRANSFER_TO_PAIA="4"; 

	/**
	 * Transaction type codes are not consecutive (1, 2, 3, 5, 9), so they can't be treated as a
	 * range or used as array indices.
	 */
	public final static String _TRANSACTION_DEPOSIT="3"; 

	public final static String _TRANSACTION_WITHDRAWAL="5";

	public final static String _TRANSACTION_BUY="2"; 

	public final static String _TRANSACTION_TRANSFER_TO="1"; 

	public final static String _TRANSACTION_BILL="9"; 

	public final static byte _COMMAND_CHEQUE_STATUS=92; 

	public final static byte _COMMAND_THREE_LAST_E_VOUCHER=99; 
	public final static byte _COMMAND_CHEQUE_ISSUE_REPORT=93; 

	

	public final static byte _COMMAND_CHEQUE_BLOCK=94; 

	

	public final static byte _COMMAND_CHEQUE_ISSUE_REUQEST=95; 

	

	public final static byte _COMMAND_CHEQUE_CONFRIM_AMOUNT=96; 

	
	public final static byte _COMMAND_SUBCIDE=97;

	public final static byte _COMMAND_MERCHANT_CONFIRM=115;
	public final static byte _COMMAND_CONFIRM=116;
	public final static byte _COMMAND_NOTIFY=117;
	public final static byte _COMMAND_RELEASE_CARD=119;

	public final static byte _COMMAND_CHANGE_PASSWORD=120;

	public final static byte _COMMAND_CHECK_BUILD_VERSION=123;

	public final static byte _COMMAND_E_VOUCHER_RFID=124;
	/**
	 * The command codes now fill every value from 92 through 125, plus 0 and 10. A new command
	 * must use another value, and 126 and 127 are the last ones above that still fit in a byte.
	 */
	public final static byte _COMMAND_E_VOUCHER_RFID_BALANCE=125;
	
	public final static String _ICON="icon";



	public final static String _Label="label";
	
	public final static short _MAC_SIZE= 4; 

	

	/**
	 * Menu ids are ints and have gaps: 15 to 17 are unused between the merchant items (13, 14) and
	 * _MENU_RETURN (18).
	 */
	public final static int _MENU_ADD_CARD= 1; 
	public final static int _MENU_DELETE_CARD= 0; 

	

	public final static int _MENU_ADD_ACCOUNT= 2; 
	public final static int _MENU_DELETE_ACCOUNT= 3; 

	

	public final static int _MENU_EDIT_ACCOUNT= 4; 

	

	public final static int _MENU_EDIT_CARD= 5; 

	

	public final static int _MENU_UPDATE_BANK_NUMBER= 6; 

	
	
	public final static int _MENU_DELETE_EMAIL= 7; 
	public final static int _MENU_EDIT_EMAIL= 8; 

	
	public final static int _MENU_DELETE_FAX= 9; 
	public final static int _MENU_EDIT_FAX= 10; 
	public final static int _MENU_CHANGE_LANGUAGE= 7; 
	
	public final static int _MENU_DELETE_SELECTED= 11; 
	public final static int _MENU_DELETE_ALL= 12; 
	public final static int _MENU_EDIT_MERCHANT= 14; 
	public final static int _MENU_DELETE_MERCHANT= 13; 
	

	

	public final static int _MENU_RETURN= 18; 
	public final static int _MENU_OK= 19;
	
	/**
	 * Result codes come in bands: 10 to 20 are general, 50 to 60 concern cards, 80 to 86 concern
	 * accounts, and 100 and above are the rest. Several values clash with command codes: 0 matches
	 * _COMMAND_NONE, 100 matches _COMMAND_GET_KEY, and 114 and 115 match block-card and
	 * merchant-confirm. A byte is only meaningful together with the field it was read from.
	 */
	public final static byte _REQUEST_RESULT_UNKNOWN=0; 

	public final static byte _REQUEST_RESULT_SUCCESS=10; 
	

	public final static byte _REQUEST_RESULT_FAILD=11; 

	

	public final static byte _REQUEST_RESULT_MOBILE_NOT_REGISTER=12; 
	

	public final static byte _REQUEST_RESULT_INTEGRATION_EXEPTION=13; 
	

	public final static byte _REQUEST_RESULT_EXCEED_TRANSITION_LIMIT=14; 
	

	public final static byte _REQUEST_RESULT_VERSION_MAJOR_MISMATCH=15; 
	

	public final static byte _REQUEST_RESULT_VERSION_MINOR_MISMATCH=16; 
	

	public final static byte _REQUEST_RESULT_MERCHANT_MOBILE_NOT_REGISTER=17; 
	

	public final static byte _REQUEST_RESULT_SERVICE_AUTHOURITY=18; 
	

	public final static byte _REQUEST_RESULT_INAVLID_MERCHANT_ID=19; 
	
	
	public final static byte _REQUEST_RESULT_MOBILE_NOT_ACTIVE=20; 
	
	

	

	public final static byte _REQUEST_RESULT_CARD_NOT_REGISTER=50; 

	

	public final static byte _REQUEST_RESULT_CARD_NOT_ACTIVE=51; 
	

	public final static byte _REQUEST_RESULT_CARD_SERVICE_INACTIVE=52; 
	

	public final static byte _REQUEST_RESULT_CARD_SERVICE_NOT_REGISTER=53; 
	

	public final static byte _REQUEST_RESULT_CARD_REGISTER_TO_ANOTHER_MOBILE=54; 
	

	public final static byte _REQUEST_RESULT_CARD_PASSWORD_NOT_VALID=55; 
	

	public final static byte _REQUEST_RESULT_CARD_MOBILE_NOT_REGISTER=56; 
	

	public final static byte _REQUEST_RESULT_CARD_MERCHANT_DENY=57; 
	

	public final static byte _REQUEST_RESULT_CARD_PURCHASE_SUCCESS=58; 

	public final static byte _REQUEST_RESULT_CARD_CREATED_DUPLICATE=59; 

	public final static byte _REQUEST_RESULT_CARD_IS_BLOCK=60; 
	
	
	
	public final static byte _REQUEST_RESULT_ACCOUNT_NOT_REGISTER=80; 

	

	public final static byte _REQUEST_RESULT_ACCOUNT_NOT_ACTIVE=81; 
	

	public final static byte _REQUEST_RESULT_ACCOUNT_SERVICE_INACTIVE=82; 
	

	public final static byte _REQUEST_RESULT_ACCOUNT_SERVICE_NOT_REGISTER=83; 
	

	public final static byte _REQUEST_RESULT_ACCOUNT_REGISTER_TO_ANOTHER_MOBILE=84; 
	

	public final static byte _REQUEST_RESULT_ACCOUNT_PASSWORD_NOT_VALID=85; 
	

	public final static byte _REQUEST_RESULT_ACCOUNT_MOBILE_NOT_REGISTER=86; 
	
	

	public final static byte _REQUEST_RESULT_NO_RESPONSE=100; 
	
	

	public final static byte _REQUEST_RESULT_EMAIL_NOT_SEND=114;
	
	
	
	/**
	 * Unlike its neighbours, this name has no leading underscore, so any code that refers to it
	 * must use it exactly as written.
	 */
	public final static byte REQUEST_RESULT_EXCEED_TRANSITION_COUNT_LIMIT=115; 

	

	

	/**
	 * These card validation results reuse 100 and 101, the same values as
	 * _REQUEST_RESULT_NO_RESPONSE and two command codes.
	 */
	public final static byte _CARD_VALIDATION_VALID=100; 

	public final static byte _CARD_VALIDATION_INVALID=101; 
	
	
	
	/**
	 * The TLV tags take the nine consecutive one-byte values 0x01 to 0x09.
	 */
	public final static byte _TLV_TAG_HEADER=0x01; 

	public final static byte _TLV_TAG_CARD_NUMBER=0x02; 

	public final static byte _TLV_TAG_COMMAND=0x03; 

	public final static byte _TLV_TAG_CVV2=0x04; 

	public final static byte _TLV_TAG_PASSWORD=0x05; 

	public final static byte _TLV_TAG_EXPIRE_DATE=0x06; 

	public final static byte _TLV_TAG_PARAMETERS=0x07; 

	public final static byte _TLV_TAG_RESPONSE=0x08; 

	public final static byte _TLV_TAG_MAC=0x09; 

	
	
	public final static String _PARAMETER_SPLITTER="#"; 

	// A list response holds items split by '~', each with its values split by ';'
	// (e.g. the charity list "code;title;titleEng;order~...").
	public final static char RESPONSE_ITEM_SEPARATOR='~';
	public final static char RESPONSE_ITEM_VALUES_SEPARATOR=';';

	
	
	/**
	 * Ports are kept as Strings, so they must be parsed before any numeric use. Two of the banks
	 * share the same value.
	 */
	public final static String _KESHAVARZI_PORT_NUMBER="5321"; 
	public final static String _EGHTESAD_NOVIN_PORT_NUMBER="5321"; 
	public final static String _MASKAN_PORT_NUMBER="1235"; 

	

	/**
	 * _GET_KEY_MAX_WAIT is 36 times _WAIT_TIMEOUT (180000 / 5000).
	 */
	public final static int _WAIT_TIMEOUT=5000; 

	

	public final static int _GET_KEY_MAX_WAIT= 180000; 

	
	
	/**
	 * Each record store is identified by its string, so the names must stay distinct.
	 * _RECORD_STORE_MERCHANTS is the only one without the "RS" suffix.
	 */
	public final static String _RECORD_STORE_KEY_INFO="KeyInfoRS"; 

	

	

	public final static String _RECORD_STORE_USER_INFO="UserInfoRS"; 

	

	public final static String _RECORD_STORE_CARDS_INFO="CardsInfoRS"; 

	

	public final static String _RECORD_STORE_ACCOUNTS_INFO="AccountsInfoRS"; 

	
	
	public final static String _RECORD_STORE_PHONE_MODEL="PhoneModelRS"; 

	
	
	public final static String _RECORD_STORE_EMAILS="EmailsRS";

	
	
	public final static String _RECORD_STORE_FAXES="FaxesRS";
	
	
	
	
	public final static String _RECORD_STORE_SMS_CENTER="SmsCenterRS";

	
	
	
	public final static String _RECORD_STORE_MERCHANTS="Merchants";

	public final static String _RECORD_STORE_LOG_INFO="LogInfoRS";

	public final static String _RECORD_STORE_LOG_INFO2="LogInfo2RS";

	

	
	public final static byte _ENCRYPTED=0x01;
	
	
	public final static byte _NOENCRYPTED=0x02;
	
    
	public final static short _HEADER_SIZE=1;
	
	

	public final static String _DEFAULT_PASS="";

   
	public final static byte[] _DEFAULT_KEY = new byte[] {0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};
	
	
	/**
	 * Password length bounds, minimum 4 and maximum 12.
	 */
	public final static short _PASSWORD_MAX_LENGTH=12;
 
	
	public final static short _PASSWORD_MIN_LENGTH=4;
 
	
	public final static short _LOGINFO_MAX_LENGTH=10; 

	
	public final static boolean _SHOW_SELECT_PHONE_MODEL_FORM=false; 

	
	
	/**
	 * This field is not final, so it is a runtime switch that starts as false. Readers see the
	 * current value rather than an inlined copy.
	 */
	public static boolean _IS_WINDOWS_MOBILE=false;

	

	
	public static String _LOGINFO="loginfo";

	
	
	public final static String _VERSION_TYPE_TEST="test";
	
	
	public final static String _VERSION_TYPE_PRODUCT="product";

	
	
	public final static String _MESSAGE_TYPE_SEND_WEB_SERVICE="webService";
	
	
	
	public final static String _MESSAGE_TYPE_SEND_SMS="sms";

	
	
	/**
	 * The send channel starts as the SMS value and can be reassigned to
	 * _MESSAGE_TYPE_SEND_WEB_SERVICE at runtime. Because the field is not final, every read sees
	 * the latest assignment.
	 */
	public static String _MESSAGE_TYPE_SEND=_MESSAGE_TYPE_SEND_SMS;

	

	
	public final static String _BANK_NAME_KESHAVARZI="keshavarzi"; 

	

	public final static String _LANGUAGE_fa_IR="fa_IR"; 

	
	public final static String _LANGUAGE_en_US="en_US"; 

	
	
	public final static String _VERSION_TYPE="product";

	
	
	public final static String _VERSION_MINOR_ABOUT="2"; 
	
	
	public final static char _CONFIGS_SPLITER=';';
	
	
	/**
	 * These are indices into the ';'-separated config string. Splitting _DEFAULT_CONFIGS
	 * "5.1;30000000;1;" gives [0] = "5.1" as the version, [1] = "30000000" as the OTP threshold
	 * and [2] = "1" as the card menus.
	 */
	public final static int _CONFIGS_VERSION=0;
	
	
	public final static int _CONFIGS_OTP_THRESHOLD=1;
	
	
	public final static int _CONFIGS_CARD_MENUS=2;

	// version;otp threshold;card menus
	public final static String _DEFAULT_CONFIGS="5.1;30000000;1;";
	
	
	public final static int _VERSION_HAS_BILL_VERIFY=4; 
	
	 
	public final static int _VERSION_LOAD_DATE_FROM_MPC=5;

	public final static int _VERSION_SEND_DESTINATION_PAYMENT_TYPE=6;
   
	
	public final static String _INT_PRM_PRE_ACTIVITY="PRE_ACTIVITY";
	
	
	public final static String _BANK_NAME="keshavarzi";
	
	
	public final static String _BANK_NAME_MASKAN="maskan";
	
	
	public final static String _BANK_NAME_EGHTESAD_NOVIN="eghtesadnovin";

	public final static String _BANK_NAME_SHAHR="bankshahr";

	

	public final static byte _RESPONSE_VERSION_CHECK_UPDATED=1;

	

	public final static byte _RESPONSE_VERSION_CHECK_GETNEWVERSION=2;

	

	/**
	 * Request type values go up in steps of four: 4, 8, 12.
	 */
	public final static byte _REQUEST_TYPE_GENERAL_INFO=4;
	public final static byte _REQUEST_TYPE_CARD_INFO=8;
	public final static byte _REQUEST_TYPE_ACCOUNT_INFO=12;
	
	/**
	 * _BUILD repeats the digits of _BUILD_VERSION in a separate literal, so changing one does not
	 * change the other.
	 */
	public static String _BUILD = "(Build 20130101120000)";

	public final static String _BUILD_VERSION="20130101120000";
	
	public final static String _WEB_SERVICE_URL_LOCAL="192.168.50.147";
	public final static String _WEB_SERVICE_URL_KESHAVARZI="1.1.1.1";
	public final static String _WEB_SERVICE_URL_MASKAN="203.0.113.12";
	public final static String _WEB_SERVICE_URL_EGHTESAD_NOVIN="203.0.113.158";
	/**
	 * The hosts are bare strings with no scheme or port. _WEB_SERVICE_URL starts as the local host
	 * and can be reassigned at runtime to point at another host.
	 */
	public static String _WEB_SERVICE_URL = _WEB_SERVICE_URL_LOCAL;
	
	public final static String _CARD_PAYMENT_NUMBER = "70";
	/**
	 * Font sizes run 1 to 3, from small to large.
	 */
	public final static int _FONT_SIZE_SMALL = 1;
	public final static int _FONT_SIZE_NORMAL = 2;
	public final static int _FONT_SIZE_LARG = 3;

	public final static String _INT_PRM_REQUEST_INFO = "REQUEST_INFO";

}
