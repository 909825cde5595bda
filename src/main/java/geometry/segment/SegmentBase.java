package geometry.segment;

import app.curve18.CurveSampler;
import app.curve20.Link;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app8.BaseLayout;

/**
 * An event of a parsed document that carries a name, the anchor it is known by, beside where it
 * starts and ends in the source text.
 */
public abstract class SegmentBase extends BaseLayout {

    private final String name;

    protected SegmentBase(String name, Link start, Link end) {
        super(start, end);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void fillSegment(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
