// Stand-in for the host engine's block numbering: a block's id in the block registry, a state's index among the states of its block, and the block hit at a point.
package app5;

import aac.spectrum.BlockState;
import app.curve.Holder;
import app.search.Block;

public final class RotationUtil {

    private RotationUtil() {
    }

    public static int idOfEntity(Block block) {
        return Holder.INSTANCE.getId(block);
    }

    public static int indexOfStack(BlockState state) {
        return state.getStateDefinition().getAll().indexOf(state);
    }

    /** The hit of the block that holds the point, through the side of it the point lies nearest to. */
    public static app.curve17.PageLayout create(float x, float y, float z) {
        app.pathing.PackedVec3i pos = new app.pathing.PackedVec3i((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        return new app.curve17.PageLayout(new app.curve18.Vec3(x, y, z), app2.Direction.getNearest(x - pos.getX() - 0.5,
            y - pos.getY() - 0.5, z - pos.getZ() - 0.5), pos, false);
    }
}
