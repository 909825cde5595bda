package app.curve3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.Comparator;

import app.render.Entity;

import curve.FloatMath;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.Context;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.render4.Element;

/**
 * PositionComparator orders elements by their angle to the viewer's heading,
 * then by their distance to the viewer.
 */
public class PositionComparator implements Comparator {
    private static String[] labels;
    public final Context context;

    /**
     * Create a comparator.
     * @param context the world context.
     */
    public PositionComparator(Context context) {
        this.context = context;
    }

    /**
     * Compare two elements.
     * @param p the first element.
     * @param q the second element.
     * @return minus one, zero, or plus one.
     */
    public int compare(Element p, Element q) {
        Entity a = p.getEntity();
        Entity b = q.getEntity();
        float dA = FloatMath.angleDistance(FloatMath.toPolar(context.world.viewer, a).angle, context.world.viewer.heading);
        float dB = FloatMath.angleDistance(FloatMath.toPolar(context.world.viewer, b).angle, context.world.viewer.heading);
        float angleDiff = dA - dB;
        // A NaN difference fails both tests and falls through to +1.
        if (angleDiff < 0.0) {
            return -1;
        } else if (angleDiff == 0.0) {
            // Only exactly equal angle distances fall back to comparing viewer distances.
            float distanceA = context.world.viewer.distanceTo(a);
            float distanceB = context.world.viewer.distanceTo(b);
            float distDiff = distanceA - distanceB;
            if (distDiff < 0.0) {
                return -1;
            }
            else if (distDiff == 0.0) {
                return 0;
            }
            return +1;
        }
        return +1;
    }

    /* (non-Javadoc)
     * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
     */
    @Override
    public int compare(Object o1, Object o2) {
        // Arguments that are not Elements throw ClassCastException.
        return compare((Element) o1, (Element) o2);
    }

    /**
     * Walks the sample table and emits the selected samples.
     * @param sampler the sampler that receives the samples.
     * @param target not used.
     */
    public void placeItems(CurveSampler sampler, CurveFlattener target) {
        // A zero speed hands the whole job to InterpolationSearch.emit and skips the table walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int n = CurveSampler.count();
        // This is read before the loop, so the table must hold at least one point; the do-while
        // body also runs once even when count is zero.
        double t = SampleTable.points[0];
        Profiler.mark();
        do {
            double previous = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase the lower bound trails t by speed/1000; for example,
                // speed 500 gives t - 0.5.
                previous = t - InterpolationSearch.tolerance * 0.001;
                end = index;
                // advance while the next sample still lies before t
                while (end < n - 1 && SampleTable.points[end + 1] < t) {
                    end++;
                }
                value = t;
            } else {
                // The range spans speed whole samples starting at index, so speed 4 at index 0
                // gives end 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                if (end < n) {
                    previous = SampleTable.points[end];
                }
            }
            boolean direct;
            // A range running past the last sample emits nothing.
            if (end >= n) {
                direct = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than START or CURRENT takes the midpoint, so previous 2
                        // and value 4 give 3.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                direct = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < t;
                if (InterpolationSearch.phase == Phase.ACTIVE || direct) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // the index moves past the range when it was emitted directly, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || direct) {
                index = end + 1;
            } else {
                index++;
            }
        } while (index < n);
    }
}
