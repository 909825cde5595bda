/*
 * Provides shared item predicates and a sample-walking routine for subclasses that supply their
 * own filter and depth. findFirstMatch checks two slots of a creature in a fixed order against a
 * predicate. process splits the sample table into consecutive windows, driven by the static
 * tolerance, phase and mode held in InterpolationSearch. It computes one value per window and
 * hands each to InterpolationSearch.wrap.
 */
package app.curve.fit;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.function.Predicate;

import app.audio.resample.Creature;

import app.curve3.ActionResult;

import app.curve12.DefaultValues;
import app.curve12.Context;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app.render.flags.ResultFlag;

import app.geom.CurveFlattener;
import aac.spectrum.Base;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class AbstractPredicateFilter extends Base {
    public static final Predicate<ItemStack> firstFilter = stack -> stack.getKind().check(ResultFlag.READY);

    /**
     * Accepts anything firstFilter accepts, plus stacks whose kind is exactly DefaultValues.NONE.
     */
    public static final Predicate<ItemStack> combinedFilter = AbstractPredicateFilter.firstFilter.or(stack -> {
           return stack.getKind() == DefaultValues.NONE;
    });

    public AbstractPredicateFilter(final Context context) {
        super(context);
    }

    public Predicate<ItemStack> getFilter() {
        // Delegates to the subclass on every call, so whatever createFilter builds is returned
        // without caching.
        final Predicate<ItemStack> createFilter = this.createFilter();
        return createFilter;
    }

    public abstract Predicate<ItemStack> createFilter();

    /**
     * The DEFAULT slot wins over CANDIDATE when both match, and ItemStack.EMPTY is returned when
     * neither does; each matching slot is looked up again for the return value.
     */
    public static ItemStack findFirstMatch(final Creature creature, final Predicate<ItemStack> predicate) {
        if (predicate.test(creature.find(ActionResult.DEFAULT))) {
            return creature.find(ActionResult.DEFAULT);
        }
        if (predicate.test(creature.find(ActionResult.CANDIDATE))) {
            return creature.find(ActionResult.CANDIDATE);
        }
        return ItemStack.EMPTY;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public void process(final CurveSampler sampler, final CurveFlattener flattener) {
        // without an offset the sampler is passed on as a whole
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        // first is read once before the loop and stays the reference value for every window.
        final double first = SampleTable.points[0];
        Profiler.mark();
        do {
            double upper = 0.0;
            int index;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase the upper bound sits just below the first sample,
                // offset by a thousandth of the tolerance, e.g. first 10.0 and tolerance 5.0 give
                // 9.995.
                upper = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // skip ahead while the following sample is still below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
            } else {
                // In the ACTIVE phase a window spans floor(tolerance) samples from start, e.g.
                // tolerance 4.7 and start 0 give index 3, so samples 0 to 3 form one window.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (index < count) {
                    upper = SampleTable.points[index];
                }
            }
            final int end = index;
            boolean catchUp = false;
            // A window reaching past the last sample produces no value; in the ACTIVE phase start
            // then jumps beyond count and the loop ends.
            if (end < count) {
                // START keeps the lower value, END takes the upper one, anything else averages both
                if (InterpolationSearch.mode == Mode.START) {
                    value = upper;
                } else if (InterpolationSearch.mode != Mode.CURRENT) {
                    // For example value 2.0 and upper 4.0 average to 3.0.
                    value = 0.5 * (upper + value);
                }
                // catchUp lets a PENDING pass consume a whole window while its starting sample is
                // still below the first one.
                catchUp = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || catchUp) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Ranged windows advance past their end; otherwise the walk moves one sample at a
            // time.
            if (InterpolationSearch.phase == Phase.ACTIVE || catchUp) {
                start = end + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }

    public abstract int getDepth();
}
