package app.curve14;

import aac.spectrum.Message2;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * A connection handler: works out the state id that a block shows from the blocks around it.
 */
public abstract class BlockBase {

    /** The state id that the block of the given id shows at the position. */
    public abstract int getConnectionValue(Context2 context, Message2 position, int index);

    /** The state id at the position, from the ids the context keeps. */
    public int getConnectedId(Context2 context, Message2 position) {
        return context.get(BlockIds.class).get(position);
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void addCollisionBoxes(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
