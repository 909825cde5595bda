/*
 * Runs two sync jobs that share no state. run() copies the engine's entries into a scratch list
 * and syncs each one against a time cutoff, dropping any exception. sync() walks the sample table
 * from the first point, picks a sample range and a time value for each step, and passes them to
 * InterpolationSearch.wrap. The static settings of InterpolationSearch (tolerance, phase and mode)
 * decide how each step is taken.
 */
package app8;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import java.util.ArrayList;

import app.curve5.SyncEntry;

import app.path.SyncEngine;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SyncTask implements Runnable {
    private static String[] tags;

    /**
     * Holds a snapshot of the engine's entries for one run only; it is emptied before and after,
     * so it is empty between runs.
     */
    private ArrayList<SyncEntry> pending;
    public final SyncEngine engine;

    public SyncTask(SyncEngine engine) {
        this.engine = engine;
        pending = new ArrayList<SyncEntry>();
    }

    @Override
    public void run() {
        pending.clear();
        try {
            pending.addAll(engine.getEntries());
            // The cutoff lies one and a half periods before now, so a period of 1,000,000 ns gives
            // a cutoff 1,500,000 ns back.
            long cutoff = (long) (System.nanoTime() - SyncEngine.getPeriod(engine) * 1.5);
            for (SyncEntry entry : pending) {
                SyncEngine.syncEntry(engine, entry, cutoff);
            }
        } catch (Exception e) {
            // failures are dropped; the list is cleared either way
        }
        pending.clear();
    }

    public void sync(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to wrap and skips the walk.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double time = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int index;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                previous = time - InterpolationSearch.tolerance * 0.001;
                // advance to the last sample before the current time
                index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < time) {
                    index++;
                }
                value = time;
                end = index;
            } else {
                // When ACTIVE, the range spans toInt(tolerance) samples; with that equal to 3 and
                // start 0, the range ends at index 2.
                index = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                if (index < count) {
                    previous = SampleTable.points[index];
                }
            }
            // If the end is past the last sample, wrap is not called, and index is reset so it
            // works as the jump flag below.
            if (end >= count) {
                index = 0;
            } else {
                // CURRENT keeps the value, START uses previous, and any other mode takes the
                // midpoint, so 2.0 and 4.0 give 3.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time) {
                    index = 1;
                } else {
                    index = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // without a jump the start moves one sample on
            int next;
            if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                next = end + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // The walk stops once the next start passes the last sample.
            if (next > count - 1) {
                return;
            }
        }
    }
}
