/*
 * PageWriter wraps ChunkedWriter so that the first IOException from write, flush or close is
 * caught, recorded in failed and passed to handleError instead of being thrown. After that, write
 * only skips its input, and flush and close return at once. render walks the SampleTable points
 * and passes each value or group to InterpolationSearch.wrap, driven by the static tolerance,
 * phase and mode fields of InterpolationSearch.
 */
package app6;

import app.math.InterpolationSearch;
import app5.ChunkedWriter;
import app.geom.CurveFlattener;
import app5.io.Cursor;
import app4.SampleTable;
import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import app.curve18.CurveSampler;
import app.ai.goal.ByteSink;

import java.io.IOException;

public class PageWriter extends ChunkedWriter {

    private static String[] labels;
    /**
     * Once set, this flag is never cleared, so the writer stays inert from then on.
     */
    private boolean failed;

    public PageWriter(ByteSink sink) {
        super(sink);
    }

    @Override
    public void write(Cursor rsink, long ttask) throws IOException {
        // After the first failure the data is only consumed, never written.
        if (failed) {
            // Skipping moves the cursor past ttask units, so the caller sees the data as consumed.
            rsink.skip(ttask);
            return;
        }
        try {
            super.write(rsink, ttask);
        } catch (IOException e) {
            // The flag is set before handleError runs, so an override that calls write again only
            // skips.
            failed = true;
            handleError(e);
        }
    }

    @Override
    public void flush() throws IOException {
        if (failed) {
            return;
        }
        try {
            super.flush();
        } catch (IOException e) {
            failed = true;
            handleError(e);
        }
    }

    @Override
    public void close() throws IOException {
        if (failed) {
            return;
        }
        try {
            super.close();
        } catch (IOException e) {
            failed = true;
            handleError(e);
        }
    }

    // Called with the swallowed exception; does nothing by default.
    public void handleError(IOException e) {
    }

    @Override
    public void render(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance means no grouping, and the whole sampler is wrapped in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double origin = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double endValue = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // endValue sits just below origin; a tolerance of 5 gives origin minus 0.005.
                endValue = origin - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Extends end over the following points that lie below origin, stopping at the
                // last index.
                while (end < count - 1 && SampleTable.points[end + 1] < origin) {
                    end++;
                }
                value = origin;
            } else {
                // Fixed mode groups a constant number of samples.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    endValue = SampleTable.points[end];
                }
            }
            int following;
            if (end >= count) {
                // In the ACTIVE phase, following is past the last index, so the check below ends
                // the loop.
                following = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // The phase picks the start value, the end value or their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (endValue + value);
                    } else {
                        value = endValue;
                    }
                }
                // leading holds in the PENDING phase while the start sample still lies below
                // origin.
                boolean leading = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < origin;
                if (InterpolationSearch.phase == Phase.ACTIVE || leading) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // A grouped wrap skips the whole range, while a single-value wrap moves on by one
                // sample.
                following = InterpolationSearch.phase == Phase.ACTIVE || leading ? end + 1 : start + 1;
            }
            start = following;
            if (start > count - 1) {
                return;
            }
        }
    }

}
