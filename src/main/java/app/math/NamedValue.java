package app.math;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;

/**
 * A value kept under a name, that writes its own bytes to a stream and reads them back. The name
 * is not part of those bytes: whoever stores the value stores the name.
 */
public abstract class NamedValue {
    private final String name;

    public NamedValue(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Reads the value's own bytes, as writeTo wrote them. */
    public abstract void readFrom(DataInput in) throws IOException;

    public abstract void writeTo(DataOutput out) throws IOException;

    /** An independent copy under the same name. */
    public abstract NamedValue copy();

    /** The value as an object, e.g. a Short for a short value. */
    public abstract Object getBoxedValue();

    /** Without a walk of its own a value hands the whole sample table over at once. */
    public void sort(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
