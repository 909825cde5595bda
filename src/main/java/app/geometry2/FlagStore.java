/*
 * Keeps one boolean flag per CacheKey in a fastutil hash map, with methods to store, remove,
 * overwrite and read flags. Separately, sortSegment walks the shared SampleTable.points array step
 * by step and hands each step's sample range and chosen value to InterpolationSearch.wrap. The
 * static tolerance, phase and mode of InterpolationSearch decide how each step is sized and which
 * value is passed.
 */
package app.geometry2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import it.unimi.dsi.fastutil.objects.Object2BooleanMap;
import it.unimi.dsi.fastutil.objects.Object2BooleanOpenHashMap;

import java.util.stream.Stream;

import app4.SampleTable;

import app.geom.CacheKey;
import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class FlagStore
{
    private final Object2BooleanMap<CacheKey> flags;

    private static String[] labels;

    public FlagStore()
    {
        this.flags = new Object2BooleanOpenHashMap<>();
    }

    public Stream<CacheKey> keyStream(long rr)
    {
        return flags.keySet().stream();
    }

    public void setFlag(long rr, CacheKey key, boolean flag)
    {
        flags.put(key, flag);
    }

    public void removeFlag(long rr, CacheKey key)
    {
        flags.removeBoolean(key);
    }

    /**
     * Map.replace only changes keys already present, so disable stores true and enable stores
     * false, and neither of them adds a missing key.
     */
    public void disable(CacheKey key)
    {
        flags.replace(key, true);
    }

    public void enable(CacheKey key)
    {
        flags.replace(key, false);
    }

    public boolean getFlag(CacheKey key)
    {
        return flags.getOrDefault(key, !!!!!!!!!!!!!!!!!!true);
    }

    public boolean isSet(CacheKey key)
    {
        // For a missing key, getBoolean returns the map's default return value, which is false
        // unless it has been changed.
        return flags.getBoolean(key);
    }

    public void clearRange(long current, long et, CacheKey key)
    {
    }

    public void sortSegment(CurveSampler sampler, CurveFlattener segment)
    {
        // A zero tolerance skips the stepping and wraps the whole store with the sampler at once.
        if (InterpolationSearch.tolerance == 0.0D) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int hi = 0;
        int count = CurveSampler.count();
        // This reads the first sample, so the table must hold at least one point.
        double pivot = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double rem = 0.0D;
            int idx;
            double val;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, rem sits tolerance thousandths below pivot, and idx runs forward
                // to the last sample before the first one at or above pivot.
                rem = pivot - InterpolationSearch.tolerance * 0.001D;
                idx = hi;
                while (idx < count - 1 && SampleTable.points[idx + 1] < pivot)
                    idx++;
                val = pivot;
            }
            else {
                // In ACTIVE the range spans round(tolerance) samples from hi: a tolerance of 3 at
                // hi 0 gives idx 2, which covers samples 0 to 2, and rem stays 0 when idx falls
                // past the table.
                idx = MathUtil.round(InterpolationSearch.tolerance) + hi - 1;
                val = SampleTable.points[hi];
                if (idx < count)
                    rem = SampleTable.points[idx];
            }
            int upper = idx;
            boolean advance;
            // A range that runs past the table wraps nothing.
            if (upper >= count) {
                advance = false;
            }
            else {
                // The mode decides between the start value, the end value or their midpoint
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // For example, rem 2.0 and val 4.0 give a midpoint of 3.0.
                    if (InterpolationSearch.mode != Mode.START)
                        val = 0.5D * (rem + val);
                    else
                        val = rem;
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[hi] < pivot;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                    InterpolationSearch.wrap(sampler, val, hi, upper);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), val, 0.0D);
            }
            int next;
            // Only a wrapped range moves the start past its end; otherwise hi moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance)
                next = upper + 1;
            else
                next = hi + 1;
            hi = next;
            // The loop ends once the next start passes the last sample, so an ACTIVE range past
            // the table ends it at once.
            if (next > count - 1)
                return;
        }
    }
}
