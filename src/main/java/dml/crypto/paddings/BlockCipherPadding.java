package dml.crypto.paddings;

import dml.crypto.InvalidCipherTextException;
import java.security.SecureRandom;

/**
 * generic interface for ciphers to pad their text out.
 */
public interface BlockCipherPadding
{
    /**
     * initialize the padder.
     *
     * @param random source of randomness, if any, required by the padder.
     * @exception IllegalArgumentException if the parameters are invalid for this padder.
     */
    void init(
        SecureRandom    random)
        throws IllegalArgumentException;
    
    /**
     * @return the name of the padding scheme.
     */
    String getPaddingName();
    
    /**
     * add the pad bytes to the passed in block, returning the
     * number of bytes added.
     */
    int addPadding(
        byte[]  in,
        int inOff);

    /**
     * return the number of pad bytes present in the block.
     */
    int padCount(byte[] in) throws InvalidCipherTextException;
}
