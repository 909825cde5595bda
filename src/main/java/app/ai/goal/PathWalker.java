/*
 * Drives a mob toward a block found by a ring search around its position. computeActive counts
 * repathTimer down; when it runs out, it rolls a new random delay and calls computePath, which
 * stores the first allowed, walkable block in currentNode. reset then sends navigation to that
 * node and rolls idleLimit, and tick keeps the move going while updating idleTicks and done.
 * canContinue ends the goal when idle counting leaves its range or the node stops being walkable.
 * Subclasses define walkability through isWalkable; fitSegment separately steps through
 * SampleTable buckets using InterpolationSearch settings.
 */
package app.ai.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;

import app.pathing.PackedVec3i;

import app.curve.fit.MovingEntity;

import app.curve10.BaseCurveFitter;
import app.curve10.MutableBlockPos;

import app3.GoalFlag;

import app4.SampleTable;

import app.geom.CurveFlattener;
import app.curve17.BlockView;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class PathWalker
        extends BaseCurveFitter {
    private final int pathLength;
    private final int maxSteps;
    public final MovingEntity mob;
    public final double speed;
    /**
     * Ticks left before computeActive may search again; zero or below triggers a search.
     */
    public int repathTimer;
    /**
     * Rises each tick the mob is away from currentNode and falls each tick it is near, so
     * canContinue can bound both travel time and time spent at the node.
     */
    public int idleTicks;
    private int idleLimit;
    public PackedVec3i currentNode;
    private boolean done;
    /**
     * Start value of the vertical offset loop in computePath.
     */
    public int index;

    public PathWalker(MovingEntity mob, double speed, int pathLength) {
        this(mob, speed, pathLength, 0x211 & 0x28a5);
    }

    public PathWalker(MovingEntity mob, double speed, int pathLength, int maxSteps) {
        currentNode = PackedVec3i.ZERO;
        this.mob = mob;
        this.speed = speed;
        this.pathLength = pathLength;
        index = ~0x53a5 & 0x43a1;
        this.maxSteps = maxSteps;
        setFlags(EnumSet.of(
                GoalFlag.MOVE,
                GoalFlag.JUMP
        ));
    }

    @Override
    public boolean computeActive() {
        int bits = 0xd6943023 & 0xded1b21f;
        // A search happens only when the timer has run out, and the timer is refilled first; every
        // other call just counts down and reports the goal as not startable.
        if (this.repathTimer <= 0) {
            bits &= 0xceb07767;
            this.repathTimer = this.pickRandomDelay(this.mob);
            return this.computePath();
        } else {
            --this.repathTimer;
            return (0x4ea0 & ~0x4ea4) != 0;
        }
    }

    public int pickRandomDelay(MovingEntity entityIn) {
        int bits = 0xe960b358 & 0x39f3f828;
        return (0xca & 0x37c8) + entityIn.getRandom().nextInt(0xc8 & 0x15cc);
    }

    @Override
    public boolean canContinue() {
        int bits = 0x846af3b5 & 0xcefb56a5;
        int result;
        // The goal stops when the mob has stayed near the node longer than idleLimit, has been
        // away beyond a fixed tick cap, or the node is no longer walkable; otherwise it continues.
        if (this.idleTicks < -this.idleLimit || this.idleTicks > (0x542e ^ 0x509e) || !this.isWalkable(this.mob.level, this.currentNode)) {
            bits &= 0x3ff74fbd;
            result = ~0x24ef & 0x24ee;
        } else {
            result = 0x6f & 0x5491;
        }

        bits &= 0x64f2ffad;
        return result != 0;
    }

    @Override
    public void reset() {
        this.moveToNode();
        this.idleTicks = 0x3b05 & ~0x3b07;
        // The bound passed to nextInt is itself random, so the limit varies widely from one reset
        // to the next.
        this.idleLimit = this.mob.getRandom().nextInt(this.mob.getRandom().nextInt(0x6f8 & 0x45b0) + (0xffffa01c ^ 0xffffa4ac)) + (0x4a8 ^ 0x18);
    }

    public void moveToNode() {
        // Adding 0.5 to x and z aims at the horizontal centre of the block rather than its corner.
        this.mob.getNavigation().moveTo((float) this.currentNode.getX() + 0.5, this.currentNode.getY() + (0xffff80c4 ^ 0xffff80c5), (float) this.currentNode.getZ() + 0.5, this.speed);
    }

    public double getDistanceScale() {
        return 1.0;
    }

    @Override
    public void tick() {
        // Near the node, done is set and idleTicks counts down; away from it, done is cleared,
        // idleTicks counts up, and the move order is re-sent only on periodic ticks rather than
        // every tick.
        if (this.currentNode.center().closerThan(this.mob.getPosition(), this.getDistanceScale())) {
            this.done = (0x122b & 5) != 0;
            --this.idleTicks;
        } else {
            this.done = (~0x25a & 0x25a) != 0;
            ++this.idleTicks;
            if (this.isPeriodicTick()) {
                this.mob.getNavigation().moveTo((float) this.currentNode.getX() + 0.5, this.currentNode.getY() + (0x23 & 0x5949), (float) this.currentNode.getZ() + 0.5, this.speed);
            }
        }
    }

    public boolean isPeriodicTick() {
        int bits = 0xc9facfb2 & 0xe3ef6ffa;
        int result;
        // True when idleTicks is a multiple of 40, such as 40 or 80, and also for 0 and negative
        // multiples.
        if (this.idleTicks % 40 != 0) {
            bits &= 0xe5fa9fa3;
            result = 0x782a & ~0x7c2b;
        } else {
            result = 0x201 & 0x6847;
        }

        bits &= 0x7ffb4fef;
        return result != 0;
    }

    public boolean isDone() {
        int bits = 0x443aa553 & 0x93fb9773;
        return this.done;
    }

    public boolean computePath() {
        int bits = 0x1cc736dc & 0x64d7b5a2;
        int lengthTarget = this.pathLength;
        int shell = this.maxSteps;
        PackedVec3i origin = this.mob.getBlockPos();
        MutableBlockPos probe = new MutableBlockPos();

        // Offsets grow outward from the start value: 0, 1, -1, 2, -2, ...
        for (int dir = this.index; dir <= shell; dir = dir > 0 ? -dir : (0x239 & 0x1001) - dir) {
            for (int layer = ~0x3892 & 0x3092; layer < lengthTarget; layer++) {
                for (int sideA = ~0x5fb3 & 0x1da2; sideA <= layer; sideA = sideA > 0 ? -sideA : (0xc4d & 0x213) - sideA) {
                    // When sideA lies strictly between -layer and layer, sideB takes only layer
                    // and -layer, so each layer checks just the square ring at that distance; for
                    // layer 1 that is (0,±1), (1,0), (1,±1), (-1,0) and (-1,±1), eight cells.
                    for (int sideB = sideA < layer && sideA > -layer ? layer : 0xb03 & ~0xb03; sideB <= layer; sideB = sideB > 0 ? -sideB : (0x225 & 0x41) - sideB) {
                        probe.setWithOffset(origin, sideA, dir - (0x1406 ^ 0x1407), sideB);
                        // The first probe inside the mob's restriction that isWalkable accepts is
                        // stored as currentNode; if nothing matches, currentNode is left unchanged
                        // and the method returns false.
                        if (this.mob.isWithinRestriction(probe) && this.isWalkable(this.mob.level, probe)) {
                            this.currentNode = probe;
                            return (0x1002 ^ 0x1003) != 0;
                        }
                    }
                }
            }
        }

        return (0x4d38 & ~0x4dba) != 0;
    }

    /**
     * Called both during the search and on every canContinue check.
     */
    public abstract boolean isWalkable(BlockView view, PackedVec3i pos);

    @Override
    public void fitSegment(CurveSampler curveSampler, CurveFlattener flattener) {
        int maskA = 0xc8037008 & 0xdaa3d0b3;
        // A tolerance of exactly zero passes the whole job to InterpolationSearch.wrap and skips
        // the bucket loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curveSampler);
            return;
        }

        int bucketStart = 0xcc6 & ~0x2ee7;
        int bucketEnd = CurveSampler.count();
        double center = SampleTable.points[~0x1697 & 0x1683];
        Profiler.mark();
        while (true) {
            double bucketLow = 0.0;
            double sampleMid;
            int index;
            int lastIndex;
            // Outside the ACTIVE phase, the bucket ends at the first point that is not below
            // center, and bucketLow is set tolerance thousandths below center.
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                bucketLow = center - InterpolationSearch.tolerance * 0.001;
                index = bucketStart;
                while (index < bucketEnd - (0xffff8809 ^ 0xffff8808)
                        && SampleTable.points[index + (0x2c01 & 0x319)] < center) {
                    ++index;
                }

                sampleMid = center;
                lastIndex = index;
            } else {
                // In the ACTIVE phase, the bucket end comes from the integer part of tolerance
                // instead of a scan.
                index = MathUtil.toInt(InterpolationSearch.tolerance) + bucketStart - (0x5000 ^ 0x5001);
                sampleMid = SampleTable.points[bucketStart];
                lastIndex = index;
                if (index < bucketEnd) {
                    bucketLow = SampleTable.points[index];
                }
            }

            // A bucket that runs past the table is not passed to wrap.
            if (lastIndex >= bucketEnd) {
                index = ~0x18c2 & 0x18c2;
            } else {
                // CURRENT keeps sampleMid, START takes bucketLow, and other modes average the two;
                // for example, bucketLow 2.0 and sampleMid 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        sampleMid = bucketLow;
                    } else {
                        sampleMid = 0.5 * (bucketLow + sampleMid);
                    }
                }

                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[bucketStart] < center) {
                    index = 0x3480 ^ 0x3481;
                } else {
                    index = ~0x2495 & 0x2494;
                }

                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(curveSampler, sampleMid, bucketStart, lastIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), sampleMid, 0.0);
                }
            }

            int next;
            // After a range wrap, the scan moves past the whole bucket; otherwise it moves forward
            // one point. The loop ends once bucketStart passes near the end of the table.
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                next = lastIndex + (0x4039 & 0x2081);
            } else {
                next = bucketStart + 1;
            }

            bucketStart = next;
            if (next > bucketEnd - (0x4109 & 0x2a15)) {
                return;
            }
        }
    }

}
