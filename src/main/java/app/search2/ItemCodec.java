package app.search2;

import io.netty.buffer.ByteBuf;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * A named kind of value in a message, read from and written to a buffer as a whole: a subclass
 * says how its values are laid out.
 */
public abstract class ItemCodec<T> {

    private final String name;

    protected ItemCodec(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Reads one value from the buffer. */
    public abstract T decode(ByteBuf buf) throws Exception;

    /** Writes one value to the buffer. */
    public abstract void encode(ByteBuf buf, T value) throws Exception;

    /** Without a walk of its own the codec hands the whole sample table over at once. */
    public void process(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
