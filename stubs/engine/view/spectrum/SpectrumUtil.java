// Stand-in for the host engine's chest helpers: how many players have the container at a position open.
package engine.view.spectrum;

import app.curve17.BlockView;
import app.curve20.World;
import app.pathing.BlockPos;
import app.render2.AbstractCurveFiller;

public final class SpectrumUtil {

    private SpectrumUtil() {
    }

    /** The players of the world whose open container is the block entity at pos; none where there is none. */
    public static int count(BlockView view, BlockPos pos) {
        if (!(view instanceof World)) {
            return 0;
        }
        Object container = ((World) view).getBlockEntity(pos);
        if (container == null) {
            return 0;
        }
        int count = 0;
        for (AbstractCurveFiller player : ((World) view).getPlayers()) {
            if (player.getOpenContainer() == container) {
                count++;
            }
        }
        return count;
    }
}
