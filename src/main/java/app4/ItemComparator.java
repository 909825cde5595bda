package app4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Comparator;

import app.curve17.ItemList;
import app.curve2.Option;

import app.render.Entity8;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Orders Entity8 elements by their sort key and walks the shared sample points.
 */
public class ItemComparator implements Comparator {
    private static String[] labels;
    public final ItemList owner;

    public ItemComparator(ItemList s) {
        owner = s;
    }

    /**
     * Compares two elements by their sort key.
     *
     * @param a1 the first element to compare.
     * @param a2 the second element to compare.
     * @return 1 if the first key is greater than the second, -1 if it is smaller, otherwise 0.
     */
    public int compare(Entity8 a1, Entity8 a2) {
        return (Option.Util.Sized.key(a1) > Option.Util.Sized.key(a2)) ? 1 : (Option.Util.Sized.key(a1) < Option.Util.Sized.key(a2)) ? -1 : 0;
    }

    @Override
    public int compare(Object o, Object o1) {
        // Non-Entity8 arguments throw ClassCastException.
        return compare((Entity8) o, (Entity8) o1);
    }

    public void arrange(CurveSampler sampler, CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int i = 0;
        int n = CurveSampler.count();
        // At least one sample point must exist.
        double current = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double elapsed = 0.0;
            double limit;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the start point lies speed/1000 before current; speed
                // 500 gives current - 0.5.
                elapsed = current - InterpolationSearch.tolerance * 0.001;
                // advance to the last sample still below the current point
                last = i;
                while (last < n - 1 && SampleTable.points[last + 1] < current) {
                    last++;
                }
                limit = current;
            } else {
                // In the active phase the window spans round(speed) samples starting at i, so i=4
                // with speed 3.2 gives last=6.
                last = MathUtil.round(InterpolationSearch.tolerance) + i - 1;
                limit = SampleTable.points[i];
                if (last < n) {
                    elapsed = SampleTable.points[last];
                }
            }

            boolean advance;
            // A window that runs past the last sample emits nothing; sampler the active phase the index
            // jump below then ends the loop.
            if (last >= n) {
                advance = false;
            } else {
                // CURRENT keeps limit, START uses elapsed, and other modes take the midpoint; elapsed
                // 2 and limit 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        limit = elapsed;
                    } else {
                        limit = 0.5 * (elapsed + limit);
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[i] < current;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, limit, i, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), limit, 0.0);
                }
            }

            // move past the processed range when active or when a step was taken, otherwise one
            // sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                i = last + 1;
            } else {
                i++;
            }
            if (i > n - 1) {
                return;
            }
        }
    }
}
