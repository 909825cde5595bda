/*
 * Keeps a level cache over packed position keys. A key's level is the smallest value offered by
 * its 3×3×3 neighbourhood: an ordinary neighbour offers its own level plus one, and the sentinel
 * key Long.MAX_VALUE offers the subclass's indexAt value for the key. setLevel pushes a changed
 * level out to the neighbours, computeLevel pulls the minimum back in, and refreshRange starts an
 * update from the sentinel. propagateShape walks the shared SampleTable points in windows and
 * hands each window, or a single value, to InterpolationSearch.
 */
package ai.memory.goal;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.search.ChunkPos;

import app.curve4.CacheBase;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class BeatGrid extends CacheBase {

    public BeatGrid(int levelCount, int queueSize, int mapSize) {
        super(levelCount, queueSize, mapSize);
    }

    @Override
    public boolean isSource(final long key) {
        // Only the sentinel key counts as a source
        return key == Long.MAX_VALUE;
    }

    @Override
    public void setLevel(final long key, final int level, boolean priority) {
        // The three nested flag loops each run their offset from -1 to 1, since each bound
        // subtracts to 1. That visits up to 27 offsets, and any neighbour equal to key itself is
        // not propagated to.
        boolean a = true;
        int dx = -1;
        while (a) {
            a = false;
            if (dx <= 0xFFFFC041 - 0xFFFFC040) {
                int dy = -1;
                boolean b = true;
                while (b) {
                    b = false;
                    if (dy <= 0x511 - 0x510) {
                        int dz = -1;
                        boolean c = true;
                        while (c) {
                            c = false;
                            if (dz <= 0x201 - 0x200) {
                                long n = ChunkPos.neighbor(key, dx, dy, dz);
                                if (n != key) {
                                    propagate(key, n, level, priority);
                                }
                                dz++;
                                c = true;
                            }
                        }
                        dy++;
                        b = true;
                    }
                }
                dx++;
                a = true;
            }
        }
    }

    @Override
    public int computeLevel(final long key, final long prevImg, final int init) {
        // Walks the same -1..1 cube as setLevel, and level starts at init and can only go down.
        // Example: with init 10, a neighbour at level 3 offers 4 and the sentinel slot with
        // indexAt(key) = 2 offers 2, so 2 is returned.
        boolean a = true;
        int level = init;
        int dx = -1;
        while (a) {
            a = false;
            if (dx <= 0x4171 - 0x4170) {
                int dy = -1;
                boolean b = true;
                while (b) {
                    b = false;
                    if (dy <= 0xD041 - 0xD040) {
                        int dz = -1;
                        boolean c = true;
                        while (c) {
                            c = false;
                            if (dz <= 0x181 - 0x180) {
                                long neighbor = ChunkPos.neighbor(key, dx, dy, dz);
                                // The key itself stands for the sentinel
                                if (neighbor == key) { neighbor = Long.MAX_VALUE; }
                                // prevImg is skipped so the neighbour the update came from does
                                // not feed back into the result.
                                if (neighbor != prevImg) {
                                    int succ = computeNewLevel(neighbor, key, getLevel(neighbor));
                                    if (succ < level) {
                                        level = succ;
                                    }
                                    // Zero cannot be undercut, so the remaining offsets are not
                                    // scanned.
                                    if (level == 0) {
                                        return level;
                                    }
                                }
                                dz++;
                                c = true;
                            }
                        }
                        dy++;
                        b = true;
                    }
                }
                dx++;
                a = true;
            }
        }
        return level;
    }

    public abstract int indexAt(final long key);

    @Override
    public int computeNewLevel(final long key, final long prevImg, final int initLevel) {
        // The sentinel hands out indexAt of the target key as a base level, and every ordinary
        // step adds one to the source's level.
        return key == Long.MAX_VALUE
                ? indexAt(prevImg)
                : initLevel + 1;
    }


    public void refreshRange(long traceImg, int skipLevel, boolean rev) {
        // Schedules from the sentinel, so traceImg is measured against its indexAt base.
        scheduleNodeWithLevel(Long.MAX_VALUE, traceImg, skipLevel, rev);
    }

    @Override
    public void propagateShape(CurveSampler sampler, CurveFlattener flattener) {
        // Without a step the whole sampler is handled at once
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int j = 0;
        int n = CurveSampler.count();
        // max stays at the first sample for the whole walk and is the reference value outside the
        // ACTIVE phase.
        double max = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double min = 0.0;
            int i;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Example: max 5.0 and tolerance 200 give min 4.8.
                min = max - InterpolationSearch.tolerance * 0.001;
                i = j;
                // Skip the samples that still lie below the first one
                while (i < n - 1 && SampleTable.points[i + 1] < max) {
                    i++;
                }
                value = max;
            } else {
                // ACTIVE uses fixed windows of ceil(tolerance) samples. For example, tolerance 2.5
                // and j 0 give i 2, a window of 0..2, and the next j is 3.
                i = MathUtil.ceil(InterpolationSearch.tolerance) + j - 1;
                value = SampleTable.points[j];
                if (i < n) {
                    min = SampleTable.points[i];
                }
            }
            int last = i;
            boolean advance;
            // A window running past the last sample is dropped. In ACTIVE the next j then exceeds
            // n - 1 and the walk ends.
            if (last >= n) {
                advance = false;
            } else {
                // CURRENT keeps value, START takes min, and any other mode takes the midpoint of
                // min and value.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (min + value);
                    } else {
                        value = min;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[j] < max;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, j, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Outside ACTIVE and without advance, j moves one sample on.
            int next = InterpolationSearch.phase == Phase.ACTIVE || advance ? last + 1 : j + 1;
            j = next;
            // With n of 1, the first pass yields next 1 and returns at once.
            if (next > n - 1) {
                return;
            }
        }
    }
}
