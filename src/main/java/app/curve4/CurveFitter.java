/*
 * Walks the sample values in SampleTable.points and hands each run of samples to
 * InterpolationSearch.wrap, either as an index range of the path or as a single value for the
 * current sampler. The shared settings tolerance, phase and mode in InterpolationSearch decide how
 * long each run is and which value stands for it. A zero tolerance skips the walk and passes the
 * whole path in one call.
 */
package app.curve4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.render.Point2;

import app.curve10.Segment;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class CurveFitter extends BaseMenu<Point2, Point2, Segment, Segment> {

    private static String[] labels;

    public CurveFitter() {
        super(Point2.class, Point2.class, Segment.class, Segment.class);
    }

    @Override
    public void fit(CurveSampler path, CurveFlattener target) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }

        // index is the start of the current run, and first is the reference value that phase
        // checks compare against.
        int index = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double lower = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE the lower bound sits a thousandth of the tolerance below first,
                // so tolerance 5 and first 2.0 give 1.995.
                lower = first - InterpolationSearch.tolerance * 0.001;
                end = index;
                // skip ahead while the following samples are still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In ACTIVE a run spans tolerance samples: if tolerance converts to 3 and index is
                // 4, end is 6. lower is read only when end is a valid index and otherwise stays
                // 0.0.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }

            boolean advance = false;
            // A run whose end falls past the last sample emits nothing, but the index still moves.
            if (end < count) {
                // CURRENT keeps value, START takes lower, and any other mode takes the midpoint,
                // so lower 2.0 and value 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = lower;
                    } else {
                        value = 0.5 * (lower + value);
                    }
                }

                // In PENDING a run is sent as a range only when its start sample is below first.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(path, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // without a segment the index moves one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // Jumping past end keeps emitted ranges from overlapping.
                index = end + 1;
            } else {
                index++;
            }

            if (index > count - 1) {
                return;
            }
        }
    }

}
