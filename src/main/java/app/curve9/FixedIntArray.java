/*
 * Stores a fixed-length int array behind the Accessor get, set and size calls, and walks the
 * shared SampleTable.points to hand sample windows or single points to InterpolationSearch.wrap.
 * The walk is steered by the static tolerance, phase and mode fields of InterpolationSearch, so
 * those must be set before insertSorted runs.
 */
package app.curve9;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Accessor;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class FixedIntArray implements Accessor {
    private static String[] labels;
    /**
     * Length is fixed at construction; get and set outside 0 to size() - 1 throw
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] values;

    public FixedIntArray(int length) {
        this.values = new int[length];
    }

    @Override // app6.Accessor
    public int get(int index) {
        return this.values[index];
    }

    @Override // app6.Accessor
    public void set(int index, int value) {
        this.values[index] = value;
    }

    @Override // app6.Accessor
    public int size() {
        return this.values.length;
    }

    public void insertSorted(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the walk and passes this whole array with the sampler to wrap in
        // one call.
        if (InterpolationSearch.tolerance == 0.0d) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int len = CurveSampler.count();
        // The target stays the first sample for the entire walk, so points needs at least one
        // entry here.
        double target = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double candidateX = 0.0d;
            int marginIdx;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                candidateX = target - (InterpolationSearch.tolerance * 0.001d);
                // advance past every sample that still lies below the target
                marginIdx = index;
                while (marginIdx < len - 1 && SampleTable.points[marginIdx + 1] < target) {
                    marginIdx++;
                }
                value = target;
            } else {
                // Window end: with floor(tolerance) at 3 and index 5, marginIdx is 7, so the
                // window covers samples 5 to 7.
                marginIdx = (MathUtil.floor(InterpolationSearch.tolerance) + index) - 1;
                value = SampleTable.points[index];
                if (marginIdx < len) {
                    candidateX = SampleTable.points[marginIdx];
                }
            }
            boolean advance;
            // Only the ACTIVE branch can overrun the samples, since the other branch caps
            // marginIdx at len - 1. An overrun skips wrap, and its resume index then ends the
            // walk.
            if (marginIdx >= len) {
                advance = false;
            } else {
                // CURRENT keeps value, START takes candidateX, and any other mode takes the
                // midpoint, so candidateX 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = candidateX;
                    } else {
                        value = 0.5d * (candidateX + value);
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, index, marginIdx);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0d);
                }
            }
            int resumeIndex;
            // Only a range insert moves past the window; a point insert resumes one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                resumeIndex = marginIdx + 1;
            } else {
                resumeIndex = index + 1;
            }
            index = resumeIndex;
            if (index > len - 1) {
                return;
            }
        }
    }
}
