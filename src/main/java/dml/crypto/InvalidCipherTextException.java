package dml.crypto;

/**
 * this exception is thrown if a buffer that is meant to have proper
 * padding for the cipher in use turns out not to.
 */
public class InvalidCipherTextException
    extends CryptoException
{
    /**
     * base constructor.
     */
    public InvalidCipherTextException()
    {
    }

    /**
     * create a InvalidCipherTextException with the given message.
     *
     * @param message the message to be carried with the exception.
     */
    public InvalidCipherTextException(
        String message)
    {
        // The message passes up through CryptoException to Exception, so getMessage returns it.
        super(message);
    }
}
