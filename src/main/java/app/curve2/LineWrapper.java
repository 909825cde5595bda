package app.curve2;

import support.base.common.Profiler;
import support.base.common.types.Mode;
import support.base.common.types.Phase;
import support.base.common.math.MathUtil;

import java.io.IOException;

import layout.LayoutContext;

import sampling.Output;

import model.SampleTable;
import model.sink.Sink;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import core.Flushable;

import app.math.InterpolationSearch;

public class LineWrapper implements Flushable {
    public final Sink source;
    private static String[] stringTable;

    private LineWrapper(Sink sink) {
        source = sink;
    }

    public LineWrapper(Sink sink, LayoutContext context) {
        this(sink);
    }

    @Override
    public void flush() throws IOException {
        Sink.open(source).write(new Output(source, null));
        Sink.finish(source, true, false, false);
    }

    public void layoutLines(CurveSampler sampler, CurveFlattener flattener) {
        // A zero offset goes to the fallback because in STEP phase end would be index - 1 and next
        // would stay at index, so the loop would never move on.
        if (InterpolationSearch.offset == 0.0) {
            InterpolationSearch.fallback(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.sampleCount();
        // SampleTable.samples must hold at least one element, since it is read before count is
        // checked.
        double first = SampleTable.samples[0];
        Profiler.tick();
        while (true) {
            double previous = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.STEP) {
                // An offset of 2 puts previous at first - 0.002.
                previous = first - InterpolationSearch.offset * 0.001;
                // skip ahead over samples that lie before the first one
                end = index;
                while (end < count - 1 && SampleTable.samples[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // End is inclusive: offset 3.7 at index 4 gives end 3 + 4 - 1 = 6, a range of
                // three samples.
                end = MathUtil.floor(InterpolationSearch.offset) + index - 1;
                value = SampleTable.samples[index];
                if (end < count) {
                    previous = SampleTable.samples[end];
                }
            }
            boolean advance;
            // A range reaching past the last sample draws nothing; in STEP phase next then exceeds
            // count - 1 and the loop ends.
            if (end >= count) {
                advance = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.PREVIOUS) {
                        // Any other mode takes the midpoint, so previous 2 and value 4 give 3.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                advance = InterpolationSearch.phase == Phase.SEEK && SampleTable.samples[index] < first;
                if (InterpolationSearch.phase == Phase.STEP || advance) {
                    InterpolationSearch.drawRange(sampler, value, index, end);
                } else {
                    InterpolationSearch.drawPoint(CurveSampler.current(), value, 0.0);
                }
            }
            // outside STEP mode the index only moves on once a sample was consumed
            int next = InterpolationSearch.phase != Phase.STEP && !advance ? index : end + 1;
            index = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
