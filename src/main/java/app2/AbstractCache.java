/*
 * Keeps CacheEntry values in a long-keyed map fronted by a two-slot most-recently-used array,
 * which get fills and clear empties. Only the constructor sets initialized, so once markStale runs
 * the front is never consulted again. evaluateRange walks SampleTable.points from index 0 up to
 * CurveSampler.count(), picks a value by InterpolationSearch phase and mode, and hands each run of
 * samples to InterpolationSearch.wrap.
 */
package app2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import javax.annotation.Nullable;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;
import app7.CacheEntry;

import app.math.InterpolationSearch;

/**
 * Abstract cache backed by a long-keyed hash map with a small most-recently-used front.
 *
 * @param <M> concrete cache type
 */
public abstract class AbstractCache<M extends AbstractCache<M>> {

    /**
     * Number of front slots; get checks them all before the map.
     */
    private static final int L1_SIZE = 2;

    private final long[] keys = new long[L1_SIZE];
    private final CacheEntry[] values = new CacheEntry[L1_SIZE];
    private boolean initialized;

    public final Long2ObjectOpenHashMap<CacheEntry> entries;

    public AbstractCache(Long2ObjectOpenHashMap<CacheEntry> entries) {
        this.entries = entries;
        // Sets every slot to the empty state before lookups are allowed.
        clear();
        initialized = true;
    }

    public abstract M self();

    public void touch(long key) {
        // The key must already be in the map, since refresh is called on whatever get returns; the
        // front is then emptied so it cannot keep returning the entry from before the refresh.
        entries.put(key, entries.get(key).refresh());
        clear();
    }

    public boolean containsKey(long key) {
        return entries.containsKey(key);
    }

    @Nullable
    public CacheEntry get(long key) {
        // While stale, the front is neither read nor written below.
        if (initialized) {
            for (int i = 0; i < L1_SIZE; i += 1) {
                if (key == keys[i]) {
                    return values[i];
                }
            }
        }

        CacheEntry entry = entries.get(key);
        if (entry != null && initialized) {
            // shift the front entries down and put the newest one first
            for (int i = L1_SIZE - 1; i > 0; i--) {
                keys[i] = keys[i - 1];
                values[i] = values[i - 1];
            }

            keys[0] = key;
            values[0] = entry;
        }
        return entry;
    }

    @Nullable
    public CacheEntry remove(long key) {
        // Only the map changes, so a key held in the front keeps returning its earlier entry until
        // clear runs.
        return entries.remove(key);
    }

    public void put(long key, CacheEntry entry) {
        entries.put(key, entry);
    }

    public void clear() {
        for (int i = 0; i < L1_SIZE; i += 1) {
            keys[i] = Long.MAX_VALUE;
            values[i] = null;
        }
    }

    public void markStale() {
        initialized = false;
    }

    public void evaluateRange(CurveSampler target, CurveFlattener flattener) {
        // With zero tolerance the whole cache is passed to wrap in one call and no samples are
        // walked.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, target);
            return;
        }

        int start = 0;
        int end = CurveSampler.count();
        double firstPoint = SampleTable.points[0];

        Profiler.mark();
        while (true) {
            double lowValue = 0.0;
            int index;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, tolerance 2 and first point 1.0 give a lower bound of 0.998.
                lowValue = firstPoint - InterpolationSearch.tolerance * 0.001;
                index = start;
                // skip the samples that still lie below the first point
                while (index < end - 1 && SampleTable.points[index + 1] < firstPoint) {
                    index++;
                }
                value = firstPoint;
            } else {
                // For example, tolerance 3 and start 4 give index 6, covering samples 4 to 6.
                index = MathUtil.round(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (index < end) {
                    lowValue = SampleTable.points[index];
                }
            }
            int last = index;

            boolean advance;
            // A window that runs past the last sample skips wrap, and advance is false, so start
            // moves on by one.
            if (last >= end) {
                advance = false;
            } else {
                // CURRENT keeps the value as chosen above, START uses the lower bound, and any
                // other mode takes their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lowValue + value);
                    } else {
                        value = lowValue;
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstPoint;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(target, value, start, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // continue after the last handled sample, or one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = last + 1;
            } else {
                start++;
            }
            // The loop ends once start passes the last index, for example when start reaches 10
            // with a count of 10.
            if (start > end - 1) {
                return;
            }
        }
    }
}
