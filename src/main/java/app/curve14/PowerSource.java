package app.curve14;

import aac.spectrum.Message2;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * A connection handler of wires: works out the state id a wire shows from the sides it connects
 * on, one bit a side, reading its neighbours from the block ids its context holds.
 */
public abstract class PowerSource {

    public static final byte EAST_MASK = 1;

    public static final byte NORTH_MASK = 2;

    public static final byte SOUTH_MASK = 4;

    public static final byte WEST_MASK = 8;

    /** The state id at the position, from the ids the context keeps. */
    public int getWeakPower(Context14 context, Message2 position) {
        return context.getComponent(BlockIds.class).get(position);
    }

    /** The state id that the block of the given id shows at the position. */
    public abstract int getPowerAt(Context14 context, Message2 position, int id);

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void updatePower(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
