/*
 * A mob behaviour over a ClimbingSpiderMob that is active on only about half of its checks and
 * walks SampleTable.points in groups. Each group sets an index range and a value and passes them
 * to InterpolationSearch.wrap. The grouping, the value chosen and the call made all depend on
 * static state in InterpolationSearch: tolerance, phase and mode.
 */
package app.render2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.Creature;

import app.AbstractMob;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.geometry2.ClimbingSpiderMob;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class IntervalRefiner<T extends Creature> extends AbstractMob<T> {
    public IntervalRefiner(ClimbingSpiderMob source, Class<T> type) {
        super(source, type, true);
    }

    @Override
    public boolean computeActive() {
        // nextFloat lies in [0, 1), so this passes only when the draw is below 0.5, and
        // super.computeActive is consulted only after the draw passes.
        return !(mob.random().nextFloat() >= 0.5f) && super.computeActive();
    }

    @Override
    public void fitSegment(final CurveSampler sampler, final CurveFlattener Target22) {
        // With zero tolerance the whole sampler goes to one wrap call and no groups are formed.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        int count = CurveSampler.count();
        // The first sample stays the reference value for every non-ACTIVE group.
        double first = SampleTable.points[0];
        Profiler.mark();

        do {
            double lowerValue = 0.0;
            double value;
            int last;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower bound sits tolerance thousandths below the first sample, e.g. first
                // 2.0 and tolerance 5 give 1.995.
                lowerValue = first - InterpolationSearch.tolerance * 0.001;
                last = index;
                // step past consecutive samples that stay below the first one
                while (last < count - 1 && SampleTable.points[last + 1] < first) {
                    last++;
                }
                value = first;
            } else {
                // An ACTIVE group spans round(tolerance) samples, e.g. index 4 and tolerance 3.0
                // give last 6, covering 4 to 6.
                last = MathUtil.round(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                // A group running past the end keeps lowerValue 0.0 and makes no wrap call.
                if (last < count) {
                    lowerValue = SampleTable.points[last];
                }
            }

            boolean advance = false;
            if (last < count) {
                // MIXED takes the lower bound, the other non-CURRENT modes the midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = lowerValue;
                    } else {
                        value = 0.5 * (lowerValue + value);
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, index, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Groups passed as ranges resume after last, while the others move on one sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                index = last + 1;
            } else {
                index++;
            }
        } while (index <= count - 1);
    }
}
