/*
 * Samples a curve by walking SampleTable.points from index 0 and passing windows or single values
 * to InterpolationSearch.wrap, steered by the static tolerance, phase and mode of
 * InterpolationSearch. The constructor only forwards its arguments to Shape2. A zero tolerance
 * skips the walk and hands the whole sampler over in one call.
 */
package app.render3;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import transform.AffineTransform2;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.pathing.BlockPos;
import aac.spectrum.Shape2;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveSampler3 extends Shape2 {

    /**
     * Arguments reach Shape2 in their own order, with fixed constants placed between them.
     */
    public CurveSampler3(AffineTransform2 transform, double x, double y, double z, double dx, double dy, double dz, float size, BlockPos pos) {
        super(
                transform, x, y, z, 0.1F, -0.1F, 0.1F, dx, dy, dz, size, pos, 0.5F, 20, -0.004,
                false
        );
    }


    @Override
    public void sampleCurve(CurveSampler sampler, CurveFlattener target) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // next sits tolerance thousandths below the first sample, e.g. first 2.0 and
                // tolerance 5 give 1.995.
                next = first - InterpolationSearch.tolerance * 0.001;
                int index = start;
                // advance while the following sample is still below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // The window covers floor(tolerance) samples, e.g. tolerance 3.7 at start 4 gives
                // end 6, indices 4 to 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean range = false;
            // A window whose end is past the table emits nothing, and start then moves beyond the
            // table so the loop returns.
            if (end < count) {
                // pick the start value, the end value or their midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // A range is only emitted in PENDING when the sample at start is below the first
                // sample.
                range = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || range) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Start moves past end in the indexed phase or after a range was emitted, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || range) {
                start = end + 1;
            } else {
                start++;
            }
            // The walk stops once start passes the last index, count - 1.
            if (start > count - 1) {
                return;
            }
        }
    }
}
