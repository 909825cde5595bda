/*
 * Reads a fixed sequence of keyed values from a Canvas when painting, and walks SampleTable.points
 * in windows, handing each window to InterpolationSearch.wrap. Both methods depend on static state
 * held elsewhere: fillRange's behaviour is chosen by InterpolationSearch.tolerance, phase and
 * mode, which it reads on every pass.
 */
package app;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve3.Painter;

import app.curve9.Environment2;

import app.sampling.Canvas;

import sampling.Session8;

import app.Logger2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class SegmentProcessor
implements Painter {

    private static String[] labels;

    public final Environment2 context;

    public SegmentProcessor(Environment2 context) {
        this.context = context;
    }

    @Override
    public void paint(Session8 session)
    throws Exception {
        // The session must actually be a Canvas; any other Session8 fails this cast with a
        // ClassCastException.
        Canvas canvas = (Canvas) session;
        canvas.read(Keys.enabled);
        // The number of records to read; each record's later reads depend on the enabled flags
        // read inside it.
        int count = canvas.read(Keys.LengthCodec).intValue();
        for (int index = 0; index < count; index++) {
            canvas.read(Keys.flush);
            if (canvas.read(Keys.enabled).booleanValue()) {
                canvas.read(Keys.flush);
            }
            if (canvas.read(Keys.enabled).booleanValue()) {
                canvas.read(Keys.flush);
                canvas.read(Keys.flush);
                Logger2.log(canvas.read(Keys.buffer));
                canvas.read(Keys.LengthCodec);
                // Only the lowest bit of direction decides whether one more flush value follows.
                if ((canvas.read(Keys.direction).intValue() & 1) != 0) {
                    canvas.read(Keys.flush);
                }
                canvas.read(Keys.tick);
                canvas.read(Keys.tick);
            }
            canvas.read(Keys.sample);
            // Gives how many further sample values belong to this record.
            int sampleCount = canvas.read(Keys.LengthCodec).intValue();
            for (int iter = 0; iter < sampleCount; iter++) {
                canvas.read(Keys.sample);
            }
        }
    }

    public void fillRange(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the windowed walk entirely and hands the sampler to a single wrap
        // call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int sampleCount = CurveSampler.count();
        // Reference value for the non-active branch; the table needs at least one point.
        double firstSample = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lowValue = 0.0;
            double value;
            int lastIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, firstSample 2.0 with tolerance 500 gives lowValue 1.5.
                lowValue = firstSample - InterpolationSearch.tolerance * 0.001;
                // advance while the following points stay below the first sample
                int end = start;
                while (end < sampleCount - 1 && SampleTable.points[end + 1] < firstSample) {
                    end++;
                }
                value = firstSample;
                lastIndex = end;
            } else {
                // The active window spans floor(tolerance) points, so tolerance 3.7 with start 4
                // gives lastIndex 6 and covers indices 4 to 6.
                lastIndex = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (lastIndex < sampleCount) {
                    lowValue = SampleTable.points[lastIndex];
                }
            }
            boolean ranged;
            // A window running past the table makes no wrap call.
            if (lastIndex >= sampleCount) {
                ranged = false;
            } else {
                // CURRENT keeps value, START uses lowValue, and any other mode takes their
                // midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lowValue + value);
                    } else {
                        value = lowValue;
                    }
                }
                ranged = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < firstSample;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, lastIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int nextIndex;
            // Without a processed window the walk moves one point; otherwise it jumps past the
            // window.
            if (InterpolationSearch.phase != Phase.ACTIVE && !ranged) {
                nextIndex = start + 1;
            } else {
                nextIndex = lastIndex + 1;
            }
            start = nextIndex;
            // The loop ends once the next start passes the last table index.
            if (nextIndex > sampleCount - 1) {
                return;
            }
        }
    }
}
