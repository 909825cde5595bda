// Stand-in for the host engine's match of a block pattern: a frame of blocks found at a corner, facing a way, with its size, whose spots are read through a cache of the level's blocks.
package app5;

import com.google.common.cache.LoadingCache;

import aac.spectrum.BlockState;
import app.pathing.BlockPos;
import app2.Direction;

public class Drawable {

    /** A block of the level at a position, as the cache read it. */
    public static class BlockInfo {
        private final BlockPos pos;
        private final BlockState state;

        public BlockInfo(BlockPos pos, BlockState state) {
            this.pos = pos;
            this.state = state;
        }

        public BlockPos getPos() {
            return pos;
        }

        public BlockState getState() {
            return state;
        }
    }

    private final BlockPos frontTopLeft;
    private final Direction forwards;
    private final Direction up;
    private final LoadingCache<BlockPos, BlockInfo> cache;
    private final int width;
    private final int height;
    private final int depth;

    public Drawable(BlockPos frontTopLeft, Direction forwards, Direction up, LoadingCache<BlockPos, BlockInfo> cache,
            int width, int height, int depth) {
        this.frontTopLeft = frontTopLeft;
        this.forwards = forwards;
        this.up = up;
        this.cache = cache;
        this.width = width;
        this.height = height;
        this.depth = depth;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getDepth() {
        return depth;
    }

    /**
     * The block at the spot of the frame: right steps to the right of one who looks forwards with
     * up overhead, down steps against up, and forward steps forwards, all from the front top left.
     */
    public BlockInfo translateOffset(int right, int down, int forward) {
        Direction rightOf = forwards.getClockWise();
        BlockPos pos = frontTopLeft.offset(rightOf, right).offset(up, -down).offset(forwards, forward);
        return cache.getUnchecked(pos);
    }
}
