/*
 * Serializes Callback values as a varint channel id followed by the callback's own payload, and
 * reads them back by decoding that id into a codec whose bounds resolve the value. normalize
 * returns its input unchanged. refresh walks SampleTable.points in windows, derives a lower and
 * upper bound for each window from InterpolationSearch's phase and mode, and hands it to
 * InterpolationSearch.wrap until start passes the last sample.
 */
package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.Holder;

import app.curve10.Store;

import app4.SampleTable;
import app4.Callback;

import app.geom.CurveFlattener;

import app6.AbstractBoundedCodec;

import app.math.InterpolationSearch;

public final class CacheStore implements Store<Callback> {

    private static String[] labels;

    public CacheStore() {
    }

    @Override
    public void store(DataStream buffer, Callback callback) {
        // The id goes before the payload because load reads the id first to pick the codec.
        buffer.writeVarInt(Holder.Ids.encode(callback.getChannel()));
        callback.accept(buffer);
    }

    @Override
    public Callback load(DataStream buffer) {
        // The decoded codec fixes the concrete type, so the stream must hold exactly the id that
        // store wrote.
        return find(buffer, Holder.Ids.decode(buffer.readVarInt()));
    }

    private <T extends Callback> T find(DataStream buffer, AbstractBoundedCodec<T> codec) {
        return codec.getBounds().resolve(codec, buffer);
    }

    @Override
    public Callback normalize(Callback callback) {
        return callback;
    }

    public void refresh(CurveSampler sampler, CurveFlattener flattener) {
        // Without a tolerance the whole sampler is handed over at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // SampleTable.points must hold at least one sample, or this read throws.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            double upper;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Tolerance is given in thousandths here.
                lower = first - InterpolationSearch.tolerance * 0.001;
                last = start;
                // The window grows over following samples below first; for points 5, 3, 4, 6 and
                // start 0, last ends at 2.
                while (last < count - 1 && SampleTable.points[last + 1] < first) {
                    last++;
                }
                upper = first;
            } else {
                // Tolerance is a number of samples here.
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                upper = SampleTable.points[start];
                if (last < count) {
                    lower = SampleTable.points[last];
                }
            }
            boolean advance;
            // A window past the end is skipped, so no wrap happens for it.
            if (last >= count) {
                advance = false;
            } else {
                // CURRENT keeps upper, START takes lower, and any other mode takes the midpoint,
                // so lower 2 and upper 6 give 4.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        upper = 0.5 * (lower + upper);
                    } else {
                        upper = lower;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, upper, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), upper, 0.0);
                }
            }
            // Windowed passes jump past the whole window; the others step one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = last + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }
}
