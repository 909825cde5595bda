/*
 * Fills a column by walking the table's sample points from the first, using the first point as the
 * reference value. On each pass it picks a span of indices and two bounds, reduces them to one
 * value by the search mode, and passes that value to InterpolationSearch.wrap. The search phase
 * decides how the span is built and how far the walk moves on. A zero tolerance skips the walk and
 * hands the whole job to wrap.
 */
package app.curve4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve3.Measurable;

import ai.patrol.ItemStack;

import app4.SampleTable;
import app4.AbstractToggleRenderer;

import app.geom.CurveFlattener;

import app6.ArmorItem;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class RangeSearcher2 extends AbstractToggleRenderer {
        public RangeSearcher2() { super(); }

        @Override
        public ItemStack populate(Measurable subject, ItemStack stack) {
            // The enabled state follows the result of ArmorItem.attach, and the stack is returned
            // as given.
            setEnabled(ArmorItem.attach(subject, stack));
            return stack;
        }

        @Override
        public void fillColumn(CurveSampler sampler, CurveFlattener flattener) {
            // With zero tolerance no per-sample loop runs, and the renderer and sampler go to wrap
            // in one call.
            if (InterpolationSearch.tolerance == 0.0) {
                InterpolationSearch.wrap(this, sampler);
                return;
            }
            int rightIndex = 0;
            final int columnWidth = CurveSampler.count();
            // Every later comparison uses this value, and it is read before any bounds check on
            // the table.
            final double preferredValue = SampleTable.points[0];
            Profiler.mark();
            while (true) {
                double lowestValue = 0.0;
                double highestValue;
                int leftIndex;
                int surbordinateIndex;
                if (InterpolationSearch.phase != Phase.ACTIVE) {
                    // The lower bound sits tolerance thousandths below the reference, so a
                    // reference of 10.0 with tolerance 2.0 gives 9.998.
                    lowestValue = preferredValue - InterpolationSearch.tolerance * 0.001;
                    leftIndex = rightIndex;
                    // Advance past the samples that are still below the reference value.
                    while (leftIndex < columnWidth - 1 && SampleTable.points[leftIndex + 1] < preferredValue) {
                        leftIndex++;
                    }
                    highestValue = preferredValue;
                    surbordinateIndex = leftIndex;
                } else {
                    // In the active phase the span covers toInt(tolerance) samples from
                    // rightIndex, so tolerance 3 at rightIndex 0 gives leftIndex 2.
                    leftIndex = MathUtil.toInt(InterpolationSearch.tolerance) + rightIndex - 1;
                    highestValue = SampleTable.points[rightIndex];
                    surbordinateIndex = leftIndex;
                    // When the span runs past the table, lowestValue stays 0.0 and the overrun is
                    // caught by the next check.
                    if (leftIndex < columnWidth) {
                        lowestValue = SampleTable.points[leftIndex];
                    }
                }
                boolean matched;
                // When the span ends past the last sample nothing is filled, and in the active
                // phase the next index then passes the width, which ends the loop.
                if (surbordinateIndex >= columnWidth) {
                    matched = false;
                } else {
                    // CURRENT keeps highestValue, START takes lowestValue, and any other mode uses
                    // the midpoint, so bounds 1.0 and 3.0 give 2.0.
                    if (InterpolationSearch.mode != Mode.CURRENT) {
                        if (InterpolationSearch.mode != Mode.START) {
                            highestValue = 0.5 * (lowestValue + highestValue);
                        } else {
                            highestValue = lowestValue;
                        }
                    }
                    matched = InterpolationSearch.phase == Phase.PENDING
                            && SampleTable.points[rightIndex] < preferredValue;
                    // Active or matched spans go to wrap with both indices; all others fill the
                    // current sampler with the value and 0.0.
                    if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                        InterpolationSearch.wrap(sampler, highestValue, rightIndex, surbordinateIndex);
                    } else {
                        InterpolationSearch.wrap(CurveSampler.current(), highestValue, 0.0);
                    }
                }
                final int nextIndex;
                // Outside the active phase, rightIndex moves one sample on unless a match was
                // filled.
                if (InterpolationSearch.phase != Phase.ACTIVE && !matched) {
                    nextIndex = rightIndex + 1;
                } else {
                    nextIndex = surbordinateIndex + 1;
                }
                rightIndex = nextIndex;
                // The walk ends once the next index passes the last sample.
                if (nextIndex > columnWidth - 1) {
                    return;
                }
            }
        }

    private static String[] labels;
}
