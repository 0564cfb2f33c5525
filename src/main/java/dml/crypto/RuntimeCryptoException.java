package dml.crypto;

/**
 * Unchecked root for crypto errors; DataLengthException extends it, unlike checked
 * CryptoException.
 */
public class RuntimeCryptoException
    extends RuntimeException
{
    /**
     * base constructor.
     */
    public RuntimeCryptoException()
    {
    }

    /**
     * create a RuntimeCryptoException with the given message.
     *
     * @param message the message to be carried with the exception.
     */
    public RuntimeCryptoException(
        String message)
    {
        super(message);
    }
}
