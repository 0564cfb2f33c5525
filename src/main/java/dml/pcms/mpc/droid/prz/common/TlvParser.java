/*
 * Splits byte buffers into tag-length-value records and builds them back into bytes or strings.
 * Every read goes through valueLength first, which checks that the header and the declared value
 * fit in the buffer before any copy. So getHeader, getTlvs and getTlv throw IOException rather
 * than reading past the end. The public TagSize and LengthSize fields fix the header layout for
 * every call and must be set before parsing. The list helpers join per-record encodings, and the
 * createTlv overloads build single records from copied tags and values.
 */
package dml.pcms.mpc.droid.prz.common;

import java.io.IOException;
import java.util.ArrayList;

public class TlvParser
{
	/**
	 * Both fields start at 0 and are read by every parse method, so changing them between calls
	 * changes how the same bytes split.
	 */
	public int TagSize;
	public int LengthSize;

	public TlvParser()
	{
	}

	/**
	 * Returns the value length of the record at offset, read through Helper.parseInt from the
	 * LengthSize bytes after the tag. Example with TagSize 1 and LengthSize 2 on a 10-byte buffer
	 * at offset 0: the header takes 3 bytes, so a length above 7 or below 0 is rejected.
	 */
	private int valueLength(byte[] bytes, int offset) throws IOException
	{
		int headerSize = TagSize + LengthSize;
		if (offset < 0 || bytes.length - offset < headerSize)
			throw new IOException("TLV header exceeds buffer");
		byte[] length = new byte[LengthSize];
		System.arraycopy(bytes, offset + TagSize, length, 0, LengthSize);
		int len = Helper.parseInt(length);
		if (len < 0 || len > bytes.length - offset - headerSize)
			throw new IOException("TLV length exceeds buffer");
		return len;
	}

	public Tlv getHeader(byte[] tlvsBytes) throws IOException
	{
		Tlv tempTlv = new Tlv();
		// Only the first record is read, and any bytes after it are ignored.
		int len = TagSize + LengthSize + valueLength(tlvsBytes, 0);
		byte[] tempByteTlv = new byte[len];

		System.arraycopy(tlvsBytes, 0, tempByteTlv, 0, len);
		tempTlv = this.getTlv(tempByteTlv);
		return tempTlv;
	}

	// get tlv header in tlvsByte
	public int getHeader(byte[] tlvsBytes, Tlv headerTlv) throws IOException
	{
		int len;
		// Fills the caller's Tlv in place and returns the whole record size, so the caller can
		// skip past the header. With TagSize 1, LengthSize 1 and a 5-byte value it returns 7.
		len = TagSize + LengthSize + valueLength(tlvsBytes, 0);
		byte[] tempByteTlv = new byte[len];
		System.arraycopy(tlvsBytes, 0, tempByteTlv, 0, len);
		Tlv tempTlv = this.getTlv(tempByteTlv);
		headerTlv.Tag = tempTlv.Tag;
		headerTlv.Value = tempTlv.Value;
		return len;
	}

	// walk the tlvs in a byte array
	public Tlv[] getTlvs(byte[] tlvsBytes) throws IOException
	{
		int index = 0;
		Tlv tempTlv = new Tlv();
		ArrayList<Tlv> tlvs = new ArrayList<Tlv>();
		tempTlv.Tag = new byte[TagSize];
		// The do-while always reads at least one record, so an empty buffer throws IOException
		// from valueLength instead of giving an empty array. Example: records of 3+4 and 3+0 bytes
		// move index to 7, then to 10, which ends the loop on a 10-byte buffer.
		do
		{
			int len = TagSize + LengthSize + valueLength(tlvsBytes, index);
			byte[] tempByteTlv = new byte[len];

			System.arraycopy(tlvsBytes, index, tempByteTlv, 0, len);
			tempTlv = this.getTlv(tempByteTlv);
			tlvs.add(tempTlv);
			// len already holds the tag and length sizes
			index += len;
		} while (index < tlvsBytes.length);
		return tlvs.toArray(new Tlv[tlvs.size()]);
	}


	public Tlv getTlv(byte[] tlvBytes) throws IOException
	{
		Tlv tempTlv = new Tlv();
		int index = 0;
		// The length is checked against tlvBytes alone, so any bytes after the declared value are
		// dropped.
		int len = valueLength(tlvBytes, index);

		tempTlv.Tag = new byte[TagSize];
		System.arraycopy(tlvBytes, index, tempTlv.Tag, 0, TagSize);
		index += TagSize;
		// Read Value-Length
		index += LengthSize;
		tempTlv.Value = new byte[len];
		System.arraycopy(tlvBytes, index, tempTlv.Value, 0, len);
		index += len;
		return tempTlv;
	}

	public String tlvListToHexString(Tlv[] tlvList)
	{
		String hexString = "";
		// Each record is encoded on its own, and the strings are joined in list order.
		for (int i = 0; i < tlvList.length; i++)
			hexString += tlvList[i].toHexString();
		return hexString;

	}

	public String tlvListToBase64(Tlv[] tlvList) throws IOException
	{
		String base64String = "";
		for (int i = 0; i < tlvList.length; i++)
			base64String += tlvList[i].toBase64String();
		return base64String;

	}

	public byte[] tlvListToByteArray(Tlv[] tlvList) throws IOException
	{
		int index = 0;
		// The buffer is sized from the sum of getLength over the list, so each toByte result must
		// match its getLength or arraycopy throws once the copies overrun.
		short length = 0;
		for (int i = 0; i < tlvList.length; i++)
			length += tlvList[i].getLength();
		byte[] result = new byte[length];
		for (int i = 0; i < tlvList.length; i++)
		{
			byte[] temp = tlvList[i].toByte();
			int tempLength = temp.length;
			System.arraycopy(temp, 0, result, index, tempLength);
			index += tempLength;
		}
		return result;
	}

	public Tlv findTlv(Tlv[] tlvList, byte tlvTag)
	{
		for (int i = 0; i < tlvList.length; i++)
		{
			// Only the first tag byte is compared, and the first match in list order wins. Null
			// means no record matched.
			if (tlvList[i].Tag[0] == tlvTag)
				return tlvList[i];
		}
		return null;
	}

	public Tlv createTlv(byte[] tag, String value)
	{
		Tlv tlv = new Tlv();

		tlv.Tag = new byte[tag.length];

		System.arraycopy(tag, 0, tlv.Tag, 0, tag.length);
		// getBytes uses the platform default charset.
		tlv.Value = value.getBytes();
		return tlv;
	}

	public Tlv createTlv(byte tag, String value)
	{
		Tlv tlv = new Tlv();

		tlv.Tag = new byte[1];
		tlv.Tag[0] = tag;
		tlv.Value = value.getBytes();
		return tlv;
	}

	public Tlv createTlv(byte tag, byte value)
	{
		Tlv tlv = new Tlv();

		tlv.Tag = new byte[1];
		tlv.Tag[0] = tag;
		tlv.Value = new byte[1];
		tlv.Value[0] = value;
		return tlv;
	}

	public Tlv createTlv(byte tag, byte[] value)
	{
		Tlv tlv = new Tlv();

		tlv.Tag = new byte[1];
		tlv.Tag[0] = tag;
		tlv.Value = new byte[value.length];

		// The value is copied, so later changes to the caller's array do not reach the record.
		System.arraycopy(value, 0, tlv.Value, 0, value.length);

		return tlv;
	}
}
