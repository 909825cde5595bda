package app.curve5;

import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import weights.WeightedPiece;

/**
 * The weight of one kind of piece when a structure is put together from pieces, under the name
 * app.curve8.CurveFitter extends it by: a weighted piece type.
 */
public class CurveSampler extends WeightedPiece {

    public CurveSampler(Class<?> pieceClass, int weight, int maxPlaceCount) {
        super(pieceClass, weight, maxPlaceCount);
    }

    /** Counts one more placed piece. */
    public void place() {
        instanceCount++;
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void fitSegment(app.curve18.CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
