/*
 * Declares a key-wrapping contract: init selects wrap or unwrap mode with its parameters, then
 * wrap and unwrap transform a byte range.
 */
package dml.crypto;

public interface Wrapper
{
    void init(
        boolean             forWrapping,
        CipherParameters    param);
    
    String getAlgorithmName();

    byte[] wrap(
        byte[]  in,
        int inOff,
        int inLen);

    byte[] unwrap(
        byte[]  in,
        int inOff,
        int inLen)
        throws InvalidCipherTextException;
}
