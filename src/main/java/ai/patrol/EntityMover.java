/*
 * Moves a creature to a random nearby spot after the base move and walks a sample table in
 * segments. moveEntity runs the superclass move, then, unless the world's noCurvature flag is set,
 * tries random targets until tryMoveTo succeeds. On success it draws a segment from the starting
 * point and renders a part with the same context. followPath either delegates at once when
 * tolerance is zero or steps through SampleTable.points, passing each segment to
 * InterpolationSearch.wrap.
 */
package ai.patrol;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample.Creature;

import app.pathing.SoundEvent;

import app.curve.DrawContext;

import app.curve6.Anchor;

import app.curve20.World;

import app.curve9.Canvas;

import app.curve12.Context;

import app4.SampleTable;
import app4.MathHelper;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;
import aac.spectrum.Base;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class EntityMover extends Base {
    public EntityMover(final Context context) {
        super(context);
    }

    @Override
    public ItemStack moveEntity(final ItemStack stack, final World world, final Creature creature) {
        ItemStack result = super.moveEntity(stack, world, creature);
        if (!world.noCurvature) {
            // The origin is captured before any attempt, so the drawn segment always starts from
            // the pre-move position.
            double originX = creature.getX();
            double originY = creature.getY();
            double originZ = creature.getZ();
            // Up to 16 attempts to move to a random spot around the creature.
            for (int samples = 0; samples < 16; ++samples) {
                double targetX = creature.getX() + (creature.getRandom().nextDouble() - 0.5) * 16.0;
                // The vertical offset is -8..7 and is clamped to 0..maxY-1; for example, with y =
                // 3 and nextInt = 0 the target is -5, clamped to 0.
                double targetY = MathHelper.clamp(creature.getY() + (creature.getRandom().nextInt(16) - 8), 0.0,
                        world.getMaxY() - 1);
                double targetZ = creature.getZ() + (creature.getRandom().nextDouble() - 0.5) * 16.0;
                if (creature.isNavigating()) {
                    creature.stopNavigating_();
                }
                if (creature.tryMoveTo(targetX, targetY, targetZ, true)) {
                    DrawContext drawContext;
                    if (creature instanceof Canvas) {
                        drawContext = SoundEvent.CANVAS_MOVED;
                    } else {
                        drawContext = SoundEvent.MOVED;
                    }
                    world.drawBlockSegment((AbstractCurveFiller) null, originX, originY, originZ, drawContext,
                            Anchor.DEFAULT, 1.0f, 1.0f);
                    creature.renderPart(drawContext, 1.0f, 1.0f);
                    // Only the first successful attempt is drawn; if all 16 fail, nothing is drawn
                    // or rendered.
                    break;
                }
            }
            // This scheduling runs whether or not any move attempt succeeded.
            if (creature instanceof AbstractCurveFiller) {
                ((AbstractCurveFiller) creature).getBox().schedule(this, 20);
            }
        }
        return result;
    }

    @Override
    public void followPath(final CurveSampler sampler, final CurveFlattener flattener) {
        // A zero tolerance skips the segment walk entirely.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Reading index 0 requires the sample table to be non-empty.
        double time = SampleTable.points[0];
        Profiler.mark();
        // Walks the sample table segment by segment until the last index is passed.
        do {
            double previous = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, tolerance is scaled by 0.001, and end advances only while the
                // next point is below time.
                previous = time - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < time) {
                    ++end;
                }
                value = time;
            } else {
                // In ACTIVE, a segment spans round(tolerance) samples; with tolerance 4 and start
                // 0, end is 3.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            boolean pending = false;
            // If end is at or beyond count, nothing is wrapped, and the step below moves start
            // past the end.
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START uses the midpoint; previous 2 and
                        // value 4 give 3.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                pending = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
                if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // start moves past end in the ACTIVE or pending case, otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                start = end + 1;
            } else {
                ++start;
            }
        } while (start <= count - 1);
    }
}
