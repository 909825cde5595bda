/*
 * Moves a mob toward a nearby solid block while it is alive and not inside one, and separately
 * walks the shared sample table in segments, passing each segment to InterpolationSearch.
 * computeActive gates the behavior, and reset picks a target cell and starts navigation to it.
 * fitSegment reads the static tolerance, phase and mode settings on InterpolationSearch to choose
 * each segment's length and value.
 */
package app.curve9;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve.fit.MovingEntity;

import app.curve10.BaseCurveFitter;

import app.codec.Material;

import app4.MathHelper;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.pathing.PackedVec3i;

public class WanderGoal extends BaseCurveFitter {
    private final MovingEntity mob;

    public WanderGoal(MovingEntity mob) {
        this.mob = mob;
    }

    @Override
    public boolean computeActive() {
        // The goal is active only while the mob is alive and the block at its own position is not
        // SOLID.
        return mob.isAlive() && !mob.world.getBlockState(mob.getBlockPos()).isOf(Material.SOLID);
    }

    @Override
    public void reset() {
        PackedVec3i target = null;

        // The box reaches two blocks out horizontally and spans from two below up to the floor of
        // the mob's Y; for example, a mob at y=64.5 scans y 62 to 64.
        Iterable<PackedVec3i> cells = PackedVec3i.boxBetween(
            MathHelper.floor(mob.getX() - 2.0D),
            MathHelper.floor(mob.getY() - 2.0D),
            MathHelper.floor(mob.getZ() - 2.0D),
            MathHelper.floor(mob.getX() + 2.0D),
            MathHelper.floor(mob.getY()),
            MathHelper.floor(mob.getZ() + 2.0D));

        // The first solid cell in iteration order wins; if none is found, target stays null and no
        // navigation starts.
        for (PackedVec3i candidate : cells) {
            if (mob.world.getBlockState(candidate).isOf(Material.SOLID)) {
                target = candidate;
                break;
            }
        }

        if (target != null) {
            mob.getNavigation().startMovingTo(target.getX(), target.getY(), target.getZ(), 1.0D);
        }
    }

    @Override
    public void fitSegment(CurveSampler samples, CurveFlattener output) {
        // A zero tolerance skips segmenting and hands the whole sampler to a single wrap call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, samples);
            return;
        }

        int start = 0;
        int count = samples.count();
        double firstValue = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double nextValue = 0.0;
            int end;
            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                nextValue = firstValue - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the following stored value is still below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < firstValue) {
                    end++;
                }
                value = firstValue;
            } else {
                // In ACTIVE phase, segments span round(tolerance) samples; for example, tolerance
                // 3.4 with start 0 gives end 2.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    nextValue = SampleTable.points[end];
                }
            }

            boolean inRange;
            // A segment that runs past the last sample emits nothing, and because inRange is
            // false, the next pass advances one sample unless the phase is ACTIVE.
            if (end >= count) {
                inRange = false;
            } else {
                // START keeps the start value, END takes the next one, anything else blends both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (nextValue + value);
                    } else {
                        value = nextValue;
                    }
                }

                // In PENDING phase, a segment counts as in range only when its starting sample is
                // below the first sample.
                inRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstValue;

                if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                    InterpolationSearch.wrap(samples, value, start, end);
                } else {
                    InterpolationSearch.wrap(samples.current(), value, 0.0);
                }
            }

            int next;
            // A wrapped segment resumes after its end; otherwise the next pass moves one sample
            // forward.
            if (InterpolationSearch.phase == Phase.ACTIVE || inRange) {
                next = end + 1;
            } else {
                next = start + 1;
            }

            start = next;
            if (start > count - 1) {
                return;
            }
        }
    }
}
