/*
 * Two jobs run here: deciding when an agent needs a fresh wandering target and picking one, and
 * walking the shared SampleTable points in segments that are handed to InterpolationSearch. The
 * goal part reads the agent, position and random source from the world it was built with. The
 * segment walk is steered by the static tolerance, phase and mode fields of InterpolationSearch.
 */
package app.audio.resample;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;
import java.util.Random;

import app.curve10.BaseCurveFitter;

import app3.GoalFlag;

import app4.SampleTable;
import app.path.World;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.codec2.SteeringAgent;

/**
 * Wandering behavior: picks a new random target around the current position
 * whenever the agent has no target or the target is too close or too far away.
 */
public class ParticleMover extends BaseCurveFitter
{

    private static String[] strings;

    private final World world;

    public ParticleMover(World world)
    {
        this.world = world;
        setFlags(EnumSet.of(GoalFlag.DEFAULT));
    }

    @Override
    public boolean computeActive()
    {
        // Distances are compared squared to avoid a square root.
        SteeringAgent agent = world.getAgent();
        if (agent.hasWanted())
        {
            double dx = agent.getWantedX() - world.getX();
            double dy = agent.getWantedY() - world.getY();
            double dz = agent.getWantedZ() - world.getZ();
            double dist2 = dx * dx + dy * dy + dz * dz;
            // Squared limits mean closer than 1 or farther than 60 units; a target at offset (3,
            // 4, 0) gives 25 and keeps the goal inactive.
            return dist2 < 1 || dist2 > 60 * 60;
        }
        // With no target at all, a new one is always wanted.
        return true;
    }

    @Override
    public boolean isActive2()
    {
        return false;
    }

    @Override
    public void reset()
    {
        Random random = world.random();
        // nextFloat lies in [0, 1), so each axis offset lies in [-16, 16); a draw of 0.75 gives
        // +8.
        double randX = world.getX() + (random.nextFloat() * 2.0F - 1.0F) * 16.0F;
        double randY = world.getY() + (random.nextFloat() * 2.0F - 1.0F) * 16.0F;
        double randZ = world.getZ() + (random.nextFloat() * 2.0F - 1.0F) * 16.0F;
        world.getAgent().setWantedPosition(randX, randY, randZ, 1.0D);
    }

    @Override
    public void fitSegment(CurveSampler sampler, CurveFlattener curve)
    {
        // A zero tolerance skips the segment walk and lets the search handle the whole sampler.
        if (InterpolationSearch.tolerance == 0.0)
        {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int begin = 0;
        int count = CurveSampler.count();
        // The first point is read before the loop, so the table must hold at least one point.
        double first = SampleTable.points[0];
        Profiler.mark();

        // walk the sample points segment by segment and hand each one to the search
        while (true)
        {
            double target = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE)
            {
                // With tolerance 5 the target sits 0.005 below the first point.
                target = first - InterpolationSearch.tolerance * 0.001;
                end = begin;
                // extend the segment while the following points stay below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < first)
                {
                    ++end;
                }
                value = first;
            }
            else
            {
                // The segment spans floor(tolerance) points: tolerance 4.7 from begin 10 ends at
                // 13, possibly past the last point.
                end = MathUtil.floor(InterpolationSearch.tolerance) + begin - 1;
                value = SampleTable.points[begin];
                if (end < count)
                {
                    target = SampleTable.points[end];
                }
            }

            boolean advance = false;
            // A segment ending past the table is not searched, but begin still moves on and the
            // loop then ends.
            if (end < count)
            {
                // CURRENT keeps the value, START takes the target, any other mode takes the
                // midpoint, so 2 and 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT)
                {
                    if (InterpolationSearch.mode != Mode.START)
                    {
                        value = 0.5 * (target + value);
                    }
                    else
                    {
                        value = target;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[begin] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                {
                    InterpolationSearch.wrap(sampler, value, begin, end);
                }
                else
                {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // A searched segment is skipped whole; otherwise the walk moves one point.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance)
            {
                begin = end + 1;
            }
            else
            {
                ++begin;
            }
            if (begin > count - 1)
            {
                return;
            }
        }
    }
}
