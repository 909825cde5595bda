/*
 * Resolves a handler for its label into the shared context when run, and walks the sample table to
 * pass each window or target value to InterpolationSearch. The find loop reads the static
 * tolerance, phase and mode of InterpolationSearch on every pass, and these choose the window
 * width, the target value and which wrap overload is called.
 */
package app6;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import state.Context;

import app.curve11.Executable;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ErrorHandler;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Searcher implements Executable {

    private static String[] names;

    public final ErrorHandler owner;
    public final Context cache;
    public final ErrorHandler source;
    public final String label;

    public Searcher(ErrorHandler owner, Context cache, ErrorHandler source, String label) {
        super();
        this.owner = owner;
        this.cache = cache;
        this.source = source;
        this.label = label;
    }

    @Override
    public void run(Object... data) {
        // The resolved result replaces whatever the shared context held as current.
        cache.current = ErrorHandler.resolve(this.source, this.label);
    }

    public void find(CurveSampler sampler, CurveFlattener flattener) {

        // A zero tolerance hands the whole search to InterpolationSearch and skips the table scan.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int low = 0;
        int hi = CurveSampler.count();
        // The first sample stays the reference value for the whole scan.
        double value = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double dif = 0.0;
            int end;
            double target;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Shifts the reference down by a thousandth of the tolerance, e.g. value 5.0 with
                // tolerance 2.0 gives 4.998.
                dif = value - InterpolationSearch.tolerance * 0.001;
                // advance to the last point still below the first sample
                end = low;
                while (end < hi - 1 && SampleTable.points[end + 1] < value) {
                    end++;
                }
                target = value;
            } else {
                // fixed-width window starting at low
                end = MathUtil.floor(InterpolationSearch.tolerance) + low - 1;
                target = SampleTable.points[low];
                if (end < hi) {
                    dif = SampleTable.points[end];
                }
            }

            boolean rising = false;
            if (end < hi) {
                // CURRENT keeps the target, START takes dif, and any other mode averages them,
                // e.g. dif 2.0 and target 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        target = dif;
                    } else {
                        target = 0.5 * (dif + target);
                    }
                }

                // A pending phase is treated like a range step when the sample at low lies below
                // the reference.
                rising = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[low] < value;

                if (InterpolationSearch.phase == Phase.ACTIVE || rising) {
                    InterpolationSearch.wrap(sampler, target, low, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), target, 0.0);
                }
            }

            int next;
            // Range steps move low past the window, other steps one sample on; the scan stops once
            // low passes hi - 1.
            if (InterpolationSearch.phase == Phase.ACTIVE || rising) {
                next = end + 1;
            } else {
                next = low + 1;
            }

            low = next;
            // Stops before low would index past the last sample.
            if (next > hi - 1) {
                return;
            }
        }
    }
}
