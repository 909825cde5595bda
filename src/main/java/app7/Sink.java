package app7;

/**
 * Samples addressed by long index, that a worker reads from and hands values to.
 */
public interface Sink {

    /** Takes the value at the index. */
    void accept(long index, double value);

    /** The value at the index. */
    float valueAt(long index);
}
