package dml.crypto;

/**
 * all parameter classes implement this.
 */
public interface CipherParameters
{
	// Nothing to do
}
