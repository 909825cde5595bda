/*
 * Builds a path-following goal whose attack distance grows with the environment's spacing, and
 * whose fitSegment walks the shared SampleTable in windows. The window bounds depend on
 * InterpolationSearch's phase and tolerance, and the emitted value depends on its mode. Each
 * window goes to InterpolationSearch.wrap, and the loop reads the static SampleTable.points and
 * CurveSampler.count.
 */
package app.pathing;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.Creature;

import app.ai.goal.Environment;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.PathFollowGoal;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PathCostFunction extends PathFollowGoal {
    public final Environment environment;

    public PathCostFunction(Environment environment) {
        super(environment, 1.0, (0x283 ^ 0x282) != 0);
        this.environment = environment;
    }

    @Override
    public double computeAttackDistance(Creature creature) {
        // (2 * (spacing - 0.1))^2 plus the creature's own base cost
        float spacing = this.environment.getSpacing() - 0.1F;
        return spacing * 2.0F * spacing * 2.0F + creature.getBaseCost();
    }

    @Override
    public void fitSegment(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips windowing and passes the whole sampler to InterpolationSearch at
        // once.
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
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, the window runs to the last leading sample below the
                // first one, and previous sits a thousandth of the tolerance under first.
                previous = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following sample still lies before the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // Active windows span floor(tolerance) samples; for example, tolerance 3.7 at
                // start 4 gives end 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            boolean passiveBefore = false;
            if (end < count) {
                // START emits previous, while any mode other than CURRENT emits the midpoint of
                // previous and value.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = previous;
                    } else {
                        value = 0.5 * (previous + value);
                    }
                }
                passiveBefore = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || passiveBefore) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // the phase is read again here, after any emission
            if (InterpolationSearch.phase == Phase.ACTIVE || passiveBefore) {
                // Jumping past the consumed window avoids emitting its samples twice; otherwise
                // indices advance one by one.
                start = end + 1;
            } else {
                start++;
            }
            // A window reaching past the table emits nothing and ends the loop here.
            if (start > count - 1) {
                return;
            }
        }
    }
}
