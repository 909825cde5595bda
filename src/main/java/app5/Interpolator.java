/*
 * Pairs a shelter-seeking goal with a segment-fitting routine. The goal turns active only when the
 * mob has an attacker or needs shelter, and targets the nearest matching block. The fitting
 * routine walks SampleTable.points from index 0 in steps. For each step it chooses a segment end
 * and a value from the shared InterpolationSearch phase, mode and tolerance, then passes them to
 * InterpolationSearch.wrap.
 */
package app5;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.MoveToBlockGoal;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app10.spectrum.mob.Mob3;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Interpolator extends MoveToBlockGoal {
    public Interpolator (Mob3 mob, double speed) {
        super(mob, speed);
    }

    @Override
    public boolean computeActive () {
        if (mob.getAttacker() == null && !mob.needsShelter()) return false;

        var clear = findNearestBlock(mob.world, mob,
            7, 4);

        // With no block found in the 7 and 4 ranges, the result of findTargetBlock decides
        // activation.
        if (clear == null) return findTargetBlock();
        targetX = clear.getX();
        targetY = clear.getY();
        targetZ = clear.getZ();

        return true;
    }

    @Override
    public void fitSegment (CurveSampler sampler, CurveFlattener flattener) {
        // Zero tolerance skips the stepping loop and hands the whole sampler over in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double previous = 0.0;
            double value;
            int end;
            int index;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Puts previous just below the first sample, by one thousandth of the tolerance.
                previous = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // walk forward while the following sample is still below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) index++;
                value = first;
                end = index;
            } else {
                // The segment ends tolerance minus one samples after start: tolerance 3.7 and
                // start 5 give 3 + 5 - 1 = 7.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                // If index runs past the table, previous stays 0.0.
                if (index < count) previous = SampleTable.points[index];
            }

            boolean advance;
            // When the end lies past the table nothing is written for this step.
            if (end >= count) {
                advance = false;
            } else {
                // START takes previous, CURRENT keeps value, and any other mode takes the
                // midpoint: previous 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) value = previous;
                    else value = 0.5 * (previous + value);
                }
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // the phase is read again, as the write above may have changed it
            int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? end + 1 : start + 1;
            start = next;
            // The loop ends once the next start passes the last index.
            if (next > count - 1) return;
        }
    }
}
