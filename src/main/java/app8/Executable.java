package app8;

import app.render2.Pipeline;
import app6.IntCombiner;

/**
 * A step of a pipeline that combines an int with the step's own result.
 */
public interface Executable {

    int execute(Pipeline<?> pipeline, IntCombiner combiner, int i, int result);
}
