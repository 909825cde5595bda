// Stand-in for the host engine's message codec of the network connection: it reads a message from a buffer and writes one to it.
package app.curve9;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import io.netty.buffer.ByteBuf;

public abstract class MessageCodec {

    public abstract Object decode(ByteBuf buffer) throws Exception;

    public abstract void encode(ByteBuf buffer, Object message) throws Exception;

    /** Without a walk of its own a codec hands the whole sample table over at once. */
    public void flatten(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
