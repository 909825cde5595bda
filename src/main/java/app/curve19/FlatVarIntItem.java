/*
 * Writes an optional FlatItem to a Netty ByteBuf and reads it back, storing a presence boolean,
 * then a length through Keys.LengthCodec, a flag byte and a CompoundTag through Keys.Serializer.
 * The generic decode and encode overrides pass straight to these typed methods. simplify walks the
 * sample table, picking each pass's window end and value from the InterpolationSearch phase and
 * mode, and hands the result to InterpolationSearch.wrap.
 */
package app.curve19;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import io.netty.buffer.ByteBuf;

import app.render3.CompoundTag;

import app4.SampleTable;
import app.curve16.FlatItem;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class FlatVarIntItem extends Keys {

    public FlatVarIntItem() {
        super("FlatVarIntItem");
    }

    public FlatItem decodeItem(ByteBuf buf) throws Exception {
        FlatItem item = null;
        // A false presence flag returns null, matching what encodeItem writes for a null item.
        if (buf.readBoolean()) {
            item = new FlatItem();
            item.setLength(Keys.LengthCodec.read(buf));
            item.setFlag(buf.readByte());
            // Fields are read in the order encodeItem writes them (length, flag, tag), and the
            // cast requires the serializer to yield a CompoundTag.
            item.setValue((CompoundTag) Keys.Serializer.decode(buf));
        }
        return item;

    }

    public void encodeItem(ByteBuf buf, FlatItem item) throws Exception {
        if (null != item) {
            buf.writeBoolean(true);
            Keys.LengthCodec.write(buf, item.getLength());
            buf.writeByte(item.getFlag());
            Keys.Serializer.encode(buf, item.getValue());
        } else {
            buf.writeBoolean(false);
        }

    }

    @Override
    public Object decode(ByteBuf buf) throws Exception {
        return decodeItem(buf);

    }

    @Override
    public void encode(ByteBuf buf, Object value) throws Exception {
        // A value that is not a FlatItem fails this cast, while null passes through and is written
        // as absent.
        encodeItem(buf, (FlatItem) value);

    }

    @Override
    public void simplify(CurveSampler segment,
            CurveFlattener target) {
        // Zero tolerance skips the sampling loop and wraps the whole segment in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, segment);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double firstSample = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, previous sits tolerance/1000 below the first sample.
                previous = firstSample - InterpolationSearch.tolerance * 0.001;
                last = index;
                // move past the samples that still lie below the first sample
                while (last < count - 1 && SampleTable.points[last + 1] < firstSample) {
                    last++;
                }
                value = firstSample;
            } else {
                // In ACTIVE the window spans floor(tolerance) samples, so tolerance 3.7 at index 2
                // gives last 4.
                last = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (last < count) {
                    previous = SampleTable.points[last];
                }
            }
            boolean advance = false;
            // A window ending past the table emits nothing, but the index still moves on.
            if (last < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = previous;
                    } else {
                        // Any mode besides CURRENT and START averages the two values, so previous
                        // 1.0 and value 3.0 give 2.0.
                        value = 0.5 * (previous + value);
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[index] < firstSample;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(segment, value, index, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // without an advance the start index moves one sample on
            int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? last + 1 : index + 1;
            index = next;
            // The loop ends once the index passes the last sample, so a count of 1 or less stops
            // after one pass.
            if (next > count - 1) {
                return;
            }
        }
    }
}
