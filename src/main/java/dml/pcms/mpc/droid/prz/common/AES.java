/*
 * Encrypts bytes or text and decrypts Base64 text, using one key built in the constructor from
 * AESKey. Each call goes through run, which builds a new Cipher, so an AES object holds only the
 * key and calls share no cipher state. decrypt only accepts what encrypt produced with the same
 * key text.
 */
package dml.pcms.mpc.droid.prz.common;

import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with a zero IV; cipher text travels as Base64 text. The key bytes are
 * zero-padded to 16, 24 or 32 bytes (longer keys are cut at 32).
 */
public class AES {
	private SecretKeySpec key;

	public AES(AESKey aesKey) {
		byte[] material = aesKey.Key.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		// Example: a 10-byte key text gives a 16-byte key with six zero bytes after it, 20 bytes
		// give 24, and 40 bytes keep only the first 32.
		int size = material.length <= 16 ? 16 : (material.length <= 24 ? 24 : 32);
		byte[] keyBytes = new byte[size];
		System.arraycopy(material, 0, keyBytes, 0, Math.min(material.length, size));
		key = new SecretKeySpec(keyBytes, "AES");
	}

	private byte[] run(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, key, new IvParameterSpec(new byte[16]));
		return cipher.doFinal(data);
	}

	/**
	 * Returns null when encryption fails.
	 */
	public String encrypt(byte[] data) {
		try {
			return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, data));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Unlike the byte[] overload, this one throws on failure instead of returning null.
	 */
	public String encrypt(String text) throws Exception {
		return Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, text.getBytes("UTF-8")));
	}

	/**
	 * Throws when the text is not valid Base64, or when the padding check fails after decryption,
	 * as it does with a different key.
	 */
	public String decrypt(String base64Text) throws Exception {
		return new String(run(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(base64Text)), "UTF-8");
	}
}
