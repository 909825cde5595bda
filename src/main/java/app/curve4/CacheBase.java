package app.curve4;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import it.unimi.dsi.fastutil.longs.Long2ByteMap;
import it.unimi.dsi.fastutil.longs.LongArrayList;
import it.unimi.dsi.fastutil.longs.LongLinkedOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongList;

import java.util.function.LongPredicate;

import app.curve.fit.LongByteHashMap;

import app.curve15.LevelNodeSet;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

/**
 * Queue of long-keyed nodes bucketed by level. Subclasses supply how levels are
 * read, computed and applied.
 */
public abstract class CacheBase {

    private final int levelCount;
    private final LongLinkedOpenHashSet[] levelQueues;  // Per-level FIFO queues
    private final Long2ByteMap levelMap;    // Node → level (byte) for O(1) membership
    private int currentLevel;               // Lowest level that may hold queued nodes
    
    volatile private boolean pending;

    /**
     * Creates a queue with {@code levelCount} buckets.
     *
     * @param levelCount number of levels
     * @param queueCapacity     passed to each level queue
     * @param map        passed to the level map
     * @throws IllegalArgumentException if {@code levelCount} >= 254
     */
    public CacheBase(int levelCount, int queueCapacity, int map) {
        // Map values are bytes read back with & 0xFF, and 0xFF marks an absent node, so every
        // level must stay below that value.
        if (levelCount >= 254) {
            throw new IllegalArgumentException("Level count must be < 254.");
        }
        this.levelCount = levelCount;
        this.levelQueues = new LongLinkedOpenHashSet[levelCount];
        for (int i = 0; i < levelCount; i++) {
            levelQueues[i] = new LevelNodeSet(this, queueCapacity, 0.5F, queueCapacity);
        }
        this.levelMap = new LongByteHashMap(this, map, 0.5F, map);
        this.levelMap.defaultReturnValue((byte) -1);  // -1 = not present
        this.currentLevel = levelCount;               // empty queue
    }

    /** Returns the smaller of both values, capped at levelCount - 1. */
    private int clampLevel(int val, int limit) {
        int level = val;
        if (level > limit) {
            level = limit;
        }
        if (level > levelCount - 1) {
            level = levelCount - 1;
        }
        return level;
    }

    /** Moves currentLevel to the first non-empty level after the previous one and below levelCount, else to levelCount. */
    private void findNextLevel(int levelCount) {
        int previous = currentLevel;
        currentLevel = levelCount;
        
        // Scanning starts above the old cursor because every lower queue is assumed to be empty.
        for (int i = previous + 1; i < levelCount; i++) {
            if (!levelQueues[i].isEmpty()) {
                currentLevel = i;
                
                break;
            }
        }
    }

    /** Removes a queued node from its level queue and from the level map. */
    public void updateNode(long n) {
        // The -1 default turns into 0xFF here, which means the node is not queued.
        int maxLevel = levelMap.get(n) & 0xFF;
        
        if (maxLevel != 0xFF) {            
            removeFromLevel(n, clampLevel(getLevel(n), maxLevel), levelCount, true);
            // Recomputed after each change. It is volatile so other threads calling isPending see
            // the latest value.
            pending = currentLevel < levelCount;
        }
    }

    /** Removes every queued node accepted by the predicate. */
    public void processMatching(LongPredicate test) {
        LongList result = new LongArrayList();
        
        // Keys are collected first because updateNode removes map entries, which must not happen
        // while iterating keySet.
        levelMap.keySet().forEach((long g) -> {
            if (test.test(g)) {
                result.add(g);
            }
        });
        
        result.forEach(this::updateNode);
    }

    /** Removes node from the queue at targetLevel, optionally also from the map; advances the cursor if that queue ran empty. */
    private void removeFromLevel(long n, int targetLevel, int levelCount, boolean isGeo) {
        if (isGeo) levelMap.remove(n);
        levelQueues[targetLevel].remove(n);
        
        if (levelQueues[targetLevel].isEmpty() && currentLevel == targetLevel) {
            findNextLevel(levelCount);
        }
    }

    /** Stores targetLevel for node and queues it at idxVal; lowers the cursor if needed. */
    private void addToLevel(long n, int targetLevel, int idxVal) {
        levelMap.put(n, (byte) targetLevel);
        levelQueues[idxVal].add(n);
        
        if (currentLevel > idxVal) {
            currentLevel = idxVal;
        }
    }
    
    /** Schedules node against itself at the highest level. */
    public void scheduleNode(long n) {
        scheduleNodeWithLevel(n, n, levelCount - 1, false);
    }    

    /** Schedules downstream at newLevel as seen from source. */
    public void scheduleNodeWithLevel(long source, long downstream, int newLevel, boolean refine) {
        propagateLevel(source, downstream, newLevel, getLevel(downstream), levelMap.get(downstream) & 0xFF, refine);
        pending = currentLevel < levelCount;
    }

    /** Moves downstream to the queue of its new level, or drops it when the level is unchanged. */
    private void propagateLevel(long source, long downstream, int newLevel, int downstreamLevel, int maxLevel, boolean refine) {
        boolean isGeo = false;
        
        // Source nodes are never queued.
        if (isSource(downstream)) {
            return;
        }

        newLevel = MathHelper.clamp(newLevel, 0, levelCount - 1);
        downstreamLevel = MathHelper.clamp(downstreamLevel, 0, levelCount - 1);

        if (maxLevel == 0xFF) {
            // Not queued yet: use its current level as the stored one
            isGeo = true;
            maxLevel = downstreamLevel;
        }

        if (refine) {
            // A refine can only keep or lower the stored level, never raise it.
            newLevel = Math.min(maxLevel, newLevel);
        } else {
            newLevel = MathHelper.clamp(computeLevel(downstream, source, newLevel), 0, levelCount - 1);
        }

        int clampedDownstreamLevel = clampLevel(downstreamLevel, maxLevel);

        // An unchanged level means nothing is left to do, so a queued node is removed completely.
        if (downstreamLevel == newLevel) {
            if (!isGeo) {
                removeFromLevel(downstream, clampedDownstreamLevel, levelCount, true);
            }
        } else {
            int clampedNewLevel = clampLevel(downstreamLevel, newLevel);

            if (clampedDownstreamLevel != clampedNewLevel) {
                if (!isGeo) {
                    // The map entry is kept because addToLevel overwrites it next. Passing
                    // clampedNewLevel as the bound stops the scan at the level the node is about
                    // to join, so the cursor ends on a non-empty queue either way.
                    removeFromLevel(downstream, clampedDownstreamLevel, clampedNewLevel, false);
                }
                
            }

            // The map keeps the target level, but the node is queued at the lower of its current
            // and target levels. With 16 levels, current 9 and new 4, it is stored as 4 and queued
            // at 4; with current 3 and new 8, it is stored as 8 and queued at 3.
            addToLevel(downstream, newLevel, clampedNewLevel);
        }
    }

    /** Propagates from source to downstream; without refine only if the computed level equals the stored one. */
    public final void propagate(long source, long downstream, int newLevel, boolean refine) {
        int maxLevel = levelMap.get(downstream) & 0xFF;
        int clampedNewLevel = MathHelper.clamp(computeNewLevel(source, downstream, newLevel), 0, levelCount - 1);
        
        if (refine) {
            propagateLevel(source, downstream, clampedNewLevel, getLevel(downstream), maxLevel, true);
            return;
        }

        boolean absent = maxLevel == 0xFF;
        int storedLevel = absent ? MathHelper.clamp(getLevel(downstream), 0, levelCount - 1) : maxLevel;

        if (clampedNewLevel == storedLevel) {
            // The computed level matched the stored one, so downstream is recomputed starting from
            // the highest level. An absent node passes its clamped current level as both stored
            // and current.
            propagateLevel(source, downstream, levelCount - 1, absent ? storedLevel : getLevel(downstream), maxLevel, false);
        }
    }

    /** @return true if any nodes are still queued. */
    public final boolean isPending() {
        return pending;
    }

    /** Processes up to count queued nodes, lowest level first. @return the unused part of count. */
    public final int drainLevels(int count) {
        if (currentLevel < levelCount) {
            while (count > 0) {
                if (currentLevel >= levelCount) {
                    break;
                }

                // Re-queued nodes also use up count, so the returned remainder is only non-zero
                // when the queues run dry first.
                count--;
                LongLinkedOpenHashSet level = levelQueues[currentLevel];
                long n = level.removeFirstLong();
                // Read before the map entry is removed. The queue index always comes from
                // currentLevel, which the guard above keeps below levelCount.
                int reevaluateLevel = MathHelper.clamp(getLevel(n), 0, levelCount - 1);
                
                if (level.isEmpty()) {
                    findNextLevel(levelCount);
                }

                int curLevel = levelMap.remove(n) & 0xFF;

                // Stored above current: re-queue at the stored level, which clampLevel leaves
                // unchanged, so it is handled again later in this pass or a later one. Meanwhile
                // the current level is applied. Equal levels just drop the node.
                if (curLevel > reevaluateLevel) {
                    addToLevel(n, curLevel, clampLevel(levelCount - 1, curLevel));

                    setStoredLevel(n, levelCount - 1);
                    setLevel(n, reevaluateLevel, false);
                } else if (curLevel < reevaluateLevel) {
                    setStoredLevel(n, curLevel);
                    setLevel(n, curLevel, true);
                }
            }

            pending = currentLevel < levelCount;
        }

        return count;
    }

    /** @return number of queued nodes. */
    public int size() {
        return levelMap.size();
    }

    /** @return true if n is a source node. */
    public abstract boolean isSource(long n);

    /** @return level for n computed from source at sourceLevel. */
    public abstract int computeLevel(long n, long source, int sourceLevel);

    /** Applies level to n. */
    public abstract void setLevel(long n, int level, boolean reassign);

    /** @return current level of n. */
    public abstract int getLevel(long n);

    /** Stores level for n. */
    public abstract void setStoredLevel(long n, int tentativeLevel);

    /** @return level computed for the pair at sourceLevel. */
    public abstract int computeNewLevel(long n, long source, int sourceLevel);

    /** Emits samples for the current solver state; emits this cache directly while the solver is at rest. */
    public void propagateShape(CurveSampler sampler, CurveFlattener curve) {
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        int coords = CurveSampler.count();
        double front = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double gatherActual = 0.0;
            double gatherTarget;
            int gatherEnd;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                gatherActual = front - InterpolationSearch.tolerance * 0.001;
                gatherEnd = index;

                // Extends the window over every following sample that still lies before front.
                while (gatherEnd < coords - 1 && SampleTable.points[gatherEnd + 1] < front) {
                    gatherEnd++;
                }

                gatherTarget = front;
            } else {
                // The window covers floor(speed) samples from index. With speed 3.7 and index 5,
                // gatherEnd is 7.
                gatherEnd = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                gatherTarget = SampleTable.points[index];

                if (gatherEnd < coords) {
                    gatherActual = SampleTable.points[gatherEnd];
                }
            }

            boolean hold = false;

            // A window that runs past the last sample emits nothing. When active, index then jumps
            // past coords - 1 and the loop ends.
            if (gatherEnd < coords) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // The midpoint of actual and target: 2.0 and 4.0 give 3.0. START keeps the
                        // target and CURRENT uses the actual value.
                        gatherTarget = 0.5 * (gatherActual + gatherTarget);
                    } else {
                        gatherTarget = gatherActual;
                    }
                }

                hold = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < front;

                if (InterpolationSearch.phase == Phase.ACTIVE || hold) {
                    InterpolationSearch.wrap(sampler, gatherTarget, index, gatherEnd);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), gatherTarget, 0.0);
                }
            }

            // Advance past the emitted range while active or holding, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || hold) {
                index = gatherEnd + 1;
            } else {
                index++;
            }

            if (index > coords - 1) {
                return;
            }
        }
    }
}
