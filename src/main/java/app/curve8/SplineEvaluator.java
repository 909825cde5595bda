/*
 * Rewrites slot 1 of a Canvas's KEY value according to the code in slot 0, and walks
 * SampleTable.points in windows, passing each window or sample to InterpolationSearch.wrap.
 * interpolate depends on static state shared with InterpolationSearch (tolerance, phase, mode), so
 * that state must be set before the call.
 */
package app.curve8;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve3.Painter;

import app.curve4.Encoder2;

import app.geometry.EntryTable;

import app.sampling.Canvas;
import sampling.Session8;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app7.CurveSmoother;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class SplineEvaluator implements Painter {

    public final CurveSmoother source;

    /**
     * Constructs the <code>SplineEvaluator</code> instance.
     */
    public SplineEvaluator(CurveSmoother smoother) {
        source = smoother;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void paint(Session8 session) throws Exception {
        // The cast requires the session to be a Canvas; any other session throws
        // ClassCastException.
        final Canvas canvas = (Canvas) session;
        final int code = ((Number) canvas.getValue(Keys.KEY, 0)).intValue();

        final int mode = ((Number) canvas.getValue(Keys.KEY, 1)).intValue();

        if (code == 1010) {

            // The slot value shifted left by four is the table key, so mode 3 reads entry 48.
            canvas.setValue(Keys.KEY, 1, EntryTable.entries.get(mode << 4));

        } else if (code == 2001) {

            // moves the low 12 bits up by four and brings the bits above them down
            canvas.setValue(Keys.KEY, 1,
                    Encoder2.encode((mode & 0xfff) << 4 | mode >> 12));
        }
    }

    public void interpolate(
            CurveSampler sampleTable, CurveFlattener polyline) {

        // With zero tolerance the whole sampler is handed over in one call and the window loop
        // never runs.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampleTable);
            return;
        }

        int start = 0;
        final int count = CurveSampler.count();
        // The first point is the reference value for every pass, so the table must hold at least
        // one point.
        final double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            int end;
            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, next sits just below the first point: tolerance 5 and first 2.0
                // give 1.995.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following sample still lies below the first point
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In ACTIVE the window spans toInt(tolerance) samples: tolerance 4 with start 0
                // gives end 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean matched = false;

            // A window that runs past the last sample is not passed on.
            if (end < count) {
                // CURRENT keeps value, START takes next, and any other mode averages the two.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }

                matched = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampleTable, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // the window moves on after an active or matched pass, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                // Skipping past end keeps consecutive windows from overlapping.
                start = end + 1;
            } else {
                start++;
            }

            if (start > count - 1) {
                return;
            }
        }
    }
}
