/*
 * Runs a goal that starts when the entity's memory holds a target and the entity holds the target
 * item with that target in reach. Each tick it writes the target back to memory under the filtered
 * key, then advances a four-state cycle: start moving, finish the move, wait, act on the target.
 * The Creature-typed overrides cast and delegate to the generic methods. filter walks
 * SampleTable.points in ranges and picks a value for each range from InterpolationSearch's phase
 * and mode.
 */
package app.curve12;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.common.collect.ImmutableMap;

import app.audio.resample.Creature;

import app.curve.fit.EntityAction;

import app.curve9.Projectile;

import app.geometry.BaseFilter;
import app.geometry.Defaults;

import ai.memory.goal.FilteredEntry;

import app.search2.Context2;

import app.path.World;

import app.curve15.PathHelper;

import app4.SampleTable;

import app.geom.CurveFlattener;

import nav.helper.NavHelper;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Keys;

import app.render3.PathUtil;

import app.curve16.State;

public class PathToTargetGoal<E extends World & Projectile, T extends Creature> extends
        BaseFilter {
    private static String[] names;
    /**
     * Countdown set when a move finishes; READY is entered when it reaches zero.
     */
    private int waitTicks;
    /**
     * Current step of the cycle, kept across ticks; the constructor starts it at IDLE.
     */
    private State state;

    public PathToTargetGoal() {
        // The map pairs the filtered and target memory keys with their markers for the base class.
        super(ImmutableMap.of(Keys.FILTERED_KEY, Defaults.FILTERED_MARKER, Keys.TARGET_KEY,
                Defaults.TARGET_MARKER), 1200);
        this.state = State.IDLE;
    }

    /**
     * All three checks must pass: the target item is held, the target contains that item, and the
     * reach test is passed with 0.
     */
    public boolean isTargetReachable(final Context2 context, final E entity) {
        final boolean reachable;
        final Creature target = this.getTarget(entity);
        if (entity.isHolding(DefaultValues.TARGET) && PathUtil.containsItem(entity, target)
                && PathUtil.isWithinReach(entity, target, 0)) {
            reachable = true;
        } else {
            reachable = false;
        }
        return reachable;
    }

    public boolean canStart(final Context2 context, final E entity, final long time) {
        final boolean result;
        // Checking for the target key first means isTargetReachable, and so getTarget's get(),
        // only runs when a target is stored.
        if (entity.getMemory().contains(Keys.TARGET_KEY) && this.isTargetReachable(context, entity)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public void tick(final Context2 context, final E entity, final long time) {
        // The target is stored before the path step, so the filtered entry is written on every
        // tick whatever state the cycle is in.
        final Creature target = this.getTarget(entity);
        this.storeTarget(entity, target);
        this.updatePath(entity, target);
    }

    public void updatePosition(final Context2 context, final E entity, final long time) {
        // Clears any path, and when the target item is held also stops movement and releases the
        // item's move.
        if (entity.hasPath()) {
            entity.clearPath();
        }
        if (entity.isHolding(DefaultValues.TARGET)) {
            entity.setMoving(false);
            NavHelper.applyMove(entity.getUseItem(), false);
        }
    }

    private void updatePath(final E entity, final Creature target) {
        if (this.state == State.IDLE) {
            entity.setNode(PathHelper.resolveNodeType(entity, DefaultValues.TARGET));
            this.state = State.STARTED;
            entity.setMoving(true);
        } else if (this.state == State.STARTED) {
            // Losing the path resets to IDLE, but the duration check below still runs in the same
            // tick, so a long enough move can still end in FINISHED.
            if (!entity.hasPath()) {
                this.state = State.IDLE;
            }
            if (entity.getMoveTicks() >= NavHelper.getMoveDuration(entity.getUseItem())) {
                entity.finishMove();
                this.state = State.FINISHED;
                // Waits 20 to 39 ticks; for example, nextInt returning 7 gives a 27-tick wait.
                this.waitTicks = 20 + entity.getRandom().nextInt(20);
                entity.setMoving(false);
            }
        } else if (this.state == State.FINISHED) {
            this.waitTicks -= 1;
            // Exactly one tick moves the state from FINISHED to READY, on the tick the count hits
            // zero.
            if (this.waitTicks == 0) {
                this.state = State.READY;
            }
        } else if (this.state == State.READY) {
            ((EntityAction) entity).apply(target, 1.0F);
            NavHelper.applyMove(entity.getStack(PathHelper.resolveNodeType(entity, DefaultValues.TARGET)),
                    false);
            this.state = State.IDLE;
        }
    }

    private void storeTarget(final World entity, final Creature target) {
        entity.getMemory().put(Keys.FILTERED_KEY, new FilteredEntry(target, true));
    }

    private static Creature getTarget(final Creature entity) {
        return (Creature) entity.getMemory().find(Keys.TARGET_KEY).get();
    }

    @Override
    public boolean isTargetReachable(final Context2 context, final Creature target) {
        return this.isTargetReachable(context, (E) (World) target);
    }

    @Override
    public boolean canStart(final Context2 context, final Creature entity, final long time) {
        return this.canStart(context, (E) (World) entity, time);
    }

    @Override
    public void tick(final Context2 context, final Creature entity, final long time) {
        this.tick(context, (E) (World) entity, time);
    }

    @Override
    public void updatePosition(final Context2 context, final Creature entity, final long time) {
        this.updatePosition(context, (E) (World) entity, time);
    }

    @Override
    public void filter(final CurveSampler sampler, final CurveFlattener flattener) {
        // A zero tolerance hands the whole pass to InterpolationSearch and skips the range loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int begin = 0;
        final int total = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, next sits just below the first sample; for example, first 5.0
                // and tolerance 200 give 4.8.
                next = first - InterpolationSearch.tolerance * 0.001;
                end = begin;
                // extend the range while the following sample stays below the first one
                while (end < total - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In ACTIVE the range spans tolerance samples from begin; a tolerance converted to
                // 4 with begin 0 gives end 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + begin - 1;
                value = SampleTable.points[begin];
                if (end < total) {
                    next = SampleTable.points[end];
                }
            }
            boolean below = false;
            if (end < total) {
                // CURRENT keeps value, START takes next, and any other mode averages them; value
                // 2.0 and next 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                // A range write also happens in PENDING when the sample at begin is lower than the
                // first sample.
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[begin] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, begin, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // the start index moves past the range after a range write, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                begin = end + 1;
            } else {
                begin++;
            }
            // The loop ends once begin passes the last index, so every sample is visited at most
            // once.
            if (begin > total - 1) {
                return;
            }
        }
    }
}
