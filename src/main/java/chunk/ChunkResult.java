package chunk;

import java.util.HashMap;
import java.util.Map;

import app.pathing.BlockPos;

/**
 * What was worked out for one place of a world. Results that track their own progress extend it;
 * an owner keeps its results by place in a {@link Cache}.
 */
public class ChunkResult {

    /** The results an owner keeps, one a place. */
    public static class Cache {

        private final Map<BlockPos, ChunkResult> results = new HashMap<>();

        public void put(BlockPos pos, ChunkResult result) {
            results.put(pos, result);
        }

        /** The result kept for the place, or null when there is none (or no place is given). */
        public ChunkResult lookup(BlockPos pos) {
            return pos == null ? null : results.get(pos);
        }
    }
}
