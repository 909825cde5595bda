/*
 * TimelineIndex links a TimeCurve to a TicketManager. valueAt reports the total of a chunk's first
 * ticket. getLevel and setStoredLevel read and write the chunk holder's max index, and treat
 * Constants.SIZE + 1 as the level of a chunk with no holder. Holders changed by setStoredLevel are
 * added to the store's pending holders. propagateShape walks the sample points in segments and
 * passes each segment, or a single value, to InterpolationSearch.
 */
package app.render2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.TicketManager;

import app.curve7.ChunkHolder;

import app.curve9.Counted;

import app3.Constants;

import app4.Bucket;
import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app8.TimeCurve;

public class TimelineIndex extends TimeCurve {
    public final TicketManager store;

    public TimelineIndex(TicketManager store) {
        super(Constants.SIZE + 2, 16, 256);
        this.store = store;
    }

    @Override
    public int valueAt(long chunkKey) {
        Bucket state = (Bucket) TicketManager.getChunkTickets(store).get(chunkKey);
        if (state != null) {
            if (state.isEmpty()) {
                // An empty bucket gives the same Integer.MAX_VALUE as a chunk with no tickets.
                return Integer.MAX_VALUE;
            }
            return ((Counted) state.first())
                    .total();
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public int getLevel(long chunkKey) {
        // A loaded chunk always reports SIZE + 1, even if it has a holder.
        if (!store.isChunkLoaded(chunkKey)) {
            ChunkHolder holder = store.getChunkHolder(chunkKey);
            if (holder != null) {
                return holder.getMaxIndex();
            }
        }
        return Constants.SIZE + 1;
    }

    @Override
    public void setStoredLevel(long chunkKey, int desiredLevel) {
        ChunkHolder holder = store.getChunkHolder(chunkKey);
        int currentLevel;
        if (holder != null) {
            currentLevel = holder.getMaxIndex();
        } else {
            currentLevel = Constants.SIZE + 1;
        }
        // Matching levels skip updateChunkHolder entirely.
        if (currentLevel != desiredLevel) {
            ChunkHolder updated = store.updateChunkHolder(chunkKey, desiredLevel, holder, currentLevel);
            // A null result means nothing is queued as pending.
            if (updated != null) {
                TicketManager.getPendingHolders(store)
                        .add(updated);
            }
        }
    }

    public int update(int limit) {
        return processUpdates(limit);
    }

    @Override
    public void propagateShape(CurveSampler shape, CurveFlattener flattener) {
        // Without a tolerance the whole curve is handed to the search at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, shape);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // The first knot's value is the reference for the whole walk.
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // previous sits just below first, scaled by the tolerance: a tolerance of 2.0
                // gives first - 0.002.
                previous = first - InterpolationSearch.tolerance * 0.001;
                int index = start;
                // advance to the last knot still below the first knot's value
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // fixed step: the tolerance gives the number of knots per segment
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // If end runs past the last knot, previous stays 0.0 and nothing is wrapped for
                // this step.
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }
            boolean skipped = false;
            if (end < count) {
                // CURRENT keeps value and START takes previous. Any other mode uses the midpoint,
                // so previous 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                // A step is skipped only while PENDING, and only if its start knot lies below the
                // first knot.
                skipped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || skipped) {
                    InterpolationSearch.wrap(shape, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // ACTIVE or skipped steps jump past the segment, and other steps advance one knot. The
            // walk ends once next passes the last index.
            int next = InterpolationSearch.phase == Phase.ACTIVE || skipped ? end + 1 : start + 1;
            start = next;
            if (next > count - 1) {
                return;
            }
        }
    }
}
