package app8;

import it.unimi.dsi.fastutil.longs.Long2IntOpenHashMap;
import it.unimi.dsi.fastutil.longs.LongLinkedOpenHashSet;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app7.Bounds2;

/**
 * The levels of chunk positions (packed into longs as {@link Bounds2} packs them), kept at their
 * fixed point: a position's level is the lowest of its own source level ({@link #valueAt}) and its
 * eight neighbours' levels plus one, and levelCount - 1, the level of no value, at most. Positions
 * whose level may change wait in queues, lowest level first, until {@link #processUpdates} runs
 * them; a changed level is stored through {@link #setStoredLevel} and queues the neighbours.
 */
public abstract class TimeCurve {

    private final int levelCount;
    private final LongLinkedOpenHashSet[] queues;
    private final Long2IntOpenHashMap queued;
    private int firstQueued;

    protected TimeCurve(int levelCount, int minQueueSize, int minMapSize) {
        this.levelCount = levelCount;
        this.queues = new LongLinkedOpenHashSet[levelCount];
        for (int level = 0; level < levelCount; level++) {
            this.queues[level] = new LongLinkedOpenHashSet(minQueueSize);
        }
        this.queued = new Long2IntOpenHashMap(minMapSize);
        this.firstQueued = levelCount;
    }

    /** The level stored for the position. */
    protected abstract int getLevel(long pos);

    protected abstract void setStoredLevel(long pos, int level);

    /** The position's own level, from its sources; Integer.MAX_VALUE where it has none. */
    protected abstract int valueAt(long pos);

    /** Queues the position, whose source level may have changed. */
    public void checkNode(long pos) {
        enqueue(pos, Math.min(getLevel(pos), computeLevel(pos)));
    }

    /** Runs up to limit queued positions, lowest level first; returns what is left of limit. */
    protected int processUpdates(int limit) {
        while (limit > 0 && firstQueued < levelCount) {
            long pos = queues[firstQueued].removeFirstLong();
            queued.remove(pos);
            while (firstQueued < levelCount && queues[firstQueued].isEmpty()) {
                firstQueued++;
            }
            limit--;
            int level = computeLevel(pos);
            // a stored level at or above levelCount - 1 is the level of no value
            if (level != Math.min(getLevel(pos), levelCount - 1)) {
                setStoredLevel(pos, level);
                forEachNeighbour(pos, next -> enqueue(next, Math.min(getLevel(next), level + 1)));
            }
        }
        return limit;
    }

    private int computeLevel(long pos) {
        int[] level = {Math.min(valueAt(pos), levelCount - 1)};
        forEachNeighbour(pos, next -> level[0] = Math.min(level[0], getLevel(next) + 1));
        return Math.min(level[0], levelCount - 1);
    }

    private void enqueue(long pos, int level) {
        level = Math.max(0, Math.min(level, levelCount - 1));
        int at = queued.getOrDefault(pos, levelCount);
        if (at <= level) {
            return;
        }
        if (at < levelCount) {
            queues[at].remove(pos);
        }
        queues[level].add(pos);
        queued.put(pos, level);
        firstQueued = Math.min(firstQueued, level);
    }

    private static void forEachNeighbour(long pos, java.util.function.LongConsumer action) {
        Bounds2 chunk = new Bounds2(pos);
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                if (dx != 0 || dz != 0) {
                    action.accept(Bounds2.asLong(chunk.x + dx, chunk.z + dz));
                }
            }
        }
    }

    /** Without a walk of its own a propagator hands the whole sample table over at once. */
    public void propagateShape(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
