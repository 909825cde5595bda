/*
 * Keeps a cache tied to a TameableAnimal that reports itself inactive while that animal has an
 * owner, and otherwise uses the parent's activity test. It also walks the shared
 * SampleTable.points array from index 0, passing each stretch between a start and an end index to
 * InterpolationSearch.wrap. The static tolerance, phase and mode of InterpolationSearch decide how
 * each end index and target value are picked.
 */
package app.codec;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.function.Predicate;

import app.audio.resample.Creature;

import app.AbstractCache2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.TameableAnimal;

public class FilteredCollection<T extends Creature> extends AbstractCache2<T> {

    private final TameableAnimal owner;

    public FilteredCollection(final TameableAnimal path,
            final Class<T> clazz,
            final boolean canEnforceLifespan,
            final Predicate<Creature> predicate1) {

        super(path, clazz, 10, canEnforceLifespan, false, predicate1);

        // The same animal goes to the superclass and is kept here for the owner check in
        // computeActive.
        this.owner = path;

    }


    @Override
    public boolean computeActive()
    {

        boolean r = false;
        // never active while the animal has an owner
        if (this.owner.hasOwner() || !super.computeActive()) {

            r = false;

        } else {

            r = true;
        }

        return r;
    }

    @Override
    public boolean isActive2() {

               return this.matcher == null ? super.isActive2() :
                   this.matcher.matches(mob, flags);

    }

    @Override
    public void fitSegment(final CurveSampler path,
        final CurveFlattener segment) {

        // no progress yet: let the search start over
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }

        // Start of the current stretch; every pass through the loop moves it forward to next.
        int start = 0;

        // number of samples
        final int k = CurveSampler.count();

        // The first sample serves as the reference value for the threshold tests below.
        final double first = SampleTable.points[0];

        Profiler.mark();

        for (;;) {

            double lower = 0.0;
            int index;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {

                // For example, first 2.0 and tolerance 500 give lower 1.5.
                lower = first - InterpolationSearch.tolerance * 0.001;

                // skip the samples lying below the first one
                index = start;
                // The k - 1 bound keeps points[index + 1] inside the array.
                while (index < k - 1
                        && SampleTable.points[index + 1] < first) {
                    index++;
                }

                value = first;
                end = index;

            } else {

                // Here tolerance acts as a sample count: tolerance 3.7 and start 4 give end 3 + 4
                // - 1 = 6, so the stretch spans indices 4 to 6.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < k) {
                    lower = SampleTable.points[index];
                }
            }

            // When the end lies past the last sample, wrap is not called and index is reset to 0.
            if (end >= k) {

                index = 0;

            } else {

                // Mode CURRENT keeps value, START uses lower, and any other mode uses the
                // midpoint; for example, lower 1.5 and value 2.0 give 1.75.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }

                // 1 when the scan may move on past the current start
                if (InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first) {
                    index = 1;
                } else {
                    index = 0;
                }

                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(path, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            final int next;
            // After wrapping a whole range, the scan resumes just past its end; otherwise it
            // advances by one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                next = end + 1;
            } else {
                next = start + 1;
            }

            start = next;

            // done once past the last sample
            if (next > k - 1) {
                return;
            }
        }
    }
}
