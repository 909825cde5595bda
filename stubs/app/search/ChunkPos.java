// Stand-in for the host engine's section position: a 16-block cube of the world, packed in one long (22 bits of x, 22 of z, 20 of y).
package app.search;

import java.util.stream.IntStream;
import java.util.stream.Stream;

import app.pathing.BlockPos;
import app.render.Entity;

public final class ChunkPos {

    private static final int BITS_XZ = 22;

    private static final int BITS_Y = 20;

    /** A section as an object, by its section coordinates. */
    private final int sectionX;

    private final int sectionY;

    private final int sectionZ;

    public ChunkPos(int x, int y, int z) {
        this.sectionX = x;
        this.sectionY = y;
        this.sectionZ = z;
    }

    /** The section the entity stands in. */
    public static ChunkPos chunksAround(Entity entity) {
        BlockPos pos = entity.getBlockPos();
        return new ChunkPos(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4);
    }

    /** The sections up to the given number of sections from the centre one along each axis, the centre among them. */
    public static Stream<ChunkPos> streamChunks(ChunkPos center, int radius) {
        return IntStream.rangeClosed(-radius, radius).boxed().flatMap(dx -> IntStream.rangeClosed(-radius, radius).boxed()
            .flatMap(dy -> IntStream.rangeClosed(-radius, radius).mapToObj(dz ->
                new ChunkPos(center.sectionX + dx, center.sectionY + dy, center.sectionZ + dz))));
    }

    /** The section the position lies in. */
    public static ChunkPos of(BlockPos pos) {
        return new ChunkPos(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4);
    }

    /** How many sections apart the two are along the axis where they lie farthest apart. */
    public int distanceTo(ChunkPos other) {
        return Math.max(Math.abs(sectionX - other.sectionX),
            Math.max(Math.abs(sectionY - other.sectionY), Math.abs(sectionZ - other.sectionZ)));
    }

    /** The block in the middle of the section. */
    public BlockPos getCenter() {
        return new BlockPos((sectionX << 4) + 8, (sectionY << 4) + 8, (sectionZ << 4) + 8);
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
