package app.curve.fit;

import app.codec2.CurveKind;
import app.curve18.CurveSampler;
import app.curve20.Link;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * A node of a parsed document: its kind, and where it starts and ends in the source text.
 */
public abstract class BaseCurve {

    private final Link start;
    private final Link end;

    protected BaseCurve(Link start, Link end) {
        this.start = start;
        this.end = end;
    }

    public abstract CurveKind getKind();

    /** The column where the node starts; -1 without a start. */
    public int getX() {
        return start == null ? -1 : start.getColumn();
    }

    /** The line where the node starts; -1 without a start. */
    public int getY() {
        return start == null ? -1 : start.getLine();
    }

    public boolean is(CurveKind kind) {
        return getKind() == kind;
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void flatten(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
        flatten(sampler, flattener);
    }
}
