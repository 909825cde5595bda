/*
 * Splits a curve's samples into segments and passes each one to InterpolationSearch.wrap. It reads
 * the shared static settings tolerance, phase and mode from InterpolationSearch, and the sample
 * values from SampleTable.points. A zero tolerance hands everything to a single wrap call.
 * Otherwise a start index walks from 0 to CurveSampler.count() - 1, grouping samples into
 * fixed-length runs or into runs judged against the first sample.
 */
package app.curve4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.search.Block;

import app.curve12.Context;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.IndexedPage;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class LayoutEngine extends IndexedPage {
    private static String[] labels;

    public LayoutEngine(Block block, Context context) {
        super(block, context);
    }

    @Override
    public String getLabel() {
        return describe();
    }

    @Override
    public void layoutSegments(CurveSampler sampler, CurveFlattener emitter) {
        // A tolerance of exactly zero skips segmenting and passes this page and the sampler to
        // wrap in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int end = CurveSampler.count();
        // Every comparison below uses this first sample, because x is never updated inside the
        // loop.
        double x = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double y = 0.0;
            double value;
            int cursorIndex;
            int segmentEnd;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // extend the segment while the following samples stay below the first one
                y = x - InterpolationSearch.tolerance * 0.001;
                cursorIndex = start;
                while (cursorIndex < end - 1 && SampleTable.points[cursorIndex + 1] < x) {
                    cursorIndex++;
                }
                value = x;
                segmentEnd = cursorIndex;
            } else {
                // fixed-length segments of floor(tolerance) samples
                cursorIndex = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                segmentEnd = cursorIndex;
                if (cursorIndex < end) {
                    // If the run overshoots the last sample, y stays 0.0, but segmentEnd >= end
                    // then and nothing is emitted.
                    y = SampleTable.points[cursorIndex];
                }
            }
            boolean forced;
            if (segmentEnd >= end) {
                forced = false;
            } else {
                // Mode START replaces value with y, and any other mode besides CURRENT takes the
                // midpoint, so y 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = y;
                    } else {
                        value = 0.5 * (y + value);
                    }
                }
                // In PENDING phase, a start sample below the first sample forces a ranged
                // emission, just as ACTIVE does.
                forced = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < x;
                if (InterpolationSearch.phase == Phase.ACTIVE || forced) {
                    InterpolationSearch.wrap(sampler, value, start, segmentEnd);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // an emitted segment moves the start past its end, otherwise it moves one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || forced) {
                start = segmentEnd + 1;
            } else {
                start++;
            }
            // start grows by at least one on each pass, so the loop always reaches this exit.
            if (start > end - 1) {
                return;
            }
        }
    }
}
