// Stand-in for the host engine's campfire-like block: a block that is lit (FACING) or out, and faces a
// way (STAGE); the static helpers tell whether a state may be lit.
package app.codec2;

import aac.spectrum.BlockState;
import app.curve7.BooleanProperty;
import app.geom.TextStyle;
import app.search.Block;
import app2.Direction;
import app8.Collection2;

public class PlantBlock extends Block {

    /** Whether the block is lit. */
    public static final BooleanProperty FACING = new BooleanProperty("lit");

    /** The way the block faces. */
    public static final Collection2<Direction> STAGE = Collection2.create("facing", Direction.class);

    public PlantBlock(TextStyle settings) {
        super(settings);
    }

    /** Whether the state holds the lit property and is not lit yet. */
    public static boolean canActivate(BlockState state) {
        return state.hasProperty(FACING) && !state.getValue(FACING);
    }

    public static boolean hasPlant(BlockState state) {
        return canActivate(state);
    }

    /** Whether the state's block is solid. */
    public static boolean isSolid(BlockState state) {
        return state.isSolid();
    }
}
