/*
 * Static helpers with no shared state: Triple-DES encryption and MAC with hex keys, Base64 and hex
 * conversion, MD5, digit and number formatting, and mod-11 check digits for bill and payment ids.
 * getTripleDesKey builds the 24-byte key that both EncryptMessage and CreateEncMac use. CheckSum
 * recomputes a MAC through CreateEncMac and compares it.
 */
package dml.pcms.mpc.droid.prz.common;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Frame crypto (Triple-DES, MAC, Base64, hex) and text helpers. Apart from encodeToBase64, no
 * method throws a checked exception; a crypto failure gives null.
 */
public class Helper {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	public static String byteToHex(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			// The & 0x0F after the shift drops the sign bits of a negative byte, so 0xA5 gives
			// "A5" rather than a negative index.
			sb.append(HEX[(data[i] >> 4) & 0x0F]);
			sb.append(HEX[data[i] & 0x0F]);
		}
		return sb.toString();
	}

	public static byte[] hexToByte(String hex) {
		// Two characters make one byte; with an odd length the last character is ignored.
		byte[] result = new byte[hex.length() / 2];
		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4) | Character.digit(hex.charAt(2 * i + 1), 16));
		}
		return result;
	}

	/**
	 * 16 key bytes are used as K1|K2|K1, 8 bytes as K|K|K, 24 bytes as they are.
	 */
	private static SecretKeySpec getTripleDesKey(String hexKey) {
		byte[] key = hexToByte(hexKey);
		byte[] key24 = new byte[24];
		if (key.length == 16) {
			System.arraycopy(key, 0, key24, 0, 16);
			System.arraycopy(key, 0, key24, 16, 8);
		} else if (key.length == 8) {
			System.arraycopy(key, 0, key24, 0, 8);
			System.arraycopy(key, 0, key24, 8, 8);
			System.arraycopy(key, 0, key24, 16, 8);
		} else {
			// Any other length is passed through unchanged. If DESede rejects that length, init
			// throws, and EncryptMessage and CreateEncMac turn the exception into null.
			key24 = key;
		}
		return new SecretKeySpec(key24, "DESede");
	}

	public static byte[] EncryptMessage(boolean encrypt, String data, String hexKey) {
		try {
			// Text is encrypted as its UTF-8 bytes; a null string also ends in null through the
			// catch.
			return EncryptMessage(encrypt, data.getBytes("UTF-8"), hexKey);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * DESede/CBC/PKCS5Padding with a zero IV. Decrypting returns the plaintext without padding.
	 */
	public static byte[] EncryptMessage(boolean encrypt, byte[] data, String hexKey) {
		try {
			Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			// In decrypt mode, doFinal throws when the padding does not check out, for example
			// with a different key, and that failure becomes null.
			cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, getTripleDesKey(hexKey), new IvParameterSpec(new byte[8]));
			return cipher.doFinal(data);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * CBC-MAC: the data is zero-padded to whole 8-byte blocks (an empty input becomes one block)
	 * and the MAC is the first 4 bytes of the last cipher block.
	 */
	public static byte[] CreateEncMac(byte[] data, String macKey) {
		try {
			// Example: 10 bytes round up to 16, 16 stay 16, and 0 becomes 8, so there is always at
			// least one block to encrypt.
			int len = data.length == 0 ? 8 : (data.length + 7) / 8 * 8;
			byte[] padded = new byte[len];
			System.arraycopy(data, 0, padded, 0, data.length);
			Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, getTripleDesKey(macKey), new IvParameterSpec(new byte[8]));
			byte[] enc = cipher.doFinal(padded);
			byte[] mac = new byte[Constants._MAC_SIZE];
			// enc.length - 8 is where the last cipher block starts; in CBC that block depends on
			// every input block.
			System.arraycopy(enc, enc.length - 8, mac, 0, mac.length);
			return mac;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * A null input, or a MAC that cannot be computed, counts as a mismatch rather than throwing.
	 */
	public static boolean CheckSum(byte[] data, byte[] mac, String macKey) {
		if (data == null || mac == null)
			return false;
		byte[] computed = CreateEncMac(data, macKey);
		return computed != null && java.util.Arrays.equals(computed, mac);
	}

	public static String encodeToBase64(byte[] data) throws IOException {
		return Base64.getEncoder().encodeToString(data);
	}

	public static byte[] decodeFromBase64(String data) {
		try {
			// Whitespace, such as the line breaks of wrapped Base64, is stripped before decoding;
			// malformed or null input gives null.
			return Base64.getDecoder().decode(data.replaceAll("\\s", ""));
		} catch (Exception e) {
			return null;
		}
	}

	public static byte[] md5Byte(String data) {
		try {
			// Returns the 16-byte MD5 digest of the UTF-8 bytes.
			return MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Big-endian unsigned value of the bytes.
	 */
	public static int parseInt(byte[] data) {
		int result = 0;
		for (int i = 0; i < data.length; i++) {
			// Masking with 0xFF keeps each byte unsigned, so {0x01, 0xFF} gives 511. With more
			// than four bytes, the earlier ones are shifted out.
			result = (result << 8) | (data[i] & 0xFF);
		}
		return result;
	}

	/**
	 * Persian (U+06F0..) and Arabic-Indic (U+0660..) digits become '0'..'9'.
	 */
	public static String getLatinDigits(String s) {
		if (s == null)
			return null;
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c >= '\u06F0' && c <= '\u06F9')
				c = (char) ('0' + (c - '\u06F0'));
			else if (c >= '\u0660' && c <= '\u0669')
				c = (char) ('0' + (c - '\u0660'));
			sb.append(c);
		}
		return sb.toString();
	}

	/**
	 * Groups a whole number in threes: "1234567" gives "1,234,567". Text that is not a number is
	 * returned as it is.
	 */
	public static String getThreePoint(String s) {
		if (s == null)
			return s;
		String number = s.trim();
		if (!number.matches("-?[0-9]+"))
			return s;
		// BigInteger drops leading zeros and accepts any length: "-0012345" becomes "-12345", and
		// the result is "-12,345"; "-0" becomes "0".
		number = new BigInteger(number).toString();
		boolean negative = number.startsWith("-");
		if (negative)
			number = number.substring(1);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < number.length(); i++) {
			// A comma goes before position i when the number of digits from i to the end is a
			// multiple of three; for "12345", i = 2 leaves 3.
			if (i > 0 && (number.length() - i) % 3 == 0)
				sb.append(',');
			sb.append(number.charAt(i));
		}
		return (negative ? "-" : "") + sb.toString();
	}

	/**
	 * Puts sep between groups of groupLen characters: "12345678" with 4 and ' ' gives "1234 5678".
	 */
	public static String getSplitedString(String s, int groupLen, char sep) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			// groupLen must be positive: with 0, i % groupLen throws ArithmeticException at the
			// second character.
			if (i > 0 && i % groupLen == 0)
				sb.append(sep);
			sb.append(s.charAt(i));
		}
		return sb.toString();
	}

	/**
	 * Gregorian "yyyyMMdd[HHmm...]" as Shamsi "yyyy/MM/dd HH:mm" (date alone when no time).
	 */
	public static String getFormatedDate(String date) {
		String s = date.trim();
		String result = DateHelper.getDate(s);
		// The time is added only when hours and minutes are present: "202403201530" gives
		// "1403/01/01 15:30".
		if (s.length() >= 12)
			result += " " + s.substring(8, 10) + ":" + s.substring(10, 12);
		return result;
	}

	public static String replace(String s, String oldText, String newText) {
		return s.replace(oldText, newText);
	}

	public static String removeChar(String s, char c) {
		return s.replace(String.valueOf(c), "");
	}

	/**
	 * The last digit of a bill id is the check digit of the digits before it.
	 */
	public static boolean CheckBillID(String billId) {
		try {
			// Example: the digits "12345" have check digit 5, so "123455" passes. A null,
			// one-character or non-digit id gives false.
			return billId.length() > 1
					&& getControlNumber(billId.substring(0, billId.length() - 1)) == Character.digit(billId.charAt(billId.length() - 1), 10);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The second-to-last digit of a payment id checks the digits before it; the last digit checks
	 * the bill id followed by the payment id without its last digit.
	 */
	public static boolean CheckPaymentID(String payId, String billId) {
		try {
			int len = payId.length();
			// The length must exceed 2, so that both check digits and at least one digit before
			// them exist.
			return len > 2
					&& getControlNumber(payId.substring(0, len - 2)) == Character.digit(payId.charAt(len - 2), 10)
					&& getControlNumber(billId + payId.substring(0, len - 1)) == Character.digit(payId.charAt(len - 1), 10);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Mod-11 check digit, weights 2..7 cycling from the rightmost digit; a remainder of 0 or 1
	 * gives 0. A non-digit throws NumberFormatException.
	 */
	private static int getControlNumber(String digits) {
		long sum = 0;
		for (int count = 0; count < digits.length(); count++) {
			// count % 6 + 2 cycles the weights 2, 3, 4, 5, 6, 7 from the right; for "12345" the
			// sum is 10 + 12 + 12 + 10 + 6 = 50.
			sum += Long.parseLong(String.valueOf(digits.charAt(digits.length() - (count + 1)))) * (count % 6 + 2);
		}
		sum = sum % 11;
		// 50 % 11 = 6, so the check digit is 11 - 6 = 5.
		return (int) (sum < 2 ? 0 : 11 - sum);
	}
}
