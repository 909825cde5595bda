/*
 * Builds reusable entity predicates and walks a sample table. Most filters are fixed lambdas over
 * entity state and type, and forTarget chains visibleFilter in front of its own block checks.
 * withinRadius, forTarget and findRoot capture their arguments and return fresh predicates.
 * traceRay reads shared static state on InterpolationSearch (tolerance, phase, mode) and
 * SampleTable.points. It steps through sample indices and hands each segment or single sample to
 * InterpolationSearch.wrap.
 */
package aac.spectrum.filter;

import aac.spectrum.CollisionType;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.base.Predicates;

import java.util.function.Predicate;

import app.audio.resample.Creature;

import app.render.PageIndex;
import app.render.Entity;

import app.sampling.BlockRef;

import app2.Direction;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class Condition {
    private static String[] names;

    public static final Predicate<Entity> aliveFilter = Entity::isAlive;

    public static final Predicate<Creature> targetFilter = Creature::isAlive;

    /**
     * True only when the entity is alive, not dead and not removed, so all three checks must pass.
     */
    public static final Predicate<Entity> solidFilter = entity -> {
        boolean state;
        if(!entity.isAlive() || entity.isDead() || entity.isRemoved()) {
            state = false;
        } else {
            state = true;
        }
        return state;
    };

    /**
     * Accepts only live PageIndex instances, and any other type is rejected before isAlive is ever
     * called.
     */
    public static final Predicate<Entity> playerFilter = entity -> {
        boolean state;
        if(!(entity instanceof PageIndex) || !entity.isAlive()) {
            state = false;
        } else {
            state = true;
        }
        return state;
    };

    /**
     * Because && binds tighter than ||, any entity that is not an AbstractCurveFiller passes,
     * while a filler passes only when it is neither full nor locked.
     */
    public static final Predicate<Entity> livingFilter = entity -> {
        boolean state;
        if(!(entity instanceof AbstractCurveFiller) || !entity.isFull() && !((AbstractCurveFiller) entity).isLocked()) {
            state = true;
        } else {
            state = false;
        }
        return state;
    };

    public static final Predicate<Entity> hostileFilter = entity -> {
        boolean state;
        // This uses the same grouping as livingFilter, so the difficulty check applies only to
        // AbstractCurveFiller entities, and a filler in a world whose difficulty is
        // CollisionType.NONE is rejected.
        if(!(entity instanceof AbstractCurveFiller) || !entity.isFull() && !((AbstractCurveFiller) entity).isLocked() && entity.world.getDifficulty() != CollisionType.NONE) {
            state = true;
        } else {
            state = false;
        }
        return state;
    };

    public static final Predicate<Entity> visibleFilter = entity -> {
        boolean state;
        if(entity.isFull()) {
            state = false;
        } else {
            state = true;
        }
        return state;
    };

    public Condition() {}

    public static Predicate<Entity> withinRadius(final double locationX, final double locationY, final double locationZ, final double radius) {
        // Squares the radius once so each test compares squared distances without a square root:
        // radius 3 gives 9, and an entity at squared distance 9 still passes. A negative radius
        // behaves like its absolute value.
        final double min = radius * radius;
        return entity -> {
            boolean state;
            // The check is written as a negated <= so that a NaN distance, which compares false,
            // is rejected too.
            if(entity == null || !(entity.distanceSquared(locationX,locationY,locationZ) <= min)) {
                state = false;
            } else {
                state = true;
            }
            return state;
        };
    }

    public static Predicate<Entity> forTarget(final Entity t) {
        // The target must be non-null. The origin direction is fixed here when the predicate is
        // built, and DEFAULT is used when the target has no block ref.
        final BlockRef originationRef = t.getBlockRef();
        final Direction origination = originationRef != null ? originationRef.getDirection() : Direction.DEFAULT;
        // An origin of NONE yields a predicate that rejects everything; otherwise full candidates
        // are dropped by visibleFilter before the block checks run.
        return origination != Direction.NONE ? visibleFilter.and(candidate -> {
            if (!candidate.hasBlockRef()) {
                return false;
            }
            // On the client side, only persistent AbstractCurveFiller candidates are considered.
            if (t.world.isClientSide && !(candidate instanceof AbstractCurveFiller && ((AbstractCurveFiller) candidate).isPersistent())) {
                return false;
            }
            final BlockRef destinationRef = candidate.getBlockRef();
            final Direction destination = destinationRef != null ? destinationRef.getDirection() : Direction.DEFAULT;
            if (destination == Direction.NONE) {
                return false;
            }
            // Without an origin ref a candidate never counts as being in the same block, so a DOWN
            // on either side then rejects it.
            final boolean sameBlock = originationRef != null && originationRef.isSameBlock(destinationRef);
            // UP on either side refuses candidates in the same block
            if ((origination == Direction.UP || destination == Direction.UP) && sameBlock) {
                return false;
            }
            // DOWN on either side only accepts candidates in the same block
            return origination != Direction.DOWN && destination != Direction.DOWN || sameBlock;
        }) : Predicates.alwaysFalse();
    }

    public static Predicate<Entity> findRoot(final Entity relative) {
        // Only parents reached through removed entities are compared, so a candidate that is not
        // removed passes at once, even if it is the given entity itself. A removed candidate whose
        // parent is the given entity is rejected.
        return entity -> {
            // walk up the parents; reaching the given entity rejects the candidate
            while (entity.isRemoved()) {
                entity = entity.getParent();
                if (entity == relative) {
                    return false;
                }
            }
            return true;
        };
    }

    public void traceRay(final CurveSampler sampler, final CurveFlattener curve) {
        // A zero tolerance hands the whole job to wrap and skips the walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        final double threshold = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double next = 0.0;
            int offset;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, the segment grows over following samples that stay
                // below the first sample: with points 5, 3, 4, 6 and start 0, the scan stops at
                // offset 2.
                next = threshold - InterpolationSearch.tolerance * 0.001;
                offset = start;
                while (offset < count - 1 && SampleTable.points[offset + 1] < threshold) {
                    offset++;
                }
                value = threshold;
                end = offset;
            } else {
                // In the active phase the segment spans round(tolerance) samples from start, so
                // tolerance 4 at start 0 gives end 3, and next is read only when that index is in
                // range.
                offset = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = offset;
                if (offset < count) {
                    next = SampleTable.points[offset];
                }
            }
            boolean segmented;
            // Only the active phase can run past the table. Then nothing is written, and start
            // jumps beyond the last index, which ends the loop.
            if (end >= count) {
                segmented = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = next;
                    } else {
                        // Any mode other than CURRENT or START uses the midpoint, so value 2 and
                        // next 4 give 3.
                        value = 0.5 * (next + value);
                    }
                }
                segmented = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < threshold;
                if (InterpolationSearch.phase == Phase.ACTIVE || segmented) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // outside the active phase the start moves past a written segment, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || segmented) {
                start = end + 1;
            } else {
                start++;
            }
            if (start > count - 1) {
                return;
            }
        }
    }

}
