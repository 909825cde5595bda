/*
 * Splits the curve's samples into consecutive groups starting at index 0 and passes each group's
 * range, or a single value, to InterpolationSearch.wrap. The static phase, mode and tolerance
 * fields of InterpolationSearch choose how groups are sized and which value is sent, and samples
 * are read from SampleTable.points.
 */
package app.audio.resample2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Walks the sample table in groups and hands one value per group to
 * {@link InterpolationSearch}.
 */
public class PathSimplifier {

    public void simplify(CurveSampler curve, CurveFlattener flattener) {

        // Zero tolerance hands the whole curve over in one call; in the ACTIVE phase it would also
        // give end = start - 1, an empty group.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }

        int start = 0;
        int max = curve.count();
        double startWidth = SampleTable.points[0];
        Profiler.mark();
        for (;;) {
            double waveWidth = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                waveWidth = startWidth - InterpolationSearch.tolerance * 0.001;
                // extend the group while the following samples stay below the first one
                end = start;
                while (end < max - 1 && SampleTable.points[end + 1] < startWidth) {
                    end++;
                }
                value = startWidth;
            } else {
                // fixed-size group derived from the tolerance
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // With tolerance 4, start 8 and max 10, end is 11, so waveWidth stays 0.0.
                if (end < max) {
                    waveWidth = SampleTable.points[end];
                }
            }

            boolean advance;
            // A group reaching past the last sample is not passed on.
            if (end >= max) {
                advance = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Midpoint of the group's two values, e.g. 2.0 and 4.0 give 3.0.
                        value = 0.5 * (waveWidth + value);
                    } else {
                        value = waveWidth;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < startWidth;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(curve, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // A range call consumes the whole group; otherwise only one sample is skipped, so
            // groups overlap.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                start++;
            }
            if (start > max - 1) {
                return;
            }
        }

    }
}
