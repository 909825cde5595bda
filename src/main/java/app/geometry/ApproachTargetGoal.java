/*
 * A movement goal that makes a mob join a nearby caravan and keep walking toward the mob ahead of
 * it. computeActive picks a target and joins it, isActive2 decides each time whether to carry on,
 * update3 steers toward the caravan head, and refresh leaves the caravan and resets speed.
 * searchChain is shared by activation and continuation to check that the chain ends at a leashed
 * mob. fitSegment is separate: it walks SampleTable.points in ranges and passes each range or
 * value to InterpolationSearch.wrap, driven by that class's static tolerance, phase and mode.
 */
package app.geometry;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;
import java.util.List;

import app.render.Entity;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import app.search2.EntityType;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app.curve18.Vec3;

import app.math.InterpolationSearch;

import app5.Mob;

public class ApproachTargetGoal extends BaseCurveFitter
{
    public final Mob entity;
    /**
     * Speed passed to navigation; raised by 1.2 on each boost while at most 3.0 and reset to 2.1
     * by refresh, so from 2.1 it goes 2.52, then 3.024, after which no more boosts happen.
     */
    private double speed;
    /**
     * Calls left in which isActive2 keeps the goal running while the mob is too far behind; set to
     * 40 on each boost.
     */
    private int cooldown;

    public ApproachTargetGoal(Mob mob, double speed)
    {
        super();
        this.entity = mob;
        this.speed = speed;
        this.setFlags(EnumSet.of(GoalFlag.MOVE));
    }

    @Override
    public boolean computeActive()
    {
        // Mobs that are already leashed or already in a caravan never look for one.
        if (!this.entity.isLeashed() && !this.entity.inCaravan())
        {
            // The box grows 9 horizontally and 4 vertically on each side, and only the two caravan
            // animal types pass the filter, so the casts to Mob below rely on those types being
            // Mob instances.
            List<Entity> nearby = this.entity.level.getEntities(
                this.entity, this.entity.getBoundingBox().inflate(9.0D, 4.0D, 9.0D), (candidate) ->
                {
                    EntityType type = candidate.getType();
                    return type == EntityType.CARAVAN_ANIMAL || type == EntityType.TRADER_CARAVAN_ANIMAL;
                }
            );
            Mob closest = null;
            double closestDistance = Double.MAX_VALUE;

            // Prefer the end of an existing caravan
            for (Entity other : nearby)
            {
                Mob mob = (Mob)other;
                if (mob.inCaravan() && !mob.hasCaravanTail())
                {
                    double distance = this.entity.distanceToSqr(mob);
                    // Written as not greater, so a tie replaces the earlier pick and the last of
                    // equally close candidates wins.
                    if (!(distance > closestDistance))
                    {
                        closestDistance = distance;
                        closest = mob;
                    }
                }
            }

            // Only when no caravan has a free tail does it fall back to a leashed mob with no
            // tail; closestDistance is still Double.MAX_VALUE at this point.
            if (closest == null)
            {
                for (Entity other : nearby)
                {
                    Mob mob = (Mob)other;
                    if (mob.isLeashed() && !mob.hasCaravanTail())
                    {
                        double distance = this.entity.distanceToSqr(mob);
                        if (!(distance > closestDistance))
                        {
                            closestDistance = distance;
                            closest = mob;
                        }
                    }
                }
            }

            if (closest == null)
            {
                return false;
            }
            else if (closestDistance < 4.0D)
            {
                return false;
            }
            else if (closest.isLeashed() || this.searchChain(closest, 1))
            {
                this.entity.joinCaravan(closest);
                return true;
            }
            else
            {
                return false;
            }
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean isActive2()
    {
        // The goal lasts only while the mob is in a caravan, its head is alive and the chain still
        // reaches a leashed mob.
        if (this.entity.inCaravan() && this.entity.getCaravanHead().isAlive() && this.searchChain(this.entity, 0))
        {
            // 676 is 26 squared, so this triggers when the head is more than 26 units away.
            if (this.entity.distanceToSqr(this.entity.getCaravanHead()) > 676.0D)
            {
                // Fallen behind: speed up a few times before giving up
                if (this.speed <= 3.0D)
                {
                    this.speed *= 1.2D;
                    this.cooldown = 40;
                    return true;
                }

                // Once speed is past 3.0, a mob still too far behind stops the goal as soon as the
                // cooldown from the last boost has run out.
                if (this.cooldown == 0)
                {
                    return false;
                }
            }

            if (this.cooldown > 0)
            {
                this.cooldown--;
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public void refresh()
    {
        this.entity.leaveCaravan();
        this.speed = 2.1D;
    }

    @Override
    public void update3()
    {
        if (this.entity.inCaravan())
        {
            Mob head = this.entity.getCaravanHead();
            double distance = this.entity.distanceTo(head);
            float spacing = 2.0F;
            // Aims at the point 2 units short of the head on the line toward it; if already within
            // 2 units, reach is 0 and the mob targets its own position.
            double reach = Math.max(distance - 2.0D, 0.0D);
            Vec3 offset = new Vec3(
                head.getX() - this.entity.getX(),
                head.getY() - this.entity.getY(),
                head.getZ() - this.entity.getZ()
            ).normalize().scale(reach);
            this.entity.getNavigation()
                .moveTo(
                    this.entity.getX() + offset.x,
                    this.entity.getY() + offset.y,
                    this.entity.getZ() + offset.z,
                    this.speed
                );
        }
    }

    // Follows the chain of caravan heads until a leashed one is found, at most 8 links deep
    private boolean searchChain(Mob mob, int depth)
    {
        // Depth 9 and beyond fail, so a chain with no leashed mob in range counts as unattached.
        if (depth > 8)
        {
            return false;
        }
        else
        {
            if (mob.inCaravan())
            {
                if (!mob.getCaravanHead().isLeashed())
                {
                    return this.searchChain(mob.getCaravanHead(), depth + 1);
                }

                return true;
            }

            return false;
        }
    }

    @Override
    public void fitSegment(CurveSampler source, CurveFlattener out)
    {
        // With zero tolerance the whole job goes to the other wrap overload.
        if (InterpolationSearch.tolerance == 0.0D)
        {
            InterpolationSearch.wrap(this, source);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double limit = SampleTable.points[0];
        Profiler.mark();

        while (true)
        {
            double next = 0.0D;
            double value;
            int last;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside the ACTIVE phase the range grows from start while the following sample
                // stays below limit, which is the first sample.
                next = limit - InterpolationSearch.tolerance * 0.001D;
                last = start;
                // Extend the range while the following sample is still below the limit
                while (last < count - 1 && SampleTable.points[last + 1] < limit)
                {
                    last++;
                }
                value = limit;
            }
            else
            {
                // In the ACTIVE phase the range has floor(tolerance) samples; tolerance 3.7 with
                // start 5 gives last 7, and next is read only when last is a valid index.
                last = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (last < count)
                {
                    next = SampleTable.points[last];
                }
            }

            boolean advance;
            // A range running past the end skips the wrap call entirely.
            if (last >= count)
            {
                advance = false;
            }
            else
            {
                // CURRENT keeps value, START uses next, and any other mode takes the midpoint:
                // value 2 and next 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        value = 0.5D * (next + value);
                    }
                    else
                    {
                        value = next;
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < limit;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                {
                    InterpolationSearch.wrap(source, value, start, last);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0D);
                }
            }

            // ACTIVE or advance jumps past the whole range; otherwise the walk steps one sample at
            // a time.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance)
            {
                start = last + 1;
            }
            else
            {
                start++;
            }

            // The loop ends once start passes the last index; with last past the end in ACTIVE,
            // start becomes at least count and it returns.
            if (start > count - 1)
            {
                return;
            }
        }
    }
}
