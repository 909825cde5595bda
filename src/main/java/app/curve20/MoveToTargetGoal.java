package app.curve20;

import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import java.util.EnumSet;

import app.curve10.BaseCurveFitter;

import app.curve12.AbstractRaidMob;

import app3.GoalFlag;

import app.geom.PathNavigator;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * A movement goal for an {@link AbstractRaidMob}.
 * While running it marks the entity as moving, and on each update it may
 * trigger a spawn on {@link #world} or stop the entity's brain.
 */
public class MoveToTargetGoal extends BaseCurveFitter {
    private static String[] labels;
    /**
     * The mob this goal drives.
     */
    private final AbstractRaidMob entity;
    /**
     * The mob whose spawn position is used in {@link #update3()}.
     */
    public final AbstractRaidMob world;

    /**
     * Constructs a new MoveToTargetGoal with the given mobs.
     *
     * @param world  The mob whose spawn position is used in {@link #update3()}
     * @param entity The mob this goal drives
     */
    public MoveToTargetGoal(AbstractRaidMob world, AbstractRaidMob entity) {
        // Set the world and entity fields
        this.world = world;
        this.entity = entity;
        // Set the flags for the MOVE goal
        setFlags(EnumSet.of(GoalFlag.MOVE));
    }

    /**
     * Determines whether the {@link MoveToTargetGoal} should be active or not.
     * The goal is active only if the entity is on the ground, has no target,
     * and its navigation has a path.
     *
     * @return true if the goal should be active, false otherwise
     */
    @Override
    public boolean computeActive() {
        // Get the entity's navigation
        PathNavigator nav = entity.getNavigation();
        // Check if the entity is on the ground, doesn't have a target, and has a path
        return entity.isOnGround()
                && entity.getTarget() == null
                && nav != null
                && nav.hasPath();
    }

    /**
     * This method is overriding the reset method of the superclass.
     * It sets the "MOVING" state of the entity to true and calls the reset method of the superclass.
     */
    @Override
    public void reset() {
        // Set the entity's moving state to true
        entity.setMoving(true);

        // Call the superclass's reset method
        super.reset();
    }

    /**
     * This method is overriding the refresh method of the superclass.
     * It sets the "MOVING" state of the entity to false and calls the refresh method of the superclass.
     */
    @Override
    public void refresh() {
        // Set the entity's moving state to false
        entity.setMoving(false);

        // Call the superclass's refresh method
        super.refresh();
    }

    /**
     * This method is called on each tick to update the entity's state.
     * With a small random chance it spawns at the world's spawn position,
     * and with another it stops the entity's brain.
     */
    @Override
    public void update3() {
        // If the entity is not fleeing, occasionally spawn at the spawn position
        if (!entity.isFleeing()) {
            // This fires on one update in a hundred on average.
            if (AbstractRaidMob.getRandom(entity).nextInt(100) == 0) {
                world.spawn(world.getSpawnPos(), AbstractRaidMob.getSpawnX(world), AbstractRaidMob.getSpawnY(world));
            }
        }

        // If the entity is not stuck, occasionally stop its brain
        if (!entity.isStuck()) {
            // This fires on one update in fifty on average.
            if (AbstractRaidMob.getRandomSource(entity).nextInt(50) == 0) {
                entity.getBrain().stop();
            }
        }

        // Call the superclass's update3 method
        super.update3();
    }

    /**
     * Walks the sample table segment by segment and hands each segment to
     * {@link InterpolationSearch}. Without a tolerance the whole sampler is
     * handed over in a single call.
     */
    @Override
    public void fitSegment(CurveSampler path, CurveFlattener pathOption) {
        // A zero tolerance skips segmentation entirely and hands the whole sampler over in one
        // call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }

        int start = 0;
        int bufferSize = CurveSampler.count();
        // The first sample is the reference for every segment and is never updated inside the
        // loop.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double lower = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower bound sits tolerance thousandths below the first sample, e.g. first
                // 2.0 and tolerance 500 give 1.5.
                lower = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // Extend the segment while the next sample stays below the first one
                while (end < bufferSize - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // The segment covers start through end inclusive, so it holds d.a(tolerance)
                // samples.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // Read the lower bound only when end still indexes into the table.
                if (end < bufferSize) {
                    lower = SampleTable.points[end];
                }
            }

            boolean useRange;
            // A segment that runs past the last sample is not handed on, and useRange stays false.
            if (end >= bufferSize) {
                useRange = false;
            } else {
                // Mode ao.a keeps value as it is, and ao.c replaces it with lower. Any other mode
                // averages the two, e.g. 1.5 and 2.0 give 1.75.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }
                // In phase ap.b the range form is used only when the sample at start lies below
                // the first sample.
                useRange = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || useRange) {
                    InterpolationSearch.wrap(path, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Move on past the segment when the range was consumed, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || useRange) {
                // End is inclusive, so the next segment begins right after it.
                start = end + 1;
            } else {
                start++;
            }
            // Stop once start has passed the last index of the table.
            if (start > bufferSize - 1) {
                return;
            }
        }
    }
}
