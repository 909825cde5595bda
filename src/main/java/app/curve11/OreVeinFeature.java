package app.curve11;

import java.util.Random;

import aac.spectrum.BlockState;
import app.curve10.MutableBlockPos;
import app2.Direction;
import app6.RenderContext;

/**
 * Grows a vein down from a spot: the state of the block above the start runs on into the spots
 * below it, now and then one step sideways.
 */
public final class OreVeinFeature {

    private static final Direction[] SIDEWAYS = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

    private OreVeinFeature() {
    }

    /**
     * Takes size steps from pos: each sets the vein's state where a block may be put, then moves
     * down, or sideways where random.nextInt(outOf) is not below downward; 23 of 25 go down.
     */
    public static void generateVein(RenderContext level, Random random, MutableBlockPos pos, int size, int downward, int outOf) {
        BlockState state = level.getBlockState(pos.offset(Direction.UP));
        for (int step = 0; step < size; step++) {
            if (level.canPlaceAt(pos)) {
                level.setBlock(pos, state, 2);
            }
            pos.move(random.nextInt(outOf) < downward ? Direction.DOWN : SIDEWAYS[random.nextInt(4)]);
        }
    }
}
