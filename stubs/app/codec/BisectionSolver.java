// Stand-in for the host engine's piston base block: a block whose EXTENDED property says whether its head is pushed out.
package app.codec;

import aac.spectrum.BlockState;
import app.BreakType;
import app.curve20.World;
import app.curve7.BlockProperty;
import app.geom.TextStyle;
import app.pathing.PackedVec3i;
import app.search.Block;
import app2.Direction;

public class BisectionSolver extends Block {

    /** Whether the piston's head is pushed out. */
    public static final BlockProperty DEFAULT_HANDLE = new BlockProperty("extended");

    public BisectionSolver(TextStyle settings) {
        super(settings);
    }

    /**
     * Whether a push can take the block at pos along: it lies within the world's height, and its
     * reaction to a push lets it move (a block that breaks moves only where breaking is allowed).
     */
    public static boolean checkState(BlockState state, World world, PackedVec3i pos, Direction direction,
            boolean allowBreak, Direction facing) {
        if (pos.getY() < 0 || pos.getY() >= world.getHeight()) {
            return false;
        }
        BreakType type = state.getBreakType();
        return type != BreakType.BLOCK && (allowBreak || type != BreakType.BREAK);
    }
}
