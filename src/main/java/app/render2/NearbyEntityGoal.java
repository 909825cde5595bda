/*
 * Decides when a mob should go after nearby Cursor entities and picks one up, and also fits curve
 * segments over the shared SampleTable. computeActive gates the goal on the mob's state and a
 * Cursor scan, while update3 does the pickup. fitSegment walks SampleTable.points in chunks,
 * steered by the static tolerance, phase and mode held in InterpolationSearch.
 */
package app.render2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;
import java.util.List;

import app.curve6.PathType;

import app.render.Entity;

import app.curve7.Cursor;

import app.curve10.BaseCurveFitter;

import app.curve12.AbstractRaidMob;

import app3.GoalFlag;

import ai.patrol.ItemStack;

import app.geom.PathNavigator;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/** Goal that lets a mob pick up a nearby {@link Cursor}. */
public class NearbyEntityGoal<T extends AbstractRaidMob> extends BaseCurveFitter
{
    private static String[] labels;
    private final T mob;
    public final AbstractRaidMob owner;
        
    @SuppressWarnings("unchecked")
    public NearbyEntityGoal(AbstractRaidMob owner, AbstractRaidMob mob)
    {
        this.owner = owner;
        this.mob = (T) mob;
        setFlags(EnumSet.of(GoalFlag.MOVE));
    }

    @Override
    public boolean computeActive()
    {
        PathNavigator path = this.mob.getNavigation();
        // The goal stays off while the mob is dead, has finished navigating or is airborne, or
        // when its DANGER malus matches the navigator's default options.
        if (!this.mob.isAlive() || this.mob.getNavigation().isDone() || !this.mob.isOnGround() || ItemStack.matches(this.mob.getPathfindingMalus(PathType.DANGER), PathNavigator.defaultOptions()))
        {
            return false;
        }
        else
        {
            AbstractRaidMob trgt = path.findPath(this.mob.getTarget());
            // A null path result does not end the check; only a result that has been removed does.
            if (trgt != null && trgt.isRemoved()) return false;

            final List<Cursor> HS = this.mob.level.getEntitiesOfClass(Cursor.class,
                        this.mob.getBoundingBox().inflate(16d, 8.0d, 16d),
                        AbstractRaidMob.entitySelector());

            // Only the first Cursor found in the 16-by-8-by-16 box is tested with canAttack, and
            // an empty scan gives false.
            return !HS.isEmpty()
                ?
                this.mob.getAttributes().canAttack((Entity) HS.get(0), 1.15f)
                :
                false;
        }
    }
    
    @Override
    public void update3()
    {
        double distance = 1.414d;
        if (mob.getAttributes().getSpeedAttribute().isWithin(mob.getEyePosition(), distance)) 
        {
            final List<Cursor> overworld = mob.level.getEntitiesOfClass(Cursor.class,
                        mob.getBoundingBox().inflate(4.0d, 4.0d, 4.0d),
                        AbstractRaidMob.entitySelector());
            if (!overworld.isEmpty())
            {
                Cursor cursor = overworld.get(0);
                // At most one Cursor is picked up per call, taken from the tighter 4-block box.
                mob.pickUp( cursor );
            }   
        }
    }
    
    @Override
    public void fitSegment(CurveSampler path, CurveFlattener samples)
    {
        // Zero tolerance hands the whole path to wrap at once. Without this exit, the active
        // branch would compute last = start - 1, so start would never advance.
        if (InterpolationSearch.tolerance == 0.0d)
        {
            InterpolationSearch.wrap(this, path);
            return;
        }

        int start = 0;
        final int count = CurveSampler.count();
        final double base = SampleTable.points[0];
        Profiler.mark();

        do
        {
            double next = 0d;
            int end;
            double value;
            int last;

            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // Outside the active phase, the chunk grows from start while the following point
                // is still below base, which is the first sample.
                next = base - InterpolationSearch.tolerance * 0.001d;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < base)
                {
                    end++;
                }
                value = base;
                last = end;
            }
            else
            {
                // The chunk length comes from the rounded tolerance. For example, if it rounds to
                // 4 with start 3, then end is 6 and the chunk covers points 3 to 6. next stays 0
                // when end falls past the table.
                end = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = end;
                if (end < count)
                {
                    next = SampleTable.points[end];
                }
            }

            // Only the active phase can overrun the table here, because the other branch stops at
            // count - 1.
            if (last >= count)
            {
                end = 0;
            }
            else
            {
                // CURRENT keeps value, START takes next, and any other mode takes the midpoint.
                // For example, value 2 and next 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        value = 0.5d * (next + value);
                    }
                    else
                    {
                        value = next;
                    }
                }

                // end is reused here as a flag, set to 1 only while PENDING with the start sample
                // below base.
                end = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < base ? 1 : 0;

                if (InterpolationSearch.phase == Phase.ACTIVE || end != 0)
                {
                    InterpolationSearch.wrap(path, value, start, last);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0d);
                }
            }

            // Outside the active phase a segment not wrapped along the path keeps its start
            if (InterpolationSearch.phase == Phase.ACTIVE || end != 0)
            {
                // A wrapped chunk moves on past its last sample.
                start = last + 1;
            }
            else
            {
                start++;
            }
        }
        while (start <= count - 1);
    }
}
