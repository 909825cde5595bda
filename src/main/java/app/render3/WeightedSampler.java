/*
 * Tracks per-slot-kind counts against a total while checking entity placements against
 * per-position limits and an interpolated distribution. tryAccept runs isWithinLimit, which caches
 * the last position, type and limit value. addItem runs accumulate, which reuses that cached value
 * for the same position and type, records the value into the distribution and increments the slot
 * kind's count. hasRoom compares a slot kind's count with its share of the total. sample walks
 * SampleTable points, grouping them into ranges according to InterpolationSearch's tolerance,
 * phase and mode.
 */
package app.render3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import it.unimi.dsi.fastutil.objects.Object2IntMap;
import it.unimi.dsi.fastutil.objects.Object2IntMaps;
import it.unimi.dsi.fastutil.objects.Object2IntOpenHashMap;

import app.pathing.PackedVec3i;

import app.sampling.Validator;

import app.search2.EntityType;

import app.path.World;

import app4.SampleTable;
import app.curve16.SlotKind;

import app.geom.CurveFlattener;
import app.curve.Options;

import app6.geometry2.Limit;
import app6.ChunkAccess;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Interpolator;

public class WeightedSampler {

    private final int total;

    private final Object2IntOpenHashMap<SlotKind> counts;

    private final Interpolator distribution;

    /**
     * Read-only view over counts, so getCounts exposes the live counts without allowing writes.
     */
    private final Object2IntMap<SlotKind> unmodifiableCounts;

    /**
     * The fields from here to currentValue are written by isWithinLimit and read back by
     * accumulate to skip a second limit lookup.
     */
    private PackedVec3i currentGroup;

    private EntityType<?> currentItem;

    private double currentValue;

    private WeightedSampler(int total, Object2IntOpenHashMap<SlotKind> counts, Interpolator distribution) {
        this.total = total;
        this.counts = counts;
        this.distribution = distribution;
        this.unmodifiableCounts = Object2IntMaps.unmodifiable(counts);
    }

    private boolean isWithinLimit(EntityType<?> entityType, PackedVec3i pos, ChunkAccess t) {

        currentGroup = pos;

        currentItem = entityType;

        final Limit limit = Validator.rulesFor(pos, t).limitOf(entityType);

        // A position and type with no limit is always accepted, and 0 is cached as its value.
        if (null == limit) {
            currentValue = 0;
            return true;
        }

        currentValue = limit.value();

        // Accepts when the distribution's estimate at pos for this value does not exceed the
        // limit's threshold.
        return distribution.estimate(pos, currentValue) <= limit.threshold();
    }

    private void accumulate(World world, ChunkAccess t) {

        var type = world.entityType();

        var pos = world.pos();

        double value;
        // The limit is looked up again only if pos differs by equals or type is a different
        // reference from the last isWithinLimit call.
        if (!pos.equals(this.currentGroup) || type != this.currentItem) {
            var limit = Validator.rulesFor(pos, t).limitOf(type);
            if (null == limit) {
                value = 0;
            } else value = limit.value();
        } else {
            value = this.currentValue;
        }

        distribution.record(pos, value);

        counts.addTo(type.slotKind(), 1);
    }

    public int getTotal() {
        return total;
    }

    public Object2IntMap<SlotKind> getCounts() {
        return unmodifiableCounts;
    }

    private boolean isBelowQuota(SlotKind slotKind) {
        // Integer arithmetic, multiplying before dividing: total 10, weight 3, bucketSize 4 gives
        // 30/4 = 7, where dividing first would give 6.
        var quota = total * slotKind.weight() / Validator.bucketSize();
        return counts.getInt(slotKind) < quota;
    }

    public WeightedSampler(int total, Object2IntOpenHashMap counts, Interpolator distribution, Options options) {
        this(total, counts, distribution);
    }

    public static boolean hasRoom(WeightedSampler sampler, SlotKind slotKind) {
        return sampler.isBelowQuota(slotKind);
    }

    public static void addItem(WeightedSampler sampler, World world, ChunkAccess t) {
        sampler.accumulate(world, t);
    }

    public static boolean tryAccept(WeightedSampler sampler, EntityType<?> type, PackedVec3i pos, ChunkAccess t) {
        return sampler.isWithinLimit(type, pos, t);
    }

    public void sample(CurveSampler sampler, CurveFlattener flattener) {

        // With zero tolerance the whole pass is handed to InterpolationSearch and no range walk
        // happens.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double lower = 0.0;
            int end;
            double value;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the range runs from start through the last consecutive point
                // below first.
                lower = first - InterpolationSearch.tolerance * 0.001;
                int index = start;
                // advance while the next point still lies below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // In ACTIVE, the range spans floor(tolerance) points: tolerance 3.7 and start 5
                // give end 7.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    lower = SampleTable.points[end];
                }
            }

            int next;
            // Outside ACTIVE this branch is reached only when start is already at or past count,
            // so the check below ends the loop.
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // CURRENT keeps value, START uses lower, and any other mode averages them: lower
                // 2.0 and value 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lower + value);
                    } else {
                        value = lower;
                    }
                }

                boolean ranged = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }

                // A ranged or ACTIVE step jumps past the whole range; otherwise it moves on by one
                // point.
                next = InterpolationSearch.phase == Phase.ACTIVE || ranged ? end + 1 : start + 1;
            }

            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }

}
