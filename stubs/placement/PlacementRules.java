// Stand-in for the host engine's tree feature helpers: the test whether a decorator may place a block at a position.
package placement;

import aac.spectrum.BlockState;
import app.curve8.CurveSegments;
import app.pathing.BlockPos;

public final class PlacementRules {

    private PlacementRules() {
    }

    /** Whether the position of the level holds air. */
    public static boolean canPlace(CurveSegments level, BlockPos pos) {
        return level.matches(pos, BlockState::isAir);
    }
}
