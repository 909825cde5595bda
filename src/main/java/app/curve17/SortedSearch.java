package app.curve17;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SortedSearch {

    public void locateSegment(CurveSampler arr, CurveFlattener key) {
        // Without a tolerance everything is handed over in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, arr);
            return;
        }
        int start = 0;
        int end = CurveSampler.count();
        // Needs at least one sample; fracStart stays fixed for the whole walk.
        double fracStart = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double fracEnd = 0.0;
            int stepIndex;
            double sampleTime;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the end lies a thousandth of the tolerance before the
                // first point, e.g. tolerance 5 gives fracStart - 0.005.
                fracEnd = fracStart - InterpolationSearch.tolerance * 0.001;
                // Walk forward while the following sample still lies before the first one.
                stepIndex = start;
                while (stepIndex < end - 1 && SampleTable.points[stepIndex + 1] < fracStart) {
                    stepIndex++;
                }
                sampleTime = fracStart;
            } else {
                // In the active phase the tolerance counts samples per segment: if toInt gives 4
                // and start is 8, the segment spans samples 8 to 11.
                stepIndex = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                sampleTime = SampleTable.points[start];
                // A segment running past end leaves fracEnd at 0.0 and emits nothing; start then
                // passes end - 1, so the loop returns.
                if (stepIndex < end) {
                    fracEnd = SampleTable.points[stepIndex];
                }
            }
            boolean ranged = false;
            if (stepIndex < end) {
                // The mode decides which point of the segment is used as its time.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        sampleTime = fracEnd;
                    } else {
                        sampleTime = 0.5 * (fracEnd + sampleTime);
                    }
                }
                // Only the pending phase emits a range, and only when the start sample lies before
                // the first point.
                ranged = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < fracStart;
                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(arr, sampleTime, start, stepIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), sampleTime, 0.0);
                }
            }
            // The active phase or a ranged emit moves on to the next segment; otherwise one sample
            // on.
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                start = stepIndex + 1;
            } else {
                start++;
            }
            if (start > end - 1) {
                return;
            }
        }
    }
}
