/*
 * Hands a curve's samples to InterpolationSearch in pieces shaped by its static tolerance, phase
 * and mode fields. drawCurve reads those fields at each step, picks a span of SampleTable.points
 * and a value to draw, and moves its index past that span until it passes the last sample.
 */
package ai.patrol;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveRenderer {

    public void drawCurve(CurveSampler curveSampler, CurveFlattener flattener)
    {
        int toIndex;
        double toG;
        double fromG;
        int fromIndex;

        // Without a tolerance the whole curve is handed over in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }

        fromIndex = 0;
        toIndex = CurveSampler.count();
        // fromG stays the first sample for the whole loop, so every non-active step compares
        // against points[0].
        fromG = SampleTable.points[0];
        Profiler.mark();
        for (;;) {
            toG = 0.0;
            int endIndex;
            double drawG;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The end value sits tolerance thousandths below fromG; tolerance 500 gives fromG
                // - 0.5, and the midpoint mode then gives fromG - 0.25.
                toG = fromG - InterpolationSearch.tolerance * 0.001D;
                endIndex = fromIndex;
                // Advance while the following sample stays below the first one.
                while (endIndex < toIndex - 1 && SampleTable.points[endIndex + 1] < fromG)
                {
                    endIndex++;
                }
                drawG = fromG;
            } else {
                // Fixed step width derived from the tolerance.
                endIndex = MathUtil.toInt(InterpolationSearch.tolerance) + fromIndex - 1;
                drawG = SampleTable.points[fromIndex];
                if (endIndex < toIndex) {
                    toG = SampleTable.points[endIndex];
                }
            }

            int nextIndex;
            if (endIndex >= toIndex) {
                nextIndex = InterpolationSearch.phase == Phase.ACTIVE ? endIndex + 1 : fromIndex;
            } else {
                // Pick the start value, the end value or their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        drawG = 0.5D * (toG + drawG);
                    } else {
                        drawG = toG;
                    }
                }
                // A span is drawn in the pending phase only when the sample at fromIndex lies
                // below the first sample.
                boolean below = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[fromIndex] < fromG;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(curveSampler, drawG, fromIndex, endIndex);
                    nextIndex = endIndex + 1;
                } else {
                    // Otherwise a single value is passed and the index moves on by exactly one
                    // sample.
                    InterpolationSearch.wrap(CurveSampler.current(), drawG, 0.0);
                    nextIndex = fromIndex + 1;
                }
            }

            fromIndex = nextIndex;
            // toIndex is exclusive, so the loop stops once every index from 0 to count - 1 has
            // been passed.
            if (fromIndex > toIndex - 1) {
                return;
            }
        }
    }

    public CurveRenderer() {}
}
