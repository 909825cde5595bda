/*
 * Orders render elements by the weight the context's world body gives each element's entity, and
 * walks the shared sample table to feed blended values into the search helper. The flatten loop
 * moves an index i over samples 0 to count - 1. Each step it picks a window end k and a value,
 * then passes them to one of the wrap overloads. It reads static state from InterpolationSearch
 * (tolerance, phase, mode) and from SampleTable.points.
 */
package goal;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.Comparator;

import app.render.Entity;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.Context;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.Element;

public class WeightComparator implements Comparator<Element> {
    private static String[] strings;
    public final Context context;

    public WeightComparator(Context context) {
        this.context = context;
    }

    public int compare(Element first, Element second) {
        Entity firstEntity = first.getEntity();
        Entity secondEntity = second.getEntity();
        float firstWeight = this.context.world.body.weight(firstEntity);
        float secondWeight = this.context.world.body.weight(secondEntity);
        // Returns the sign of the weight difference, so weights 2.5 and 4.0 give -1 and equal
        // weights give 0.
        return (firstWeight - secondWeight != 0.0F ? firstWeight - secondWeight < 0.0F ? -1 : 1 : 0);
    }

    public void flatten(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the loop and hands the whole sampler to wrap.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int i = 0;
        int j = CurveSampler.count();
        // Outside the active phase, samples are compared against this first point.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double bound = 0.0D;
            double value;
            int k;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                bound = first - InterpolationSearch.tolerance * 0.001D;
                // advance to the last waypoint still before the first one
                k = i;
                while ((k < j - 1) && (SampleTable.points[k + 1] < first))
                    k++;
                value = first;
            } else {
                // k ends a window of round(tolerance) samples starting at i, so a rounded
                // tolerance of 3 at i = 4 gives k = 6.
                k = MathUtil.round(InterpolationSearch.tolerance) + i - 1;
                value = SampleTable.points[i];
                // bound stays 0.0 when the window runs past the last index, j - 1.
                if (k < j)
                    bound = SampleTable.points[k];
            }
            int next;
            if (k >= j) {
                // With k at or past j, an active phase moves beyond k, so the end check below
                // stops the loop.
                next = InterpolationSearch.phase == Phase.ACTIVE ? k + 1 : i;
            } else {
                // blend the two samples according to the current mode
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // START takes the window bound, and any other non-CURRENT mode takes the
                    // midpoint, so bound 2.0 and value 4.0 give 3.0.
                    if (InterpolationSearch.mode == Mode.START)
                        value = bound;
                    else
                        value = 0.5D * (bound + value);
                }
                // Active windows, and pending samples below the first point, go to the windowed
                // wrap and jump to k + 1; other cases emit one value and step by one.
                if (InterpolationSearch.phase == Phase.ACTIVE
                        || (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < first)) {
                    InterpolationSearch.wrap(sampler, value, i, k);
                    next = k + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                    next = i + 1;
                }
            }
            i = next;
            // Stops once i passes the last index, j - 1.
            if (i > j - 1)
                return;
        }
    }
}
