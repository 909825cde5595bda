/*
 * Builds a stream topology for a curve model and splits the sample table into windows for
 * interpolation. build registers one sink that binds the primary key on the session's canvas and
 * sets the secondary value. findSegment walks start indices from zero and sizes each window by
 * time or by sample count, depending on the search phase. It then picks a representative value by
 * mode and hands each window to InterpolationSearch.wrap.
 */
package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.geometry.CurveModel;

import app.sampling.Canvas;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.math.InterpolationSearch;

import app.curve19.Keys;

public class CurveSolver2 extends StreamTopology {
    public final CurveModel curveModel;

    public CurveSolver2(CurveModel curveModel) {
        this.curveModel = curveModel;
    }

    @Override
    public void build() {
        // The session passed to the sink is cast to Canvas, so any other type throws a
        // ClassCastException.
        addSink(session -> { Canvas canvas = (Canvas) session;
            canvas.bind(Keys.PRIMARY);
            canvas.setValue(Keys.SECONDARY, 0.05F);
            canvas.setValue(Keys.SECONDARY, 0.1F);
        });
    }

    @Override
    public void findSegment(
            CurveSampler sampler,
            CurveFlattener t
    ) {
        // Without a tolerance there is no window to search.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;

        int n = CurveSampler.count();

        // The target is the first table entry and stays fixed for the whole walk, so every window
        // is measured against it.
        double target = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double bound = 0.0;

            int end;

            double value;

            boolean matched;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Window measured in milliseconds before the target.
                bound = target - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Extends end while the following point is still below the target, stopping at
                // index n - 1.
                while (end < n - 1 && SampleTable.points[end + 1] < target) {
                    end++;
                }
                value = target;
            } else {
                // Window measured as a number of samples.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < n) {
                    bound = SampleTable.points[end];
                }
            }

            // A window that runs past the last sample emits nothing and is never matched.
            if (end >= n) {
                matched = false;
            } else {
                // CURRENT keeps value, START takes the bound, and any other mode takes the
                // midpoint, so bound 2.0 and value 3.0 give 2.5.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (bound + value);
                    } else {
                        value = bound;
                    }
                }

                // Only the PENDING phase can match, and only when the start sample lies below the
                // target.
                matched = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < target;

                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // Unmatched windows are reported against the sampler's current state with 0.0
                    // in place of the index range.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int next;
            // An emitted window moves start past its end; otherwise start moves on by one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                next = end + 1;
            } else {
                next = start + 1;
            }

            start = next;
            // In the ACTIVE phase, an end past the table also gives a next beyond n - 1, which
            // ends the walk.
            if (next > n - 1) {
                return;
            }
        }
    }

}
