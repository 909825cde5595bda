// Stand-in for the host engine's tree grower of a sapling that may also grow a giant tree from four saplings in a square: which configured tree each grows.
package app.curve15;

import java.util.Random;

import app.curve18.CurveSampler;
import app.curve5.ChunkContext;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.render.ChildChoice;

public abstract class AbstractMovePlayer {

    /** The tree one sapling grows. */
    public abstract ChildChoice<ChunkContext, ?> selectChild(Random random, boolean retry);

    /** The giant tree that four saplings in a square grow. */
    public abstract ChildChoice<ChunkContext, ?> pickCandidate(Random random);

    /** Without a walk of its own the grower hands the whole sample table over at once. */
    public void updateBounds(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
