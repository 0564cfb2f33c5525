/*
 * Encrypts and decrypts text by chaining several passes of Helper.EncryptMessage, one for each
 * 24-byte slice of the key. Enc runs the passes over the slices in order and Base64-encodes the
 * result. Dec Base64-decodes its input and runs the passes in reverse slice order with the decrypt
 * flag, so it undoes Enc for the same key string.
 */
package dml.pcms.mpc.droid.prz.common;

import java.io.IOException;

public class Encryptor24Bit
{
	private String key;
	
	public Encryptor24Bit(String keyStr){
		key = keyStr;
	}
	
	public String Enc(String srcStr){
    	byte[] base = key.getBytes();
    	byte[] temp;
    	
    	int blocks=0;
    	// Only whole 24-byte slices count, capped at four; a 50-byte key gives 2 slices, and a key
    	// under 24 bytes gives none, leaving only the Base64 step.
    	blocks = base.length/24;
    	if (blocks>4) blocks=4;
    	byte[][] b = new byte[blocks][24];
    	int start=0, end =23;
		for (int i=1; i<=blocks; i++){
			temp = new byte[24];
			System.arraycopy(base, start, temp, 0, 24);
			b[i-1] = temp.clone();
			start+=24; end+=24;
		}

    	byte[] bStr = srcStr.getBytes();
    	
    	// Each pass takes the hex text of one slice as its key and feeds its output into the next
    	// pass.
    	for (int i=1; i<=blocks; i++){
    		String s = Helper.byteToHex(b[i-1]);
    		bStr = Helper.EncryptMessage(true, bStr, s);
    	}
    	
    	String encoded;
    	// If encoding throws an IOException, the exception's message is returned in place of the
    	// ciphertext.
    	try {
			encoded = Helper.encodeToBase64(bStr);
		} catch (IOException e) {
			return e.getMessage();
		}
    	return encoded;  		
	}
	
	public String Dec(String srcStr){
		byte[] base = key.getBytes();
    	
    	byte[] temp;
    	
    	int blocks=0;
    	blocks = base.length/24;
    	if (blocks>4) blocks=4;
    	byte[][] b = new byte[blocks][24];
    	int start=0, end =23;
		for (int i=1; i<=blocks; i++){
			temp = new byte[24];
			System.arraycopy(base, start, temp, 0, 24);
			b[i-1] = temp.clone();
			start+=24; end+=24;
		}

    	byte[] bStr = Helper.decodeFromBase64(srcStr);
		// Slices are walked last to first so the passes unwind in reverse of Enc.
		for (int i=blocks; i>=1; i--){
			String s = Helper.byteToHex(b[i-1]);
			bStr = Helper.EncryptMessage(false, bStr, s);
		}
    	return new String(bStr);
	}
}
