package app.curve5;

import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * The weight of one kind of piece when a structure is put together from pieces: the piece's
 * class, how often it is drawn, and how many times it may be placed (0 for no limit).
 */
public class CurveSampler {

    public final Class<?> pieceClass;
    public final int weight;
    public final int maxPlaceCount;
    public int placeCount;

    public CurveSampler(Class<?> pieceClass, int weight, int maxPlaceCount) {
        this.pieceClass = pieceClass;
        this.weight = weight;
        this.maxPlaceCount = maxPlaceCount;
    }

    /** Whether another piece of this kind may be placed at the given depth of the chain. */
    public boolean shouldSplit(int depth) {
        return maxPlaceCount == 0 || placeCount < maxPlaceCount;
    }

    /** Whether this kind may still be placed at all. */
    public boolean isValid() {
        return maxPlaceCount == 0 || placeCount < maxPlaceCount;
    }

    /** Counts one more placed piece. */
    public void place() {
        placeCount++;
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void fitSegment(app.curve18.CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
