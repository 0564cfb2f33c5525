/*
 * Declares block-based encoding and decoding between byte arrays, and each direction reports its
 * block size.
 */
package dml.util.encoders;

public interface Translator {
	public int getEncodedBlockSize();

	public int encode(byte[] input, int inOff, int length, byte[] output,
			int outOff);

	public int getDecodedBlockSize();

	public int decode(byte[] input, int inOff, int length, byte[] output,
			int outOff);
}
