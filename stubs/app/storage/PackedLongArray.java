// Stand-in for the host engine's packed value storage of chunk data: a fixed number of unsigned values of a fixed bit width, packed into longs.
package app.storage;

/**
 * Each long holds as many whole values as fit (64 / bits); a value never spans two longs, and the
 * bits left over at the top of each long stay unused.
 */
public class PackedLongArray {

    private final int bits;

    private final int size;

    private final int perLong;

    private final long mask;

    private final long[] data;

    public PackedLongArray(int bits, int size) {
        this(bits, size, null);
    }

    /** Storage over the given longs, or over new ones where data is null. */
    public PackedLongArray(int bits, int size, long[] data) {
        if (bits < 1 || bits > 32) {
            throw new IllegalArgumentException("bits must lie in 1..32: " + bits);
        }
        this.bits = bits;
        this.size = size;
        this.perLong = 64 / bits;
        this.mask = (1L << bits) - 1L;
        int longs = (size + perLong - 1) / perLong;
        if (data == null) {
            this.data = new long[longs];
        } else if (data.length != longs) {
            throw new IllegalArgumentException("expected " + longs + " longs, got " + data.length);
        } else {
            this.data = data;
        }
    }

    public int get(int index) {
        checkIndex(index);
        int shift = (index % perLong) * bits;
        return (int) (data[index / perLong] >>> shift & mask);
    }

    /** Stores the value's low bits at the index. */
    public void set(int index, int value) {
        checkIndex(index);
        int cell = index / perLong;
        int shift = (index % perLong) * bits;
        data[cell] = data[cell] & ~(mask << shift) | ((long) value & mask) << shift;
    }

    /** The backing longs; writes to them show through. */
    public long[] getData() {
        return data;
    }

    public int size() {
        return size;
    }

    public int getBits() {
        return bits;
    }

    private void checkIndex(int index) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + " of " + size);
        }
    }
}
