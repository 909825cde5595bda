package app.render3;

import java.util.BitSet;

/**
 * Flags shared by the whole program, each known by its index.
 */
public final class Bits {
    private static final BitSet BITS = new BitSet();

    private Bits() {
    }

    public static synchronized void setBit(int index) {
        BITS.set(index);
    }
}
