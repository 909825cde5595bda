// Stand-in for the host engine's section position: a 16-block cube of the world, packed in one long (22 bits of x, 22 of z, 20 of y).
package app.search;

public final class ChunkPos {

    private static final int BITS_XZ = 22;

    private static final int BITS_Y = 20;

    private ChunkPos() {
    }

    public static long asLong(int x, int y, int z) {
        long maskXZ = (1L << BITS_XZ) - 1L;
        long maskY = (1L << BITS_Y) - 1L;
        return ((x & maskXZ) << (BITS_XZ + BITS_Y)) | ((z & maskXZ) << BITS_Y) | (y & maskY);
    }

    public static int x(long packed) {
        return (int) (packed >> (BITS_XZ + BITS_Y));
    }

    public static int y(long packed) {
        return (int) (packed << (64 - BITS_Y) >> (64 - BITS_Y));
    }

    public static int z(long packed) {
        return (int) (packed << (64 - BITS_XZ - BITS_Y) >> (64 - BITS_XZ));
    }

    /** The packed section dx, dy, dz sections away from the packed one. */
    public static long neighbor(long packed, int dx, int dy, int dz) {
        return asLong(x(packed) + dx, y(packed) + dy, z(packed) + dz);
    }
}
