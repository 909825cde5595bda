// Stand-in for the host engine's area layer transformer: gives the value of a cell from the cells of the parent layer.
package sampling;

import app.render2.Pipeline;
import app6.IntCombiner;

public interface CellSampler {

    /** The value at x, y, from the parent layer's values (the combiner) and the layer's random source. */
    int sample(Pipeline<?> pipeline, IntCombiner combiner, int x, int y);
}
