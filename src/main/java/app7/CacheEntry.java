package app7;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * A 16x16x16 block of 4-bit values packed two to a byte, 2048 bytes in all. The value at
 * (x, y, z) sits at index packBits(x, y, z): the low half of the byte for even indexes and the high
 * half for odd ones.
 */
public class CacheEntry {

    public static final int SIZE = 2048;

    protected final byte[] data;

    public CacheEntry() {
        this(SIZE);
    }

    public CacheEntry(int size) {
        this.data = new byte[size];
    }

    public CacheEntry(byte[] data) {
        this.data = data;
    }

    /** Index of the value for a position in the block. */
    public int packBits(int x, int y, int z) {
        return y << 8 | z << 4 | x;
    }

    public int get(int x, int y, int z) {
        int index = packBits(x, y, z);
        int shift = (index & 1) << 2;
        return data[index >> 1] >> shift & 15;
    }

    public void set(int x, int y, int z, int value) {
        int index = packBits(x, y, z);
        int shift = (index & 1) << 2;
        int at = index >> 1;
        data[at] = (byte) (data[at] & ~(15 << shift) | (value & 15) << shift);
    }

    /** The packed bytes of the whole block. */
    public byte[] toBytes() {
        return data;
    }

    /** A copy that no longer shares its bytes with this one. */
    public CacheEntry refresh() {
        return new CacheEntry(data.clone());
    }

    /** Without a walk of its own the block hands the whole sample table over at once. */
    public void flatten(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
