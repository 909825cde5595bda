package aac.spectrum;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableMap;

import java.util.function.Function;

import app.audio.resample.Creature;

import app.pathing.PackedVec3i;

import app.curve.fit.MovingEntity;

import app.render.Entity;

import app.geometry.BaseFilter;
import app.geometry.Defaults;

import app.curve10.Bucket;

import app.search2.Context2;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.Vec3;
import app.curve18.CurveSampler;
import app7.AnchorFinder;

import app.math.InterpolationSearch;
import app.math.Keys;

/**
 * Filter keyed on a sample value. It accepts a mob near that sample's position and stores a Bucket
 * tagged with this query's weight under Keys.ENTRY.
 */
public class ScoredQuery<T> extends BaseFilter {

    private final Keys<T> key;
    private final float weight;
    private final int limit;
    private final Function<T, Vec3> mapper;

    public ScoredQuery(Keys<T> sampleKey, float weight, int limit,
                       boolean descending, Function<T, Vec3> mapper) {
        // Requirement map: ENTRY is sorted ascending or descending by the flag, and the sample key
        // uses the default.
        super(ImmutableMap.of(
                Keys.ENTRY, !descending ? Defaults.ASCENDING : Defaults.DESCENDING,
                sampleKey, Defaults.DEFAULT
        ));
        this.key = sampleKey;
        this.weight = weight;
        this.limit = limit;
        this.mapper = mapper;
    }

    public static ScoredQuery<PackedVec3i> create(Keys<PackedVec3i> sampleKey, float weight,
                                                  int limit, boolean descending) {
        return new ScoredQuery<>(sampleKey, weight, limit, descending, Vec3::fromPacked);
    }

    public static ScoredQuery<? extends Entity> createWildcard(Keys<? extends Entity> sampleKey,
                                                               float weight, int limit, boolean descending) {
        return new ScoredQuery<>(sampleKey, weight, limit, descending, Entity::getPosition);
    }

    /**
     * Only true when the stored entry does not count as within range and the mob lies within limit
     * of the sample's position.
     */
    public boolean accepts(Context2 context, MovingEntity mob) {
        return !isWithinRange(mob)
                ? mob.getPosition().closerThan(extractValue(mob), limit)
                : false;
    }

    private Vec3 extractValue(MovingEntity mob) {
        // Expects the mob's store to hold a value under key.
        return mapper.apply(mob.getStore().lookup(key).get());
    }

    private boolean isWithinRange(MovingEntity mob) {
        if (mob.getStore().contains(Keys.ENTRY)) {
            Bucket bucket = (Bucket) mob.getStore().lookup(Keys.ENTRY).get();
            // Exact float match, so only entries written with this same weight are examined.
            if (bucket.getWeight() == weight) {
                // A negative dot product of the two offsets from the mob's position counts as
                // within range.
                return bucket.getDirection()
                        .subtract(mob.getPosition())
                        .dot(extractValue(mob).subtract(mob.getPosition())) < 0.0;
            }
            return false;
        }
        return false;
    }

    public void update(Context2 context, MovingEntity mob, long delta) {
        insertSorted(mob, extractValue(mob), weight);
    }

    private static void insertSorted(MovingEntity mob, Vec3 vec, float weight) {
        // Up to ten attempts to find a position; gives up silently otherwise.
        for (int attempt = 0; attempt < 10; attempt++) {
            Vec3 preferred = AnchorFinder.findAway(mob, 16, 7, vec);
            if (preferred != null) {
                // Stores this weight so isWithinRange recognises the entry later.
                mob.getStore().put(Keys.ENTRY, new Bucket(preferred, weight, 0));
                return;
            }
        }
    }

    @Override
    public boolean accepts(Context2 context, Creature creature) {
        // Creatures that are not MovingEntity fail here with ClassCastException.
        return accepts(context, (MovingEntity) creature);
    }

    @Override
    public void update(Context2 context, Creature creature, long delta) {
        update(context, (MovingEntity) creature, delta);
    }

    @Override
    public void collectRange(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole range to wrap instead.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int lowerIndex = 0;
        int sampleCount = CurveSampler.count();
        double sampleMax = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double targetMin = 0.0;
            double targetMax;
            int upperIndex;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Tolerance is scaled by 0.001; for example, 500 gives a window 0.5 below
                // sampleMax.
                targetMin = sampleMax - InterpolationSearch.tolerance * 0.001;
                int probeIndex = lowerIndex;
                while (probeIndex < sampleCount - 1 && SampleTable.points[probeIndex + 1] < sampleMax) {
                    probeIndex++;
                }
                targetMax = sampleMax;
                upperIndex = probeIndex;
            } else {
                // For example, tolerance 3.7 with lowerIndex 4 gives upperIndex 6, a window of
                // three samples.
                upperIndex = MathUtil.floor(InterpolationSearch.tolerance) + lowerIndex - 1;
                targetMax = SampleTable.points[lowerIndex];
                if (upperIndex < sampleCount) {
                    targetMin = SampleTable.points[upperIndex];
                }
            }

            boolean pending = false;
            if (upperIndex < sampleCount) {
                // The mode picks the upper bound, the lower bound or their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        targetMax = targetMin;
                    } else {
                        targetMax = 0.5 * (targetMin + targetMax);
                    }
                }
                pending = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[lowerIndex] < sampleMax;
                if (InterpolationSearch.phase == Phase.ACTIVE || pending) {
                    InterpolationSearch.wrap(sampler, targetMax, lowerIndex, upperIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), targetMax, 0.0);
                }
            }

            // Active or pending ranges step past the window. The loop ends once the index passes
            // the last sample.
            int nextIndex = InterpolationSearch.phase == Phase.ACTIVE || pending
                    ? upperIndex + 1
                    : lowerIndex + 1;
            if (nextIndex > sampleCount - 1) {
                return;
            }
            lowerIndex = nextIndex;
        }
    }
}
