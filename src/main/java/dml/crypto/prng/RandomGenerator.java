package dml.crypto.prng;

/**
 * base interface for random generators for use with BC lightweight API classes.
 */
public interface RandomGenerator
{
    /**
     * Add more seed material to the generator.
     *
     * @param seed a byte array to be mixed into the generator's state.
     */
    void addSeedMaterial(byte[] seed);

    /**
     * Add more seed material to the generator.
     *
     * @param seed a long value to be mixed into the generator's state.
     */
    void addSeedMaterial(long seed);

    /**
     * Fill byte array with random values.
     *
     * @param bytes array to be filled.
     */
    void nextBytes(byte[] bytes);

    /**
     * Fill byte array with random values.
     *
     * @param bytes array to receive bytes
     * @param start index to start filling at
     * @param len length of segment to fill
     */
    void nextBytes(byte[] bytes, int start, int len);
}
