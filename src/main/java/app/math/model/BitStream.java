package app.math.model;

import net.sourceforge.jaad.aac.AACException;

/**
 * A stream of bits that a decoder reads from, most significant bit first.
 */
public interface BitStream {

    /** The next n bits (0 to 32) as a number, the first read the highest. */
    int readBits(int n) throws AACException;
}
