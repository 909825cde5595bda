/*
 * Encodes an array as a length followed by each element, using a wrapped element codec for every
 * element. Decoding reads the length, reflectively allocates an array of the element type and
 * fills it in order. The sort override walks SampleTable.points in groups chosen from
 * InterpolationSearch's tolerance, phase and mode, and calls InterpolationSearch.wrap once per
 * group.
 */
package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import io.netty.buffer.ByteBuf;

import java.lang.reflect.Array;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

import app.curve19.Keys;

/**
 * 对象数组的编解码器：先写入长度，再逐个写入元素。
 *
 * @param <T> 元素类型
 */
public class ObjectArrayCodec<T> extends Keys<T[]> {
    /**
     * Supplies each element's bytes, and its type fixes the runtime class of decoded arrays.
     */
    private final Keys<T> elementCodec;

    public ObjectArrayCodec(final Keys<T> elementCodec) {
        super(elementCodec.getName()
              + " Array", arrayClass(elementCodec.getType()));
        this.elementCodec = elementCodec;
    }

    /** 返回给定元素类型对应的数组类型 */
    public static Class<?> arrayClass(final Class<?> elementClass) {
        // The zero-length array exists only to obtain the array class, so String yields
        // String[].class.
        return Array.newInstance(elementClass, 0)
               .getClass();
    }

    public T[] decodeArray(final ByteBuf buf) throws Exception {
        // The length must come first and use the same LENGTH_CODEC as encodeArray, because it
        // sizes the array before any element is read.
        final int length = Keys.LENGTH_CODEC.readLength(buf);
        @SuppressWarnings("unchecked") final T[] ts =
            (T[]) Array.newInstance(elementCodec.getType(), length);
        for (int i = 0; i < length; i++) {
            ts[i] = (T) elementCodec.decode(buf);
        }
        return ts;
    }

    public void encodeArray(final ByteBuf buf, final T[] values)
    throws Exception {
        Keys.LENGTH_CODEC.writeLength(buf, values.length);
        for (final T value : values) {
            elementCodec.encode(buf, value);
        }
    }

    @Override
    public Object decode(final ByteBuf buf) throws Exception {
        return decodeArray(buf);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void encode(final ByteBuf buf, final Object value) throws Exception {
        encodeArray(buf, (T[]) value);
    }

    @Override
    public void sort(final CurveSampler sampler,
                     final CurveFlattener flattener) {
        // With zero tolerance the whole codec goes to wrap in one call and no grouping happens.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        final int count = CurveSampler.count();

        // The first sample point is the threshold that grouping compares against.
        final double end = SampleTable.points[0];

        Profiler.mark();
        int start = 0;
        while (true) {
            double lastT = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                lastT = end - InterpolationSearch.tolerance * 0.001;
                last = start;
                // 向后查找，直到下一个采样点不再小于 end
                while (last < count - 1
                       && SampleTable.points[last + 1] < end) {
                    last++;
                }
                value = end;
            } else {
                // In ACTIVE phase a group is a fixed window of floor(tolerance) points, so
                // tolerance 3.7 at start 0 gives last 2, covering points 0 to 2.
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (last < count) {
                    lastT = SampleTable.points[last];
                }
            }

            int next;
            if (last >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? last + 1 : start;
            } else {
                // 根据模式选择取值：START 保持原值，END 取末端值，其余取两者中点
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lastT + value);
                    } else {
                        value = lastT;
                    }
                }
                final boolean below = InterpolationSearch.phase == Phase.PENDING
                                      && SampleTable.points[start] < end;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // A ranged wrap skips past its whole group, while a single-value wrap advances by
                // one point.
                next = InterpolationSearch.phase == Phase.ACTIVE || below ? last + 1 : start + 1;
            }

            start = next;
            // The loop stops once next passes the last index.
            if (next > count - 1) {
                return;
            }
        }
    }
}
