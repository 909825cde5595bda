/*
 * A goal that sends a navigator to a target chosen through a path search, then keeps steering it
 * toward nearby anchor points until it arrives or gets stuck. computeActive lets it start once the
 * navigator's path is finished and its tick count is at least 100. reset picks the target, update3
 * does the per-call steering, and refresh and isActive2 check arrival. The stuck flag links them:
 * reset and update3 set it when no target or anchor is found, and that flag ends the goal.
 * fitSegment is a separate routine that walks the shared SampleTable points in windows and hands
 * each window to InterpolationSearch.
 */
package ai.memory.goal;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.EnumSet;

import app.pathing.PackedVec3i;

import app.curve2.Feature;

import app.curve20.World;

import app.curve10.BaseCurveFitter;

import app.codec.Material;

import mob.Navigator;

import app3.GoalFlag;

import app.search2.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app7.AnchorFinder;

import app.math.InterpolationSearch;

import app.curve19.ActionContext;

public class PathNavigateGoal extends BaseCurveFitter {

    private final Navigator navigator;
    /**
     * Set when no target or anchor can be found; cleared only by reset.
     */
    private boolean stuck;

    public PathNavigateGoal(Navigator navigator) {
        this.navigator = navigator;
        setFlags(EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK));
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public boolean computeActive() {
        return this.navigator.isPathFinished() && this.navigator.getTicks() >= 100;
    }

    @Override
    public boolean isActive2() {
        PackedVec3i pos = this.navigator.getTarget();
        // Building the target with the navigator's own Y makes the 4.0 check ignore height. The
        // goal keeps running only while it is not yet close, not stuck, and has at least 100
        // ticks.
        return !(new PackedVec3i(pos.getX(), this.navigator.getY(), pos.getZ())
                .isWithin(this.navigator.getPosition(), 4.0) || this.stuck || this.navigator.getTicks() < 100);
    }

    @Override
    public void reset() {
        // For any other world type nothing happens, and stuck keeps its old value.
        if (this.navigator.world instanceof Context2) {
            Context2 context = (Context2) this.navigator.world;
            this.stuck = false;
            this.navigator.getMover().stop();

            // Pick one of the two features at random and retry with the other one if nothing is found
            Feature feature = (context.random.nextFloat() >= 0.5) ? Feature.NONE : Feature.WALK;
            PackedVec3i pos = this.navigator.currentPos();
            // If this fails, the search is retried once with the other feature; if both fail, the
            // goal is marked stuck and no target is set.
            PackedVec3i target = context.findPath(feature, pos, 50, false);

            if (target == null) {
                if (feature.equals(Feature.NONE))
                    feature = Feature.WALK;
                else
                    feature = Feature.NONE;
                target = context.findPath(feature, pos, 50, false);
                if (target == null) {
                    this.stuck = true;
                    return;
                }
            }

            this.navigator.setPathTarget(target);
            context.broadcastEntityEvent(this.navigator, (byte) 38);
        }
    }

    @Override
    public void refresh() {
        PackedVec3i pos = this.navigator.getTarget();
        // Uses the same height-free arrival test as isActive2.
        if (new PackedVec3i(pos.getX(), this.navigator.getY(), pos.getZ())
                .isWithin(this.navigator.getPosition(), 4.0) || this.stuck) {
            this.navigator.setCanSwim(false);
        }
    }

    @Override
    public void update3() {
        World world = this.navigator.world;
        // Steering happens only while the navigator is in water or its mover is busy.
        if (!(this.navigator.isInWater() || this.navigator.getMover().isBusy()))
            return;
        Vec3 me = Vec3.of(navigator.getTarget());
        Vec3 anchor = AnchorFinder.findAnchor(navigator, 16, 1, me, 0.39269909262657166);
        if (anchor == null)
            anchor = AnchorFinder.findFallback(navigator, 8, 4, me);
        if (anchor != null) {
            PackedVec3i blockPos = new PackedVec3i(anchor);
            // An anchor on a block that is not solid or not passable is replaced by a second
            // fallback search, which may return null.
            if (!world.getBlockState(blockPos).isMaterial(Material.SOLID) || !world.getBlock(blockPos).canPass(world, blockPos, ActionContext.BLOCK)) {
                anchor = AnchorFinder.findFallback(navigator, 8, 5, me);
            }
        }
        boolean shouldStop = (anchor == null);
        if (!shouldStop) {
            // The emit duration is the navigator's tick span plus 20.
            this.navigator.getRenderer().emit(anchor.x, anchor.y, anchor.z, this.navigator.getTickSpan() + 20,
                    this.navigator.getSpeedValue());
            this.navigator.getMover().moveTo(anchor.x, anchor.y, anchor.z, 1.3D);
            // There is a 1-in-80 chance per call to broadcast the event.
            if (world.random.nextInt(80) == 0)
                world.broadcastEntityEvent(this.navigator, (byte) 38);
        } else {
            this.stuck = true;
        }
    }

    @Override
    public void fitSegment(CurveSampler path, CurveFlattener out) {
        // A tolerance of zero hands the whole path to InterpolationSearch with no windowing.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
        } else {
            int readIndex = 0;
            int sampleCount = CurveSampler.count();
            double minX = SampleTable.points[0];
            Profiler.mark();
            while (true) {
                double less = 0.0;
                double maxX;
                int high;
                if (InterpolationSearch.phase != Phase.ACTIVE) {
                    // Outside the ACTIVE phase, the window starts at minX, which is the first
                    // sample, and runs over the following samples that are still below it.
                    less = minX - InterpolationSearch.tolerance * 0.001;
                    high = readIndex;
                    // Skip the following samples that are still below the first one
                    while (high < sampleCount - 1 && SampleTable.points[high + 1] < minX) {
                        high++;
                    }
                    maxX = minX;
                } else {
                    // In the ACTIVE phase the window covers floor(tolerance) samples. For example,
                    // tolerance 3.0 with readIndex 2 gives high = 4, so samples 2 to 4 are used
                    // and the next read starts at 5.
                    high = MathUtil.floor(InterpolationSearch.tolerance) + readIndex - 1;
                    maxX = SampleTable.points[readIndex];
                    if (high < sampleCount) {
                        less = SampleTable.points[high];
                    }
                }
                boolean advance = false;
                // A window that runs past the last sample is not passed on, but readIndex still
                // moves past it, so the loop ends.
                if (high < sampleCount) {
                    // START keeps the first value, CURRENT takes the second, any other mode averages both
                    if (InterpolationSearch.mode != Mode.CURRENT) {
                        if (InterpolationSearch.mode != Mode.START) {
                            maxX = 0.5 * (less + maxX);
                        } else {
                            maxX = less;
                        }
                    }
                    // In the PENDING phase, a sample below minX makes the whole window be consumed
                    // like an ACTIVE one.
                    advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[readIndex] < minX;
                    if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                        InterpolationSearch.wrap(path, maxX, readIndex, high);
                    } else {
                        InterpolationSearch.wrap(CurveSampler.current(), maxX, 0.0);
                    }
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    readIndex = high + 1;
                } else {
                    // Otherwise only one sample is consumed, even if high was pushed further.
                    readIndex++;
                }
                if (readIndex > sampleCount - 1)
                    return;
            }
        }
    }

}
