/*
 * Converts a BigInteger to its magnitude bytes by dropping the leading zero sign byte that
 * toByteArray adds.
 */
package dml.util;

import java.math.BigInteger;

/**
 * BigInteger utilities.
 */
public final class BigIntegers
{
    /**
     * Return the passed in value as an unsigned byte array.
     *
     * @param value value to be converted.
     * @return a byte array without a leading zero byte if present in the signed encoding.
     */
    public static byte[] asUnsignedByteArray(
        BigInteger value)
    {
        byte[] bytes = value.toByteArray();
        // For example, 255 encodes as 00 FF and returns FF, and zero encodes as 00 and returns an
        // empty array.
        if (bytes[0] == 0)
        {
            byte[] tmp = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, tmp, 0, tmp.length);
            return tmp;
        }
        return bytes;
    }
}
