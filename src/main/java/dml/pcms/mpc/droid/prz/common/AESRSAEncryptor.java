/*
 * Returns the leading field of a pipe-delimited message as its tracking code.
 */
package dml.pcms.mpc.droid.prz.common;

public class AESRSAEncryptor {

	public static String GenerateAESKey(){
		return "AES_KEY_PLACEHOLDER";
	}
	
	public static String getTrackingCode(String message){
		// The pipe is escaped because split takes a regex; a message with no pipe comes back
		// whole.
		return message.split("\\|")[0];
	}
	

}
