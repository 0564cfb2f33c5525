/*
 * Declares byte encoding and decoding that write to an OutputStream, decoding either a byte range
 * or a String.
 */
package dml.util.encoders;

import java.io.IOException;
import java.io.OutputStream;

public interface Encoder {
	public int encode(byte[] data, int off, int length, OutputStream ous)
			throws IOException;

	public int decode(byte[] data, int off, int length, OutputStream ous)
			throws IOException;

	public int decode(String data, OutputStream ous) throws IOException;
}
