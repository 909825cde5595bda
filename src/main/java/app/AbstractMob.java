/*
 * Picks a target creature of the class given as type near the mob, and hands it to the mob on
 * reset. computeActive throttles how often a target is sought; rebuildEntity runs the world search
 * with a PathSearch built from the range and predicate. fitSegment walks SampleTable.points in
 * runs. It passes each run or sample to InterpolationSearch.wrap, steered by the static tolerance,
 * phase and mode held in InterpolationSearch.
 */
package app;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import java.util.EnumSet;
import java.util.function.Predicate;

import app.audio.resample.Creature;

import app.curve11.PathSearch;

import app.sampling.SteeringAgent;

import app3.GoalFlag;

import app.path.World;

import app4.SampleTable;
import app.render2.AbstractCurveFiller;

import app.geom.CacheKey;
import app.geom.BoundingBox;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class AbstractMob<T extends Creature> extends SteeringAgent
{
    public final Class<T> type;
    /**
     * The shorter constructors pass 10; zero or a negative value makes every computeActive call
     * search.
     */
    public final int odds;
    public Creature entity;
    public PathSearch search;

    public AbstractMob(final World zone, final Class<T> type, final boolean gravity) {
        this(zone, type, gravity, false);
    }

    public AbstractMob(final World zone, final Class<T> type, final boolean gravity, final boolean infinite) {
        this(zone, type, 10, gravity, infinite, null);
    }

    public AbstractMob(final World zone, final Class<T> type, final int odds, final boolean gravity, final boolean infinite, final Predicate<Creature> predicate) {
        super(zone, gravity, infinite);
        this.type = type;
        this.odds = odds;
        this.setFlags(EnumSet.of(GoalFlag.DEFAULT));
        // The search radius reads getRange once here, while rebuildEntity reads getRange again on
        // each call to size its box.
        this.search = new PathSearch().withRadius(this.getRange()).withPredicate(predicate);
    }

    @Override
    public boolean computeActive() {
        // With positive odds only one call in "odds" tries to pick an entity
        if (this.odds <= 0 || this.mob.random().nextInt(this.odds) == 0) {
            this.rebuildEntity();
            return this.entity != null;
        }
        return false;
    }

    /**
     * Grows the box by n on x and z but by a fixed 4.0 on y, so n=8 widens the box 8 sideways and
     * 4 vertically.
     */
    public BoundingBox boxAround(final double n) {
        return this.mob.getBoundingBox().inflate(n, 4.0, n);
    }

    public void rebuildEntity() {
        // These two types search with createFor, with neither type nor box; every other type is
        // limited to a box of the current range around the mob.
        if (this.type == AbstractCurveFiller.class || this.type == CacheKey.class) {
            this.entity = this.mob.world.createFor(this.search, this.mob, this.mob.getX(), this.mob.getHeadY(), this.mob.getZ());
        } else {
            this.entity = this.mob.world.createBounded(this.type, this.search, this.mob, this.mob.getX(), this.mob.getHeadY(), this.mob.getZ(), this.boxAround(this.getRange()));
        }
    }

    @Override
    public void reset() {
        // The entity may be null when no search matched or setEntity was given null; it is handed
        // over before the parent reset runs.
        this.mob.setActiveCreature(this.entity);
        super.reset();
    }

    public void setEntity(final Creature entity) {
        this.entity = entity;
    }

    @Override
    public void fitSegment(final CurveSampler sampler, final CurveFlattener target) {
        // A zero tolerance hands the whole job to wrap with this goal and the sampler.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        final int count = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double end = 0.0;
            int index;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The end lies below the first sample by tolerance thousandths: tolerance 2 and
                // first 10 give 9.998.
                end = first - InterpolationSearch.tolerance * 0.001;
                index = start;
                // skip the following samples that still lie below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                last = index;
            } else {
                // the tolerance is a sample count in this phase
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                last = index;
                if (index < count) {
                    end = SampleTable.points[index];
                }
            }
            boolean matched;
            // A run that would pass the last sample wraps nothing, and with matched false start
            // advances by one.
            if (last >= count) {
                matched = false;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START takes the midpoint: value 10 and
                        // end 12 give 11.
                        value = 0.5 * (end + value);
                    } else {
                        value = end;
                    }
                }
                matched = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                    InterpolationSearch.wrap(sampler, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            final int next;
            if (InterpolationSearch.phase == Phase.ACTIVE || matched) {
                // A fitted range moves start past its last sample; otherwise start moves one sample on.
                next = last + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // The loop stops once start passes the last sample index.
            if (next > count - 1) {
                return;
            }
        }
    }
}
