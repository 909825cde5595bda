// Stand-in for the host engine's chunk position: the x and z of a chunk column, and the blocks it spans.
package app7;

import java.util.Objects;

import app.pathing.BlockPos;
import app.pathing.PackedVec3i;

public class Bounds2 {

    public final int x;
    public final int z;

    /** The same x and z under the other names that callers read. */
    public final int y;
    public final int chunkX;
    public final int chunkZ;
    public final int min;
    public final int max;

    public Bounds2(int x, int z) {
        this.x = x;
        this.z = z;
        this.y = z;
        this.chunkX = x;
        this.chunkZ = z;
        this.min = x;
        this.max = z;
    }

    /** The chunk that holds the block. */
    public Bounds2(BlockPos pos) {
        this(pos.getX() >> 4, pos.getZ() >> 4);
    }

    /** The chunk of a packed position: x in the low 32 bits, z in the high. */
    public Bounds2(long packed) {
        this((int) packed, (int) (packed >>> 32));
    }

    public static long asLong(int x, int z) {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }

    public long toLong() {
        return asLong(x, z);
    }

    public int getMinX() {
        return x << 4;
    }

    public int getMinZ() {
        return z << 4;
    }

    public int getMaxX() {
        return (x << 4) + 15;
    }

    public int getMaxZ() {
        return (z << 4) + 15;
    }

    /** The block at x, y, z within the chunk. */
    public BlockPos toAbsolute(int x, int y, int z) {
        return new BlockPos(getMinX() + x, y, getMinZ() + z);
    }

    /** The lowest corner block of the chunk, at height 0. */
    public PackedVec3i toPacked() {
        return new PackedVec3i(getMinX(), 0, getMinZ());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Bounds2)) {
            return false;
        }
        Bounds2 b = (Bounds2) o;
        return x == b.x && z == b.z;
    }

    @Override
    public int hashCode() {
        return Objects.hash(x, z);
    }

    @Override
    public String toString() {
        return "[" + x + ", " + z + "]";
    }
}
