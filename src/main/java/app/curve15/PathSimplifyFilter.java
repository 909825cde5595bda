/*
 * Serves two roles: a Predicate that accepts only living Creature entities holding the given
 * ItemStack, and a walk over SampleTable.points that hands segment bounds to
 * InterpolationSearch.wrap. simplify is driven by the static tolerance, phase and mode of
 * InterpolationSearch. Each loop pass picks an end index and a limit, wraps that segment, and then
 * moves start forward.
 */
package app.curve15;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.function.Predicate;

import app.audio.resample.Creature;

import app.render.Entity;

import ai.patrol.ItemStack;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathSimplifyFilter implements Predicate {

    private final ItemStack range;
    private static String[] labels;

    public PathSimplifyFilter(final ItemStack range) {
        this.range = range;
    }

    /**
     * Liveness is checked first; the instanceof test then guards the cast to Creature.
     */
    public boolean test(final Entity entity) {
        if (!entity.isAlive()) return false;
        if (!(entity instanceof Creature)) return false;
        return ((Creature) entity).hasItem(range);
    }

    @Override
    public boolean test(Object o) {
        // Any argument that is not an Entity fails this cast with ClassCastException.
        return test((Entity) o);
    }

    public void simplify(final CurveSampler linTool,
                                final CurveFlattener flattener) {
        // Only an exact zero tolerance takes this single hand-off.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, linTool);
            return;
        }
        int start = 0;
        int end = CurveSampler.count();
        // The first sample is read unconditionally, so the table must hold at least one point.
        double x = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            double limit;
            int index;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Lower sits tolerance thousandths below x; tolerance 2 and x 5.0 give 4.998.
                lower = x - InterpolationSearch.tolerance * 0.001;
                index = start;
                // move to the last sample whose successor is still below x
                while (index < end - 1 && SampleTable.points[index + 1] < x) {
                    index++;
                }
                limit = x;
            } else {
                // The segment ends MathUtil.round(tolerance) minus one samples past start.
                index = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                limit = SampleTable.points[start];
                // Past the end, lower keeps its 0.0 default.
                if (index < end) {
                    lower = SampleTable.points[index];
                }
            }
            boolean advance;
            if (index >= end) {
                advance = false;
            } else {
                // START keeps the upper value, END takes the lower one, anything else the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        limit = 0.5 * (lower + limit);
                    } else {
                        limit = lower;
                    }
                }
                // Advancing only happens in the PENDING phase while the start sample is still
                // below x.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < x;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(linTool, limit, start, index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), limit, 0.0);
                }
            }
            // Wrapped segments are skipped whole; otherwise start steps by one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = index + 1;
            } else {
                start++;
            }
            // With a single sample, end is 1, so the first pass returns here.
            if (start > end - 1) {
                return;
            }
        }
    }
}
