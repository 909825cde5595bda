package app10;

import app.curve14.Context2;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;

/**
 * Reads the blocks of a world as numbers, one a position.
 */
public abstract class BaseLayout {

    /** The number of the block at the position. */
    public abstract int measure(Context2 context, int x, int y, int z);

    /** The reader's walk of the sample table. */
    public abstract void draw(CurveSampler sampler, CurveFlattener flattener);
}
