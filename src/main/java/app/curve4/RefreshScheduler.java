/*
 * A goal that switches itself on at random when the actor's next position holds a block matching a
 * fixed filter or stands above a grass block. Once reset it counts down from 40 and acts on that
 * position once, when the count reaches 4. It then writes world state and syncs the actor.
 * fitSegment separately walks the sample table in ranges and hands each range, or single sample,
 * to InterpolationSearch.
 */
package app.curve4;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;
import java.util.Random;
import java.util.function.Predicate;

import app.curve10.BaseCurveFitter;

import app.curve18.CurveSampler;

import app.curve20.Predicates;

import app.curve20.World;

import app.geom.CurveFlattener;

import app.geometry.Blocks;

import app.math.InterpolationSearch;

import app.pathing.PackedVec3i;

import app.search.Block;

import app3.GoalFlag;

import app4.SampleTable;

import aac.spectrum.BlockState;

import rules.WorldFlag;

import sampling.Actor;

public class RefreshScheduler extends BaseCurveFitter {

    /**
     * Built once in the static block from Blocks.TARGET and shared by the activation check and the
     * countdown action.
     */
    private static final Predicate<BlockState> filter;

    private final Actor cache;
    private final World store;
    /**
     * Ticks left in the run: set to 40 by reset, lowered by update3, zeroed by refresh; isActive2
     * holds while it is positive.
     */
    private int remaining;

    public RefreshScheduler(Actor world) {
        this.cache = world;
        store = world.world;
        setFlags(EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK, GoalFlag.JUMP));
    }

    @Override
    public boolean computeActive() {
        Random random = cache.newRandom();
        // nextInt(chance) is 0 with probability 1/chance, so activation is tried 1 time in 50 when
        // isEmpty holds, else 1 time in 1000.
        int chance = cache.isEmpty() ? 50 : 1000;
        if (random.nextInt(chance) != 0)
            return false;
        PackedVec3i coord = cache.nextPos();
        if (filter.test(store.getState(coord)))
            return true;
        // Fallback when the block itself does not match: the goal also starts on a grass block one
        // below.
        return store.getState(coord.below())
                .is(Blocks.GRASS_BLOCK);
    }

    @Override
    public void reset() {
        // Starting at 40, the action in update3 fires on the 36th call after reset, when the count
        // has fallen to 4.
        remaining = 40;
        store.link(cache, (byte) 10);
        cache.getScheduler()
                .flush();
    }

    @Override
    public void refresh() {
        remaining = 0;
    }

    @Override
    public boolean isActive2() {
        return remaining > 0;
    }

    public int getRemaining() {
        return remaining;
    }

    @Override
    public void update3() {
        // Clamped at zero so calls after the run ends never make the count negative.
        remaining = Math.max(0, remaining - 1);
        if (remaining == 4) {
            // The position is read again here rather than kept from computeActive, so it can
            // differ from the one that was checked.
            PackedVec3i coord = cache.nextPos();

            if (filter.test(store.getState(coord))) {
                if (store.getFlags()
                        .contains(WorldFlag.DIRTY)) {
                    store.setDirty(coord, false);
                }
                cache.sync();
            } else {
                coord = coord.below();
                // Leaves without syncing when the block below is not a grass block.
                if (!store.getState(coord)
                        .is(Blocks.GRASS_BLOCK))
                    return;

                if (store.getFlags()
                        .contains(WorldFlag.DIRTY)) {
                    store.setBlock(
                            2001,
                            coord,
                            Block.getStateId(Blocks.GRASS_BLOCK.defaultState())
                    );
                    store.notifyBlock(
                            coord, Blocks.DIRT.defaultState(),
                            2
                    );
                }
                cache.sync();
            }
        }
    }

    @Override
    public void fitSegment(CurveSampler curve, CurveFlattener flattener) {
        // With zero tolerance the whole curve goes to InterpolationSearch in one call and the loop
        // is skipped.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, curve);
            return;
        }

        int startIndex = 0;
        int sampleCount = CurveSampler.count();
        double threshold = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double rightValue = 0D;
            double leftValue;
            int endIndex;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                rightValue = threshold - InterpolationSearch.tolerance * 0.001;
                endIndex = startIndex;
                // Extends the range while the next sample is below the threshold; with points
                // {3,1,2,5} and start 0, the threshold is 3 and endIndex stops at 2.
                while (endIndex < sampleCount - 1 && SampleTable.points[endIndex + 1] < threshold)
                    endIndex++;
                leftValue = threshold;
            } else {
                // A window of toInt(tolerance) samples; tolerance 4 from start 0 gives endIndex 3.
                // If that passes the table end, rightValue stays 0 and nothing is emitted.
                endIndex = MathUtil.toInt(InterpolationSearch.tolerance) + startIndex - 1;
                leftValue = SampleTable.points[startIndex];
                if (endIndex < sampleCount)
                    rightValue = SampleTable.points[endIndex];
            }

            // True while pending and the first sample of the range lies below the threshold
            boolean foundBound = false;
            if (endIndex < sampleCount) {
                // CURRENT keeps leftValue, START takes rightValue, any other mode takes the
                // midpoint, so left 3 and right 1 give 2.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START)
                        leftValue = 0.5D * (rightValue + leftValue);
                    else
                        leftValue = rightValue;
                }

                foundBound = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[startIndex] < threshold;

                if (InterpolationSearch.phase == Phase.ACTIVE || foundBound)
                    InterpolationSearch.wrap(curve, leftValue, startIndex, endIndex);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), leftValue, 0.0);
            }

            // The start advances past a range that was emitted, otherwise one sample on. The loop
            // ends once it passes the last sample.
            if (InterpolationSearch.phase == Phase.ACTIVE || foundBound)
                startIndex = endIndex + 1;
            else
                startIndex++;
            if (startIndex > sampleCount - 1)
                return;
        }
    }

    static {
        filter = Predicates.blockPredicate(Blocks.TARGET);
    }
}
