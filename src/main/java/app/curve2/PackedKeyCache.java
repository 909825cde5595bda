/*
 * Caches int results of a two-int loader under a packed long key, and walks the shared sample
 * table so InterpolationSearch can process it window by window. combine packs the pair, returns a
 * hit, or loads, stores and trims the map once it exceeds capacity, all under the map's lock.
 * fillSegment reads InterpolationSearch's static tolerance, phase and mode to choose each window's
 * bounds and value.
 */
package app.curve2;

import app.curve7.ValueLoader;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app7.Bounds2;
import app.curve18.CurveSampler;
import app6.IntCombiner;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;
import app4.SampleTable;
import it.unimi.dsi.fastutil.longs.Long2IntLinkedOpenHashMap;

public final class PackedKeyCache implements IntCombiner {
    private final ValueLoader loader;
    private final Long2IntLinkedOpenHashMap cache;
    private final int capacity;
    private static String[] unusedNames;

    public PackedKeyCache(Long2IntLinkedOpenHashMap cache, int capacity, ValueLoader loader) {
        this.cache = cache;
        this.capacity = capacity;
        this.loader = loader;
    }

    @Override
    public int combine(int x, int y) {
        // Packing both ints into one long lets a single map lookup cover the pair.
        long key = Bounds2.asLong(x, y);
        // Lookup, load and insert run under one lock, so concurrent callers for the same key load
        // it once; the loader also runs while the lock is held.
        synchronized (this.cache) {
            int cached = this.cache.get(key);
            // Integer.MIN_VALUE marks a missing entry
            if (cached != Integer.MIN_VALUE) {
                return cached;
            }
            int value = this.loader.load(x, y);
            this.cache.put(key, value);
            // With capacity 64, the 65th insert removes 4 entries from the head of the map's
            // insertion order, leaving 61.
            if (this.cache.size() > this.capacity) {
                // evict the oldest sixteenth of the capacity
                for (int i = 0; i < this.capacity / 16; i++) {
                    this.cache.removeFirstInt();
                }
            }
            return value;
        }
    }

    public int getCapacity() {
        return this.capacity;
    }

    public void fillSegment(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to wrap and skips the walk below.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double low = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, low sits tolerance/1000 below the first point (tolerance 2 gives
                // first - 0.002), and end stretches over following points below first.
                low = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In ACTIVE the window spans floor(tolerance) points: tolerance 3.7 at start 5
                // gives end 7.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    low = SampleTable.points[end];
                }
            }

            boolean advance;
            // A window running past the last sample wraps nothing and advances by one.
            if (end >= count) {
                advance = false;
            } else {
                // CURRENT keeps value, START uses low, and any other mode takes their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (low + value);
                    } else {
                        value = low;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int next;
            // A wrapped window jumps past its end; otherwise the walk steps one point.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                next = end + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // With 10 samples the loop returns once next reaches 10.
            if (next > count - 1) {
                return;
            }
        }
    }
}
