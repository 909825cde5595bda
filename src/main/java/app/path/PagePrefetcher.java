/*
 * Runs access calls over a Grid for a worker and walks a sample table in windows. run visits every
 * step-th grid element from start, turns each index into a position by multiplying it by the grid
 * stride, and passes that position with target to one of four access calls picked by offset and
 * mode. Unless the tolerance is zero, prefetch steps an index through SampleTable.points. At each
 * step it picks a range end and a value from the InterpolationSearch phase and mode, passes a
 * range or a single value to InterpolationSearch.wrap, and moves the index on.
 */
package app.path;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.SampleBuffer;

import app.curve8.Grid;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class PagePrefetcher implements Runnable {
    
    public final SampleBuffer target;
    public final Grid pages;
    public final int mode;
    public final int start;
    public final int step;
    public final boolean eager;
    public final long offset;
    
    public PagePrefetcher(Grid pages,long offset,int mode,int start,int step,SampleBuffer target,boolean eager) {
        this.pages = pages;
        this.offset = offset;
        this.mode = mode;
        this.start = start;
        this.step = step;
        this.target = target;
        this.eager = eager;
    }
    
    @Override public void run() {
        // Each worker handles every step-th element, beginning at start
        if (offset != 0L) {
            if (mode == -1) {
                for (long l = start; l < Grid.getCount(pages); l += step) {
                    // The element index times the stride gives the position, so start 1, step 4
                    // and stride 16 visit positions 16, 80 and 144.
                    Grid.getAccess(pages).applyOffsetPlain(target,l * Grid.getStride(pages));
                }
            } else {
                for (long l = start; l < Grid.getCount(pages); l += step) {
                    Grid.getAccess(pages).applyOffset(target,l * Grid.getStride(pages),eager);
                }
            }
        } else if (mode == -1) {
            for (long l = start; l < Grid.getCount(pages); l += step) {
                Grid.getAccess(pages).applyPlain(target,l * Grid.getStride(pages));
            }
        } else {
            for (long l = start; l < Grid.getCount(pages); l += step) {
                Grid.getAccess(pages).apply(target,l * Grid.getStride(pages),eager);
            }
        }
    }
    
    public void prefetch(CurveSampler path,CurveFlattener target) {
        // A zero tolerance hands the whole job to InterpolationSearch with this instance and skips
        // the loop.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this,path);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double time = SampleTable.points[0];
        Profiler.mark();
        do {
            double previous = 0.0;
            int last;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the ACTIVE phase, previous is the tolerance scaled by 0.001 and
                // subtracted from time, and the end is the last sample before time.
                previous = time - InterpolationSearch.tolerance * 0.001;
                last = index;
                while (last < count - 1 && SampleTable.points[last + 1] < time) {
                    last++;
                }
                value = time;
                end = last;
            } else {
                // In the ACTIVE phase the window holds floor(tolerance) samples from index, so
                // tolerance 4.5 at index 2 gives last 5, and previous is that sample when it
                // exists.
                last = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                end = last;
                if (last < count) {
                    previous = SampleTable.points[last];
                }
            }
            int next;
            // When the end lies past the table, no wrap call is made; ACTIVE moves next beyond the
            // end, while other phases keep index.
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : index;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // With neither CURRENT nor START, value is the midpoint of previous and
                        // value, so 2.0 and 4.0 give 3.0.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                // In the PENDING phase, a first sample earlier than time is also handled as a
                // range.
                boolean skipped = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < time;
                if (InterpolationSearch.phase == Phase.ACTIVE || skipped) {
                    InterpolationSearch.wrap(path,value,index,end);
                    // The range from index to end is consumed, so the next window starts just
                    // after it.
                    next = end + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(),value,0.0);
                    // without a sampled range the index moves one sample on
                    next = index + 1;
                }
            }
            index = next;
        } while (index <= count - 1);
    }
}
