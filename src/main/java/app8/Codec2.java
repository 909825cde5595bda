package app8;

import io.netty.buffer.ByteBuf;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/**
 * A value codec that reads and writes one plain value type over a byte buffer, and converts other
 * values to that type. Implementations give each operation under one of its names; each name
 * reaches the others.
 */
public interface Codec2 {

    default Object read(ByteBuf buf) throws Exception {
        return decode(buf);
    }

    default Object decode(ByteBuf buf) throws Exception {
        return read(buf);
    }

    default void write(ByteBuf buf, Object value) throws Exception {
        encode(buf, value);
    }

    default void encode(ByteBuf buf, Object value) throws Exception {
        write(buf, value);
    }

    default Object convert(Object value) {
        return normalize(value);
    }

    default Object normalize(Object value) {
        return coerce(value);
    }

    default Object coerce(Object value) {
        return convert(value);
    }

    /** Hands the whole sample table to the sampler at once; implementations walk it span by span. */
    default void flatten(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    default void interpolateSamples(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
