package app8;

import app.curve18.CurveSampler;
import app.curve20.Link;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app8.codec2.Token2;

/**
 * One event of a parsed document: where it starts and ends in the source text, and which kind of
 * token it is ({@link #matches}).
 */
public abstract class BaseLayout {

    private final Link start;
    private final Link end;

    protected BaseLayout(Link start, Link end) {
        this.start = start;
        this.end = end;
    }

    public Link getStart() {
        return start;
    }

    public Link getEnd() {
        return end;
    }

    /** Whether this event is of the kind. */
    public abstract boolean matches(Token2 kind);

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void evaluate(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
