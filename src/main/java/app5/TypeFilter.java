/*
 * Acts as a steering goal that is active only while the owner's current creature is set, the
 * owner's type count differs from the count saved at the last reset, and the creature passes the
 * kind, rule and type checks; it then hands off to steer with a shared PathSearch. reset records
 * the creature, source and count, and once withTypes has been called it also passes the creature
 * to nearby entities of the owner's class. fitSegment walks SampleTable points in ranges shaped by
 * InterpolationSearch's static tolerance, phase and mode.
 */
package app5;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.EnumSet;
import java.util.Iterator;

import app.audio.resample.Creature;

import app.curve.fit.MovingEntity;

import app.curve11.PathSearch;

import app.sampling.SteeringAgent;

import app3.GoalFlag;

import app.search2.EntityType;

import app.path.World;

import app.curve15.Rule;

import app4.SampleTable;

import app.geom.BoundingBox;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app.curve19.TameableAnimal;

/**
 * a class that can filter creatures by their types
 *
 */
public class TypeFilter extends SteeringAgent {
    /**
     * Type count saved by reset; while typeCount() still equals it, computeActive returns false,
     * so the goal fires only after the count changes.
     */
    private int kind;
    private boolean pending;
    private Class<?>[] filterTypes;
    private final Class<?>[] types;
    private static final PathSearch defaultFilter;
    private static String[] names;

    static {
        // Built once and shared by every instance for all steer calls.
        defaultFilter = new PathSearch().withDefaults().build();
    }

    /**
     * The given types are matched with isAssignableFrom in computeActive, so subclasses of a
     * listed type are skipped too.
     */
    public TypeFilter(MovingEntity src, Class<?>... types) {
        super(src, true);
        this.types = types;
        setFlags(EnumSet.of(GoalFlag.TARGET));
    }

    @Override
    public boolean computeActive() {
        int count = mob.typeCount();
        Creature creature = mob.currentCreature();
        if (count == kind || creature == null) {
            return false;
        }
        if (creature.getKind() == EntityType.CREATURE
                && mob.world.getSettings().contains(Rule.DEFAULT)) {
            return false;
        }
        // creatures of one of the given types are ignored
        for (Class<?> c : types) {
            if (c.isAssignableFrom(creature.getClass())) {
                return false;
            }
        }
        return steer(creature, defaultFilter);
    }

    /**
     * enables passing the target on to nearby entities when reset and sets
     * the entity classes that are skipped while doing so
     *
     * @param types
     * @return this
     */
    public TypeFilter withTypes(Class<?>... types) {
        // Nothing in this class sets pending back to false, so every later reset calls
        // applyToEntries.
        pending = true;
        filterTypes = types;
        return this;
    }

    @Override
    public void reset() {
        // Source, count and limit are set before super.reset runs.
        mob.track(mob.currentCreature());
        target = mob.getSource();
        kind = mob.typeCount();
        limit = 300;
        if (pending) {
            applyToEntries();
        }
        super.reset();
    }

    /**
     * passes the current creature on to nearby entities of the owner's class
     */
    public void applyToEntries() {
        double radii = getRange();
        // Two axes grow by getRange() and the middle one by a fixed 10.0.
        BoundingBox boundingBox = BoundingBox.of(mob.getPosition())
                .expand(radii, 10.0, radii);

        Iterator<?> iter = mob.world
                .entitiesIn(mob.getClass(), boundingBox).iterator();
        while (iter.hasNext()) {
            World world = (World) iter.next();
            // Because && binds tighter than ||, the owner comparison applies only when mob is a
            // TameableAnimal; the owner entity itself and entities that already have a source are
            // also skipped.
            if (mob == world
                    || world.getSource() != null
                    || mob instanceof TameableAnimal && ((TameableAnimal) mob).getOwner()
                    != ((TameableAnimal) world).getOwner()) {
                continue;
            }
            if (world.isAlliedTo(mob.currentCreature())) {
                continue;
            }
            if (filterTypes != null) {
                // entities of exactly one of the filter classes are skipped
                boolean excluded = false;
                // Unlike the constructor's types, this test needs the exact class, so subclasses
                // of a filter class still receive the creature.
                for (Class<?> c : filterTypes) {
                    if (world.getClass() == c) {
                        excluded = true;
                        break;
                    }
                }
                if (excluded) {
                    continue;
                }
            }
            bindTo(world, mob.currentCreature());
        }
    }

    /**
     * passes the given {@code ptr} on to the given entity
     *
     * @param obj
     * @param ptr
     */
    public void bindTo(World obj, Creature ptr) {
        obj.track(ptr);
    }

    @Override
    public void fitSegment(CurveSampler samples, CurveFlattener flattener) {
        // A zero tolerance wraps the whole sampler in one call and skips the range walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, samples);
            return;
        }
        int start = 0;
        int size = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double other = 0.0;
            double normal;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the range runs while the next point stays below the first; e.g.
                // points 1, 0.5, 0.8, 2 from start 0 give end 2.
                other = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                // last index whose following point is still below the first point
                while (end < size - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                normal = first;
            } else {
                // In ACTIVE the range has ceil(tolerance) samples: tolerance 2.5 and start 0 give
                // end 2.
                end = MathUtil.ceil(InterpolationSearch.tolerance) + start - 1;
                normal = SampleTable.points[start];
                if (end < size) {
                    other = SampleTable.points[end];
                }
            }
            boolean matched;
            if (end >= size) {
                // A range past the last sample wraps nothing; in ACTIVE the next start is then
                // beyond size - 1 and the loop returns.
                matched = false;
            } else {
                // CURRENT keeps normal, START takes other, and any other mode uses their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        normal = 0.5 * (other + normal);
                    } else {
                        normal = other;
                    }
                }
                // matched can be true only in PENDING when the start point lies below the first
                // point.
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(samples, normal, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), normal, 0.0);
                }
            }
            // advance past the handled range, or one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                start = end + 1;
            } else {
                start++;
            }
            if (start > size - 1) {
                return;
            }
        }
    }
}
