/*
 * Writes a curve sampler's output, either passing the sampler on whole when
 * InterpolationSearch.tolerance is zero or stepping through SampleTable.points in windows and
 * emitting each one through InterpolationSearch.wrap. Window size, phase and mode are read from
 * static InterpolationSearch fields, so they must be set before flatten runs.
 */
package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.io.IOException;

import sinks.Sink;

import app9.Clock2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app7.BaseSeriesWriter;

import app.math.InterpolationSearch;

public class SegmentWriter extends BaseSeriesWriter {
    public final Sink sink;

    public SegmentWriter(Sink conduit, Clock2 clock) {
        super(clock);
        this.sink = conduit;
    }

    @Override
    public void close() throws IOException {
        sink.writer.flush(false, sink);
        super.close();
    }

    @Override
    public void flatten(CurveSampler parent, CurveFlattener child) {
        // Without a speed the sampler is passed on as a whole
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, parent);
            return;
        }
        // Index of the first sample in the current window.
        int windowBase = 0;
        final int limit = CurveSampler.count();
        final double firstPoint = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double samplePhase = 0.0;
            double wallStarttime;
            int windowCount;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Starts slightly before the first point, e.g. firstPoint 10 and tolerance 500
                // give 9.5.
                samplePhase = firstPoint - InterpolationSearch.tolerance * 0.001;
                // Skip the samples that lie before the first point
                windowCount = windowBase;
                // Stopping at limit - 1 keeps the index windowCount + 1 inside the table.
                while (windowCount < limit - 1 && SampleTable.points[windowCount + 1] < firstPoint) {
                    windowCount++;
                }
                wallStarttime = firstPoint;
            } else {
                // In the active phase a window spans the tolerance in samples, e.g. base 4 and a
                // converted tolerance of 3 give indices 4 to 6.
                windowCount = MathUtil.toInt(InterpolationSearch.tolerance) + windowBase - 1;
                wallStarttime = SampleTable.points[windowBase];
                if (windowCount < limit) {
                    samplePhase = SampleTable.points[windowCount];
                }
            }
            boolean advance = false;
            // A window that runs past the table emits nothing, but the base still advances below.
            if (windowCount < limit) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Modes other than CURRENT and START use the midpoint of the window's
                        // start and end values.
                        wallStarttime = 0.5 * (samplePhase + wallStarttime);
                    } else {
                        wallStarttime = samplePhase;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[windowBase] < firstPoint;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(parent, wallStarttime, windowBase, windowCount);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), wallStarttime, 0.0);
                }
            }
            int next;
            // After a whole window is emitted the next one starts just past its end; otherwise it
            // moves by one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                next = windowCount + 1;
            } else {
                next = windowBase + 1;
            }
            windowBase = next;
            // The loop ends once the next base passes the last index, so with a limit of 1 it runs
            // once.
            if (next > limit - 1) {
                return;
            }
        }
    }
}
