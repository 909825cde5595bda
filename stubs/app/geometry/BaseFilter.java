// Stand-in for the host engine's brain behaviour: a task that a mob's brain starts when its memories and extra conditions allow, ticks, and stops.
package app.geometry;

import java.util.Map;

import app.audio.resample.Creature;
import app.audio.resample.Entity3;
import app.curve11.Context;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.search2.Context2;

/**
 * The hooks carry the names the behaviours override. The host calls the first form of each step
 * (tryResolve, canContinue, start, tick, updatePosition), which goes on through the other forms of
 * that step to its end: start checks pass unless a behaviour adds conditions; checks for going on
 * fail unless a behaviour says otherwise; the start of a behaviour that does not go on runs its tick, so
 * one whose one action is its tick acts once when started; the tick and stop hooks do nothing until overridden.
 */
public abstract class BaseFilter<E extends Creature> {

    private final int minDuration;

    private final int maxDuration;

    private long endTimestamp;

    protected BaseFilter(Map<?, ?> conditions) {
        this(conditions, 60, 60);
    }

    protected BaseFilter(Map<?, ?> conditions, int duration) {
        this(conditions, duration, duration);
    }

    protected BaseFilter(Map<?, ?> conditions, int minDuration, int maxDuration) {
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
    }

    /** Marks the behaviour started at the given time; it runs out after its duration. */
    public void setStartTime(long time, int duration) {
        this.endTimestamp = time + Math.max(minDuration, Math.min(maxDuration, duration));
    }

    /** Whether the behaviour has run its time. */
    public boolean shouldRemove(long time) {
        return time > endTimestamp;
    }

    /** The host's start check: on through the names behaviours give their extra start conditions. */
    public boolean tryResolve(Context2 level, E entity) {
        return anyMatches(level, entity);
    }

    public boolean anyMatches(Context2 level, E entity) {
        return shouldExecute(level, entity);
    }

    public boolean shouldExecute(Context2 level, E entity) {
        return canTrigger(level, entity);
    }

    public boolean canTrigger(Context2 level, E entity) {
        return isExpired(level, entity);
    }

    public boolean isExpired(Context2 level, E entity) {
        return accepts(level, entity);
    }

    public boolean accepts(Context2 level, E entity) {
        return isReady(level, entity);
    }

    public boolean isReady(Context2 level, E entity) {
        return shouldProcess(level, entity);
    }

    public boolean shouldProcess(Context2 level, E entity) {
        return isTargetReachable(level, entity);
    }

    public boolean isTargetReachable(Context2 level, E entity) {
        return accept(level, entity);
    }

    public boolean accept(Context2 level, Entity3 entity) {
        return matches(level, entity);
    }

    public boolean matches(Context2 level, Entity3 entity) {
        return true;
    }

    /** The host's check whether a running behaviour goes on: on through the names behaviours give it. */
    public boolean canContinue(Context2 level, E entity, long time) {
        return canStart(level, entity, time);
    }

    public boolean canStart(Context2 level, E entity, long time) {
        return isTargetInRange(level, entity, time);
    }

    public boolean isTargetInRange(Context2 level, E entity, long time) {
        return stillMatches(level, entity, time);
    }

    public boolean stillMatches(Context2 level, Entity3 entity, long time) {
        return false;
    }

    /** The host's start of a behaviour: on through the names behaviours give it (the form with Context where the level is one). */
    public void start(Context2 level, E entity, long time) {
        reset(level, entity, time);
    }

    public void reset(Context2 level, E entity, long time) {
        refreshMatches(level, entity, time);
    }

    public void refreshMatches(Context2 level, E entity, long time) {
        updateTarget(level, entity, time);
    }

    public void updateTarget(Context2 level, E entity, long time) {
        update(level, entity, time);
    }

    public void update(Context2 level, E entity, long time) {
        if (level instanceof Context) {
            update((Context) level, (Creature) entity, time);
        } else {
            refreshEntries(level, entity, time);
        }
    }

    @SuppressWarnings("unchecked")
    public void update(Context level, Creature entity, long time) {
        refreshEntries(level, (E) entity, time);
    }

    public void refreshEntries(Context2 level, E entity, long time) {
        scheduleRoute(level, entity, time);
    }

    public void scheduleRoute(Context2 level, E entity, long time) {
        apply(level, entity, time);
    }

    public void apply(Context2 level, E entity, long time) {
        enqueueAfterDelay(level, entity, time);
    }

    public void enqueueAfterDelay(Context2 level, E entity, long time) {
        updateState(level, entity, time);
    }

    public void updateState(Context2 level, E entity, long time) {
        advance(level, entity, time);
    }

    public void advance(Context2 level, Entity3 entity, long time) {
        link(level, entity, time);
    }

    @SuppressWarnings("unchecked")
    public void link(Context2 level, Entity3 entity, long time) {
        if (!canContinue(level, (E) entity, time)) {
            tick(level, (E) entity, time);
        }
    }

    /** The host's tick of a running behaviour: on to update with Entity3, the other name behaviours give it. */
    public void tick(Context2 level, E entity, long time) {
        update(level, (Entity3) entity, time);
    }

    public void update(Context2 level, Entity3 entity, long time) {
    }

    /** The host's stop of a behaviour: on through the names behaviours give it. */
    public void updatePosition(Context2 level, E entity, long time) {
        refreshExpiry(level, entity, time);
    }

    public void refreshExpiry(Context2 level, E entity, long time) {
        unlink(level, entity, time);
    }

    public void unlink(Context2 level, Entity3 entity, long time) {
    }

    /** Without a walk of its own a behaviour hands the whole sample table over at once. */
    public void followPath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void buildPath(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void moveAlongPath(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void computePath(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void navigateTo(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void insertAt(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void draw(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void evaluate(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void render(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void processBuffer(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void filter(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void fillSegments(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void apply(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }

    public void collectRange(CurveSampler sampler, CurveFlattener flattener) {
        followPath(sampler, flattener);
    }
}
