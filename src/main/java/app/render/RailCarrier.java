/*
 * Moves the Mob toward an AbstractCurveFiller linked to it, and splits sampled curve data into
 * segments passed to InterpolationSearch.wrap. computeActive stores the navigator's find in cart.
 * While cart is set, isActive2 keeps the Mob moving around it and update3 counts waitTicks down
 * before making it the target. With a target, update3 stops the Mob near a linked target and
 * counts stuckTicks toward a stall check when the target is far. fitSegment reads the static
 * tolerance, phase and mode of InterpolationSearch and SampleTable.points.
 */
package app.render;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.AbstractMob;

import app.AbstractCache2;
import app.audio.resample.Creature;

import app.curve11.PathSearch;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app5.Mob;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class RailCarrier extends AbstractCache2<AbstractCurveFiller>
    {
    /**
     * Its filter accepts only fillers for which Mob.isLinked holds with the board given to the
     * constructor.
     */
    private final PathSearch track;
    /**
     * Candidate found by computeActive and not yet promoted to target.
     */
    private AbstractCurveFiller cart;
    private int waitTicks;
    /**
     * Counts update3 calls while an unlinked target stays beyond 256 units.
     */
    private int stuckTicks;
    private final Mob world;
    /**
     * Used only by isActive2, to test whether the current target still matches.
     */
    private final PathSearch pathBuilder;

    public RailCarrier(Mob pGameBoard)
        {
        super(pGameBoard, AbstractCurveFiller.class, false);
        world = pGameBoard;
        pathBuilder = new PathSearch().create();
        track = new PathSearch()
                .withRoute(createRoute())
                .setTargetFilter(torch -> Mob.isLinked(pGameBoard, (AbstractCurveFiller) torch));
        }

    @Override
    public boolean computeActive()
        {
        // A null result means no linked filler was found, so the behaviour stays inactive.
        cart = world.navigator.findPath(track, world);
        if (cart == null)
            {
            return false;
            }
        return true;
        }

    @Override
    public void reset()
        {
        // Rearms the countdown that update3 runs on cart.
        waitTicks = 5;
        stuckTicks = 0;
        world.stop();
        }

    @Override
    public void refresh()
        {
        // Cleared first so a stale candidate cannot be promoted after the base refresh.
        cart = null;
        super.refresh();
        }

    @Override
    public boolean isActive2()
        {
        if (cart != null)
            {
            // A pending cart keeps the behaviour active only while it stays linked.
            if (!Mob.isLinked(world, cart))
                {
                return false;
                }
            world.moveAround(cart, 10.0F, 10.0F);
            return true;
            }

        // Without a cart, a target that pathBuilder still matches keeps it active; otherwise the
        // base class decides.
        if (target != null && pathBuilder.matches(world, target))
            {
            return true;
            }
        return super.isActive2();
        }

    @Override
    public void update3()
        {
        // A target cleared on the Mob is mirrored here before any other step.
        if (world.getTarget() == null)
            {
            super.setTarget((Creature) null);
            }

        if (cart != null)
            {
            // Count down before the found cart becomes the target.
            if (--waitTicks > 0)
                {
                return;
                }
            // With waitTicks reset to 5, the pre-decrement lets four calls return early, and the
            // fifth promotes the found cart to target.
            target = cart;
            cart = null;
            // This calls the base reset, not this class's, so waitTicks is not rearmed and
            // world.stop() is not called.
            super.reset();
            return;
            }

        if (target == null
                || world.isBlocked())
            {
            super.update3();
            return;
            }

        // Any linked target clears stuckTicks; a linked target closer than 16 units also stops the
        // Mob.
        if (Mob.isLinked(world, (AbstractCurveFiller) target))
            {
            if (target.distanceTo(world) < 16.0D)
                {
                world.stop();
                }
            stuckTicks = 0;
            }
        else if (target.distanceTo(world) > 256.0D)
            {
            // Far away: after 30 ticks check whether the target is stalled.
            if (stuckTicks++ >= 30 && Mob.isStalled(world, target))
                {
                // The post-increment compares the old value, so from 0 isStalled is first
                // consulted on the 31st far call; a false result lets the count keep growing.
                stuckTicks = 0;
                }
            }
        super.update3();
        }

    @Override
    public void fitSegment(CurveSampler pCurve, CurveFlattener pWorld)
        {
        // Zero tolerance skips segmentation and wraps the whole curve together with this carrier.
        if (InterpolationSearch.tolerance == 0.0D)
            {
            InterpolationSearch.wrap(this, pCurve);
            return;
            }

        int vSample;
        vSample = 0;

        int vStartIndex;
        vStartIndex = 0;

        int vEndIndex;
        vEndIndex = CurveSampler.count();

        double vFirst;
        vFirst = SampleTable.points[0];
        Profiler.mark();
        for (;;)
            {
            double vValue;
            int vEnd;
            int vK;
            int vJ;
            double vStartParam;

            vStartParam = 0.0D;

            if (InterpolationSearch.phase != Phase.ACTIVE)
                {
                vSample = vStartIndex;
                // Example: vFirst 2.0 and tolerance 500 give vStartParam 1.5.
                vStartParam = vFirst - InterpolationSearch.tolerance * (1.0D / 1000.0D);
                // Advance to the last sample whose successor is still below vFirst, never past the
                // second-to-last index.
                while (vSample < vEndIndex - 1 && SampleTable.points[vSample + 1] < vFirst)
                    {
                    vSample++;
                    }
                vEnd = vSample;
                vValue = vFirst;
                }
            else
                {
                // Example: tolerance 3.7 and vStartIndex 6 give vJ 8, a segment over samples 6 to
                // 8 with vValue points[6] and vStartParam points[8].
                vJ = MathUtil.floor(InterpolationSearch.tolerance) + vStartIndex - 1;
                vValue = SampleTable.points[vStartIndex];
                vK = vJ;
                if (vK < vEndIndex)
                    {
                    vEnd = vK;
                    vStartParam = SampleTable.points[vK];
                    }
                else
                    {
                    // Out-of-range index is kept so the vEnd < vEndIndex test below skips emitting.
                    vEnd = vK;
                    }
                }

            boolean vSegment;
            vSegment = false;
            if (vEnd < vEndIndex)
                {
                // Pick the parameter: start value, end value or their middle.
                if (InterpolationSearch.mode != Mode.CURRENT)
                    {
                    if (InterpolationSearch.mode != Mode.START)
                        {
                        // Example: vStartParam 4.0 and vValue 2.0 give 3.0.
                        vValue = 0.5D * (vStartParam + vValue);
                        }
                    else
                        {
                        vValue = vStartParam;
                        }
                    }

                // In PENDING phase, a start sample below vFirst is wrapped as a range; otherwise
                // only the chosen value goes to the current sampler.
                vSegment = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[vStartIndex] < vFirst;
                if (InterpolationSearch.phase == Phase.ACTIVE || vSegment)
                    {
                    InterpolationSearch.wrap(pCurve, vValue, vStartIndex, vEnd);
                    }
                else
                    {
                    InterpolationSearch.wrap(CurveSampler.current(), vValue, 0.0D);
                    }
                }

            int vNext;
            if (InterpolationSearch.phase == Phase.ACTIVE || vSegment)
                {
                vNext = vEnd + 1;
                }
            else
                {
                vNext = vStartIndex + 1;
                }
            vStartIndex = vNext;
            // Example: 10 samples and tolerance 3.7 in ACTIVE start at 0, 3, 6 and 9; from 9, vJ
            // is 11, nothing is wrapped, and vNext 12 ends the loop.
            if (vNext > vEndIndex - 1)
                {
                return;
                }
            }
        }
    }
