/*
 * An enchantment whose costs rise with level, capped at level five, and which gives speed only in
 * water. Its knockback pass walks the shared SampleTable points from index 0, handing each run or
 * single point to InterpolationSearch.wrap. The static tolerance, phase and mode of
 * InterpolationSearch set the run length and the value passed.
 */
package app.curve3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.ai.goal.GameContext;

import app.curve6.PathType;

import app.curve2.ArmorMaterial;

import app.geom.CurveFlattener;
import aac.spectrum.Enchantment;

import app.curve18.MoveType;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app4.SampleTable;

public class ThrownTrident extends Enchantment {

    private static String[] labels;

    public ThrownTrident(GameContext core, PathType... classes) {
        super(core, ArmorMaterial.TRIDENT, classes);
    }

    @Override
    public int getMinCost(int level) {
        // Rises by 8 per level, e.g. level 3 gives 1 + 2 * 8 = 17.
        return 1 + (level - 1) * 8;
    }

    @Override
    public int getMaxCost(int level) {
        // Cost window is always 20 wide, e.g. 17 to 37 for level 3.
        return getMinCost(level) + 20;
    }

    @Override
    public int getMaxLevel() {
        return 5;
    }

    @Override
    public float getSpeed(int level, MoveType type) {
        // Only water gives speed, e.g. level 2 gives 5.0.
        return type == MoveType.WATER ? level * 2.5F : 0.0F;
    }

    @Override
    public void applyKnockback(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance the whole sampler is wrapped in one call and no stepping happens.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int size = CurveSampler.count();
        // The first sample is the threshold for the whole pass, so the table must hold at least
        // one point.
        double second = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double first = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, first lies tolerance * 0.001 below the threshold, e.g. tolerance
                // 2 gives second - 0.002.
                first = second - InterpolationSearch.tolerance * 0.001;
                // Advance over the samples that lie below the threshold
                end = start;
                while (end < size - 1 && SampleTable.points[end + 1] < second) {
                    end++;
                }
                value = second;
            } else {
                // ACTIVE takes a run of floor(tolerance) samples, e.g. tolerance 3.7 from start 4
                // gives end 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < size) {
                    first = SampleTable.points[end];
                }
            }

            int next;
            // A run reaching past the last sample is not wrapped.
            if (end >= size) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // CURRENT keeps value, START takes first, any other mode takes the midpoint, e.g.
                // 1.0 and 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (first + value);
                    } else {
                        value = first;
                    }
                }
                boolean below = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < second;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
                // After a run the walk moves past its end; a single-point wrap moves on by one.
                next = InterpolationSearch.phase == Phase.ACTIVE || below ? end + 1 : start + 1;
            }

            start = next;
            if (start > size - 1) {
                return;
            }
        }
    }
}
