/*
 * Encodes one tag-length-value item. Callers set the public Tag and Value arrays, both needed
 * before any method is called, then take toByte or its hex or Base64 form.
 */
package dml.pcms.mpc.droid.prz.common;

import java.io.IOException;

/**
 * Tag, a two-byte big-endian value length, then the value.
 */
public class Tlv {
	public byte[] Tag;
	public byte[] Value;

	public Tlv() {
	}

	/**
	 * Length of the whole encoded item, as toByte gives it.
	 */
	public short getLength() {
		return (short) (Tag.length + 2 + Value.length);
	}

	public byte[] toByte() {
		byte[] result = new byte[getLength()];
		System.arraycopy(Tag, 0, result, 0, Tag.length);
		// Only the low 16 bits of Value.length are written, high byte first. Example: a 1-byte tag
		// and a 3-byte value give [tag, 0x00, 0x03, v0, v1, v2], length 6.
		result[Tag.length] = (byte) (Value.length >> 8);
		result[Tag.length + 1] = (byte) Value.length;
		System.arraycopy(Value, 0, result, Tag.length + 2, Value.length);
		return result;
	}

	public String toHexString() {
		return Helper.byteToHex(toByte());
	}

	public String toBase64String() throws IOException {
		return Helper.encodeToBase64(toByte());
	}
}
