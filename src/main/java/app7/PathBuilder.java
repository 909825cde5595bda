/*
 * Scans SampleTable.points for segments and hands each one to InterpolationSearch.wrap. The build
 * step registers one Sampler sink. The search in findSegment is steered by static
 * InterpolationSearch state: tolerance, phase and mode. Zero tolerance replaces the whole scan
 * with a single wrap call. Otherwise a start index j moves through the samples, and each pass
 * picks an end index d and a value before wrapping them.
 */
package app7;

import lib.base.core.Profiler;

import lib.base.core.state.Mode;

import lib.base.core.state.Phase;

import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.StreamTopology;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve20.Sampler;

public final class PathBuilder extends StreamTopology {

    private static String[] labels;

    public PathBuilder() {
    }

    @Override
    public void build() {
        addSink(new Sampler(this));
    }

    @Override
    public void findSegment(CurveSampler curveSampler, CurveFlattener path) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }

        int j = 0;
        int count = CurveSampler.count();
        // The target stays fixed at the first sample for the whole scan.
        double target = SampleTable.points[0];
        Profiler.mark();

        do {
            double lower = 0.0;
            double value;
            int d;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Scaling by 0.001 puts lower just under the target, e.g. target 10 and tolerance
                // 500 give 9.5.
                lower = target - InterpolationSearch.tolerance * 0.001;
                d = j;
                // advance to the last sample that is still below the target
                while (d < count - 1 && SampleTable.points[d + 1] < target) {
                    d++;
                }
                value = target;
            } else {
                // The range covers floor(tolerance) samples from j, e.g. tolerance 3.7 and j 2
                // give d 4, so samples 2 to 4.
                d = MathUtil.floor(InterpolationSearch.tolerance) + j - 1;
                value = SampleTable.points[j];
                if (d < count) {
                    lower = SampleTable.points[d];
                }
            }

            boolean inside = false;
            // When d lies past the table this pass wraps nothing, but j still advances below.
            if (d < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = lower;
                    } else {
                        // Any mode other than CURRENT or START takes the midpoint of lower and
                        // value.
                        value = 0.5 * (lower + value);
                    }
                }
                inside = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[j] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || inside) {
                    InterpolationSearch.wrap(curveSampler, value, j, d);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // the start index moves past a range in the active phase or after an inside match,
            // otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || inside) {
                j = d + 1;
            } else {
                j++;
            }
        } while (j <= count - 1);
    }
}
