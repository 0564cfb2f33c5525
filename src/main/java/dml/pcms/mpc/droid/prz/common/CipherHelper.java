/*
 * Derives a fixed-size key from the handset's ANDROID_ID and uses it to encrypt or decrypt strings
 * through AES and AESKey. getUniqueKey reads the ID through BankingApp's application context, so
 * that context must exist before either method is called. encryptWithUniqueKey turns the key bytes
 * back into a String for AESKey.Key and picks the direction from its boolean flag.
 */
package dml.pcms.mpc.droid.prz.common;

import android.provider.Settings;

import dml.pcms.mpc.droid.prz.ui.BankingApp;

public class CipherHelper {
	
	public static String DIGEST_ALGORITHM_MD5 = "MD5";
	/**
	 * Length of the key encryptWithUniqueKey requests from getUniqueKey.
	 */
	public static int UNIQUE_KEY_SIZE = 15;
	
	// Static method to get key following something unique for this handset.
	public static byte[] getUniqueKey(int keySize) {
		
		// Fallback key material used when the device has no ID
		byte[] defaultKey = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
				0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
		byte[] uniqueKey;
		String idHex = Helper.byteToHex(defaultKey);

		// Try to get the unique ID of this phone
		String deviceId = Settings.Secure.getString(
				BankingApp.getAppContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);

		// A null or blank ID falls back to the hex text of defaultKey, but for the AGRI bank name
		// null is returned instead, which encryptWithUniqueKey turns into an exception.
		if (deviceId == null || deviceId.trim().equals("")) {
			deviceId = idHex;
			if (MpcInfo.getBankName() == Enumeration.eBankName.AGRI)
				return null;
		}

		// Fill the key
		byte[] did = deviceId.trim().getBytes();
		int deviceIdIndex = 0;
		int l = did.length;
		uniqueKey = new byte[keySize];

		// The ID bytes are repeated cyclically to fill keySize, so an ID "abc" with keySize 5
		// gives the bytes a b c a b, and a longer ID is cut to keySize.
		for (int iter = 0; iter < keySize; iter++) {
			uniqueKey[iter] = did[deviceIdIndex];
			++deviceIdIndex;
			deviceIdIndex = deviceIdIndex % l;
		}
		return uniqueKey;
	}
	
	public static String encryptWithUniqueKey(String plainText, boolean encrypt) throws Exception {
		// Get unique key of this handset
		byte[] key = getUniqueKey(UNIQUE_KEY_SIZE);
		// A null key means no usable device ID under the AGRI rule in getUniqueKey.
		if (key == null){
			throw new Exception("Key is Null");
		}
		
		AESKey aesKey = new AESKey();
		aesKey.Key = new String(key);
		AES aes = new AES(aesKey);
		// true encrypts plainText, false decrypts it with the same key.
		if (encrypt) {
			return aes.encrypt(plainText);
		} else
			return aes.decrypt(plainText);
	}
}
