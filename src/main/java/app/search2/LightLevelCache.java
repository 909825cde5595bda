/*
 * Caches a byte level per long position in a hash map, storing only levels up to maxLevel so that
 * any absent position reads as maxLevel + 2. setStoredLevel writes or removes an entry, then
 * passes the old and new level to the onLevelChanged hook. valueAt reports 0 where the
 * TicketManager holds a non-empty ticket set for the position, otherwise Integer.MAX_VALUE.
 * propagateShape walks SampleTable points in ranges, picking each range end and target from
 * InterpolationSearch settings.
 */
package app.search2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import it.unimi.dsi.fastutil.longs.Long2ByteMap;
import it.unimi.dsi.fastutil.longs.Long2ByteOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectSet;

import app.TicketManager;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app8.TimeCurve;

public class LightLevelCache extends TimeCurve {
    public final Long2ByteMap levels;
    public final TicketManager storage;
    public final int maxLevel;
    
    private static String[] debugLabels;
    
    public LightLevelCache(TicketManager storage, int maxLevel) {
        super(maxLevel + 2, 16, 256);
        this.storage = storage;
        this.levels = new Long2ByteOpenHashMap();
        this.maxLevel = maxLevel;
        // Absent positions read one step beyond the removal threshold, e.g. maxLevel 15 gives 17;
        // the byte cast wraps if maxLevel + 2 exceeds 127.
        this.levels.defaultReturnValue((byte) (maxLevel + 2));
    }
    
    @Override
    public int getLevel(long pos) {
        return this.levels.get(pos);
    }

    @Override
    public void setStoredLevel(long pos, int level) {
        final byte prev;
        // Levels above maxLevel are removed rather than stored; remove on a missing key yields the
        // default, so prev is then maxLevel + 2.
        if (level <= this.maxLevel) {
            prev = this.levels.put(pos, (byte) level);
        } else {
            prev = this.levels.remove(pos);
        }
        this.onLevelChanged(pos, prev, level);
    }

    // Hook for subclasses; does nothing by default.
    public void onLevelChanged(long pos, int old, int level) {
    }
    
    @Override
    public int valueAt(long target) {
        if (this.hasPendingUpdates(target)) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    private boolean hasPendingUpdates(long target) {
        // A missing set and an empty set both count as no pending updates.
        final ObjectSet<?> tickets = (ObjectSet<?>) TicketManager.getTicketSetsByPos(this.storage).get(target);
        return tickets != null && !tickets.isEmpty();
    }
    
    public void reset() {
        this.processUpdates(Integer.MAX_VALUE);
    }

    @Override
    public void propagateShape(CurveSampler self, CurveFlattener child) {
        // Zero tolerance wraps the whole curve at once and skips the range walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, self);
            return;
        }

        int start = 0;
        final int count = CurveSampler.count();
        final double value = SampleTable.points[0];

        Profiler.mark();
        while (true) {
            double next = 0.0;
            double target;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                next = value - InterpolationSearch.tolerance * 0.001;
                end = start;
                // extend the range over the following samples that lie below the first one
                while (end < count - 1 && SampleTable.points[end + 1] < value) {
                    end++;
                }
                target = value;
            } else {
                // Tolerance 2.3 with start 4 gives end 6; next stays 0.0 when end is out of range.
                end = MathUtil.ceil(InterpolationSearch.tolerance) + start - 1;
                target = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean below = false;
            if (end < count) {
                // CURRENT keeps target, START uses next, any other mode takes their midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        target = 0.5 * (next + target);
                    } else {
                        target = next;
                    }
                }
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < value;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(self, target, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), target, 0.0);
                }
            }

            // a handled range moves the start past its end, any other pass one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                start = end + 1;
            } else {
                start++;
            }
            // The walk ends once start passes the last sample index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
