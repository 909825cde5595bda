/*
 * Breaks a run of sampled curve points into segments and passes each segment to
 * InterpolationSearch.wrap. layoutLines walks SampleTable.points by index up to
 * CurveSampler.count(). It picks each segment's end and anchor value from the shared phase, mode
 * and tolerance held in InterpolationSearch. A zero tolerance hands the whole job to one wrap call
 * instead.
 */
package app.curve2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;

import context.LayoutContext;

import sampling.Output;

import app4.SampleTable;
import sinks.Sink;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import java.io.Flushable;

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
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        // points[0] is read before the loop, so the table must hold at least one sample even when
        // count is zero.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // previous sits just below the first sample, lowered by a thousandth of the
                // tolerance; a tolerance of 5 gives first minus 0.005.
                previous = first - InterpolationSearch.tolerance * 0.001;
                // skip ahead over samples that lie before the first one
                end = index;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // The window spans floor(tolerance) samples starting at index; with floor 3 and
                // index 4, end is 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                // previous stays 0.0 when the window runs past the last sample, and that case
                // skips wrapping below.
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            boolean advance;
            if (end >= count) {
                advance = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START anchors on the midpoint, so
                        // previous 2.0 and value 4.0 give 3.0.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                // advance holds only for a PENDING sample lying below first. It then routes to the
                // ranged wrap and makes the index jump past end.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // outside STEP mode the index moves past end once a sample was consumed, else one on
            int next = InterpolationSearch.phase != Phase.ACTIVE && !advance ? index + 1 : end + 1;
            index = next;
            // The loop ends once the next index passes the last sample.
            if (next > count - 1) {
                return;
            }
        }
    }
}
