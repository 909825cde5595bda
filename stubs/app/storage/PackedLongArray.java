// Stand-in for the host engine's packed value storage of chunk data: a fixed number of unsigned values of a fixed bit width, packed into longs.
package app.storage;

/**
 * Each long holds as many whole values as fit (64 / bits); a value never spans two longs, and the
 * bits left over at the top of each long stay unused.
 */
public class PackedLongArray {

    private final int bits;

    private final int perLong;

    private final long mask;

    private final long[] data;

    public PackedLongArray(int bits, int size) {
        this.bits = bits;
        this.perLong = 64 / bits;
        this.mask = (1L << bits) - 1L;
        this.data = new long[(size + perLong - 1) / perLong];
    }

    public int get(int index) {
        int shift = (index % perLong) * bits;
        return (int) (data[index / perLong] >>> shift & mask);
    }

    /** Stores the value's low bits at the index. */
    public void set(int index, int value) {
        int cell = index / perLong;
        int shift = (index % perLong) * bits;
        data[cell] = data[cell] & ~(mask << shift) | ((long) value & mask) << shift;
    }

    /** The backing longs; writes to them show through. */
    public long[] getData() {
        return data;
    }
}
