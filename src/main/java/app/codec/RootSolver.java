/*
 * Walks the shared sample table in windows, picks a value for each window from the probe, the
 * window's ends and the current mode, and passes most windows to InterpolationSearch.wrap.
 * Tolerance, phase and mode are static fields of InterpolationSearch, so they must be set before
 * findRoot runs.
 */
package app.codec;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RootSolver {

    public void findRoot(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the scan and hands the whole job to the two-argument wrap.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int step = 0;
        int count = CurveSampler.count();
        // The probe stays fixed at the first sample for the whole scan.
        double probe = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double candidate = 0.0;
            int position;
            double value;
            int last;

            // Outside the active phase a window ends at the last sample still below the probe.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                candidate = probe - InterpolationSearch.tolerance * 0.001;
                // advance while the next sample still lies below the probe
                position = step;
                while (position < count - 1 && SampleTable.points[position + 1] < probe) {
                    position++;
                }
                value = probe;
                last = position;
            } else {
                // For example, if toInt gives 3 and step is 4, the window ends at 6; candidate
                // stays 0.0 if that end is past the table.
                position = MathUtil.toInt(InterpolationSearch.tolerance) + step - 1;
                value = SampleTable.points[step];
                last = position;
                if (position < count) {
                    candidate = SampleTable.points[position];
                }
            }

            if (last >= count) {
                position = 0;
            } else {
                // CURRENT keeps value, START takes the candidate, any other mode averages them:
                // candidate 2.0 and value 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (candidate + value);
                    } else {
                        value = candidate;
                    }
                }
                // position is reused as a flag: set when a pending sample already lies below the probe
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[step] < probe) {
                    position = 1;
                } else {
                    position = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || position != 0) {
                    InterpolationSearch.wrap(sampler, value, step, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int nextPosition;
            // Active or flagged windows restart just past their end; otherwise the scan moves on
            // by one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || position != 0) {
                nextPosition = last + 1;
            } else {
                nextPosition = step + 1;
            }
            step = nextPosition;
            if (nextPosition > count - 1) {
                return;
            }
        }
    }
}
