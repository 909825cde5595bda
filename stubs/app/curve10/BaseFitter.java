// Stand-in for the host engine's glass block base: a block built with its settings; without a walk of its own it hands the sample table over at once.
package app.curve10;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.geom.TextStyle;
import app.math.InterpolationSearch;
import app.search.Block;

public class BaseFitter extends Block {

    public BaseFitter(TextStyle properties) {
        super(properties);
    }

    public void fitSegments(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
