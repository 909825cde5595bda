package scene.node;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.curve20.Link;
import app.math.InterpolationSearch;

/**
 * An element of a parsed text: its name, and the places in the source where it starts and ends.
 */
public abstract class Element {

    private final String name;

    private final Link start;

    private final Link end;

    protected Element(String name, Link start, Link end) {
        this.name = name;
        this.start = start;
        this.end = end;
    }

    public Link getStart() {
        return start;
    }

    public Link getEnd() {
        return end;
    }

    /** The element's fields as text. */
    public String describe() {
        return "name=" + name;
    }

    @Override
    public String toString() {
        return "<" + getClass().getSimpleName() + "(" + describe() + ")>";
    }

    /** Hands the whole sample table to the sampler at once; elements that walk it span by span override this. */
    public void serialize(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
