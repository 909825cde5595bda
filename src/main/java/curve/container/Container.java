package curve.container;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * A container known by its kind (a number) and, where it is given one, a name. Kinds of container
 * that walk the sample table in ranges override {@link #sortRange}.
 */
public class Container {

    private final int kind;

    private final String name;

    public Container(int kind) {
        this(kind, null);
    }

    public Container(int kind, String name) {
        this.kind = kind;
        this.name = name;
    }

    public int getKind() {
        return kind;
    }

    /** The name, or null for a container made without one. */
    public String getName() {
        return name;
    }

    /** Without a walk of its own a container hands the whole sample table over at once. */
    public void sortRange(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
