/*
 * Reads and writes single bytes on a Netty ByteBuf, turns numbers and booleans into Byte values,
 * and walks sampled points to pass ranges or single values to InterpolationSearch. The decode,
 * encode and coerce overrides hand their work straight to readByte, writeByte and toByte. flatten
 * reads static state held by InterpolationSearch, SampleTable and CurveSampler, so that state must
 * be set before it runs.
 */
package app.pathing;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import io.netty.buffer.ByteBuf;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

import app8.Codec2;

/**
 * Codec used to read/write bytes.
 */
public class ByteCodec extends Keys implements Codec2 {
    public ByteCodec() {
        super(Byte.class);
    }

    public Byte readByte(ByteBuf byteBuf)
    {
        return byteBuf.readByte();
    }

    public void writeByte(ByteBuf byteBuf, Byte value) {
        byteBuf.writeByte(value);
    }

    /**
     * Numbers are narrowed with byteValue, so 300 becomes 44; true gives 1 and false gives 0;
     * anything else is cast, so a non-Byte throws ClassCastException and null comes back as null.
     */
    public Byte toByte(Object raw) {
        if (raw instanceof Number) {
            return ((Number) raw).byteValue();
        } else if (raw instanceof Boolean) {
            return (byte) ((Boolean) raw ? 1 : 0);
        }
        return (Byte) raw;
    }

    @Override
    public Object decode(ByteBuf byteBuf) throws Exception
    {
        return readByte(byteBuf);
    }

    @Override
    public void encode(ByteBuf byteBuf, Object value) throws Exception
    {
        writeByte(byteBuf, (Byte) value);
    }

    @Override
    public Object coerce(Object value) {
        return toByte(value);
    }

    @Override
    public void flatten(CurveSampler sampler, CurveFlattener flattener)
    {
        // With zero tolerance the whole sampler goes to wrap in one call and no stepping happens.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int indexFrom = 0;
        int plottedSampleCount = CurveSampler.count();
        double valueFrom = SampleTable.points[0];

        Profiler.mark();
        while (true) {
            double valueTo = 0.0;
            int indexTo;
            double valueOver;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, indexTo moves past each following sample that is
                // smaller than valueFrom, and valueFrom itself never changes.
                valueTo = valueFrom - InterpolationSearch.tolerance * 1e-3;
                indexTo = indexFrom;
                while (indexTo < plottedSampleCount - 1 && SampleTable.points[indexTo + 1] < valueFrom) {
                    indexTo++;
                }
                valueOver = valueFrom;
            } else {
                // In the active phase each step spans the tolerance in samples: if the tolerance
                // converts to 3, starting at index 0 gives indexTo 2.
                indexTo = MathUtil.toInt(InterpolationSearch.tolerance) + indexFrom - 1;
                valueOver = SampleTable.points[indexFrom];
                if (indexTo < plottedSampleCount) {
                    valueTo = SampleTable.points[indexTo];
                }
            }

            boolean plot = false;
            if (indexTo < plottedSampleCount) {
                // START uses valueTo, and any mode other than START or CURRENT uses the midpoint
                // of valueTo and valueOver.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    valueOver = InterpolationSearch.mode == Mode.START
                            ? valueTo
                            : 0.5 * (valueTo + valueOver);
                }
                plot = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[indexFrom] < valueFrom;
                if (InterpolationSearch.phase == Phase.ACTIVE || plot) {
                    InterpolationSearch.wrap(sampler, valueOver, indexFrom, indexTo);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), valueOver, 0.0);
                }
            }

            // without a plot outside the active phase the start index moves one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || plot) {
                indexFrom = indexTo + 1;
            } else {
                indexFrom++;
            }
            // The loop ends once indexFrom passes the last sample index.
            if (indexFrom > plottedSampleCount - 1) {
                return;
            }
        }
    }
}
