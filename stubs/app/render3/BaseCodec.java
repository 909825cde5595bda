// Stand-in for the host engine's message codec of the network connection: writes a message into a byte buffer and reads it back.
package app.render3;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import io.netty.buffer.ByteBuf;

public abstract class BaseCodec {

    public abstract Object decode(ByteBuf buf) throws Exception;

    public abstract void encode(ByteBuf buf, Object msg) throws Exception;

    /** Hook of the sampling walk; the plain codec hands the whole table over at once. */
    public void rebuildIndex(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
