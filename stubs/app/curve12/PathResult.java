// Stand-in for the host engine's random patch configuration: the state to scatter and how it is placed, how many tries and how far they spread, and the checks each position must pass.
package app.curve12;

import java.util.Random;
import java.util.Set;

import aac.spectrum.BlockState;
import app.pathing.BlockPos;
import app.search.Block;
import app2.WorldGenLevel;
import app4.ConfigHolder;

public class PathResult implements ConfigHolder {

    public final Picker blockPicker;
    public final BlockPlacer blockPlacer;
    /** The blocks a state may replace; empty for any. */
    public final Set<Block> allowedBlocks;
    /** The states a state may not replace. */
    public final Set<BlockState> blockedStates;
    public final int attempts;
    public final int spreadX;
    public final int spreadY;
    public final int spreadZ;
    /** Whether a solid block may be replaced as well as air. */
    public final boolean checkSolid;
    /** Whether the spread counts from the surface above the origin. */
    public final boolean useHeightmap;
    /** Whether a position needs water beside or below it. */
    public final boolean checkNeighbours;

    public PathResult(Picker blockPicker, BlockPlacer blockPlacer, Set<Block> allowedBlocks,
        Set<BlockState> blockedStates, int attempts, int spreadX, int spreadY, int spreadZ, boolean checkSolid,
        boolean useHeightmap, boolean checkNeighbours) {
        this.blockPicker = blockPicker;
        this.blockPlacer = blockPlacer;
        this.allowedBlocks = allowedBlocks;
        this.blockedStates = blockedStates;
        this.attempts = attempts;
        this.spreadX = spreadX;
        this.spreadY = spreadY;
        this.spreadZ = spreadZ;
        this.checkSolid = checkSolid;
        this.useHeightmap = useHeightmap;
        this.checkNeighbours = checkNeighbours;
    }

    /** Where the patch gets the state it scatters. */
    @FunctionalInterface
    public interface Picker {

        BlockState pick(Random random, BlockPos pos);
    }

    /** How the patch puts a state at a position. */
    @FunctionalInterface
    public interface BlockPlacer {

        /** Sets the state, telling the clients (flag 2). */
        BlockPlacer SIMPLE = (level, pos, state, random) -> level.setBlock(pos, state, 2);

        void place(WorldGenLevel level, BlockPos pos, BlockState state, Random random);
    }
}
