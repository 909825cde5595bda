package app.curve8;

import app.geometry2.StreamTopology;
import app.sampling.Canvas;

/**
 * The stages of the message whose fields {@link CurveSolver} rewrites: that processor, which reads
 * the fields in order and writes them back with its two ints swapped.
 */
public class CurveSampler3 extends StreamTopology {

    @Override
    public void build() {
        CurveSolver solver = new CurveSolver(this);
        addProcessor(session -> solver.apply((Canvas) session));
    }
}
