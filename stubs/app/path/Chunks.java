// Stand-in for the host engine's client chunk caches: the chunks the client has, by chunk position, in its two grids, and the id of the block state at a position of the client's world.
package app.path;

import java.util.HashMap;
import java.util.Map;

import app.curve.fit.Context;
import app.geometry2.ChunkFragment;
import app.pathing.PackedVec3i;
import app.search.Block;

public final class Chunks {

    /** A chunk cache: its grid of chunks. */
    public static final class Cache {

        public final Grid grid = new Grid();
    }

    /** Chunks by chunk position. */
    public static final class Grid {

        private final Map<Long, ChunkFragment> chunks = new HashMap<>();

        /** The chunk at the chunk position, or null where the grid has none. */
        public ChunkFragment get(int x, int z) {
            return chunks.get(key(x, z));
        }

        /** Puts the chunk in the grid at its chunk position. */
        public void put(ChunkFragment chunk) {
            chunks.put(key(chunk.getPosition().x, chunk.getPosition().z), chunk);
        }

        private static long key(int x, int z) {
            return ((long) x << 32) | (z & 0xFFFFFFFFL);
        }
    }

    private static final Cache PRIMARY = new Cache();

    private static final Cache SECONDARY = new Cache();

    private Chunks() {
    }

    public static Cache primary() {
        return PRIMARY;
    }

    public static Cache secondary() {
        return SECONDARY;
    }

    /** The id of the block state at the position of the client's world. */
    public static int indexOf(PackedVec3i pos) {
        return Block.getId(Context.getInstance().world.getBlockState(pos));
    }
}
