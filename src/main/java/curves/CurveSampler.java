package curves;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.curve4.Log;

import app2.RangeMapper;

import app4.SampleTable;
import app.render2.SampleList;
import app.curve16.FlatItem;

import app.geom.CurveFlattener;


import app.curve19.Keys;
import app.curve19.SampleEvent;
import app.math.InterpolationSearch;

public final class CurveSampler implements RangeMapper {

    public CurveSampler() {}
    @Override public SampleList convert(SampleList result, Integer[] integers)
    {
        FlatItem item;
        if (integers.length == 1) {
            // A single argument gets a zero short value.
            item = new FlatItem(integers[0].intValue(), (byte)1, (short)0, null);
        } else if (integers.length == 2) {
            item = new FlatItem(integers[0].intValue(), (byte)1, integers[1].shortValue(), null);
        } else {
            // any other argument count leaves the list untouched
            return result;
        }
        Log.debug(String.valueOf(item));
        result.getEvents().add(new SampleEvent(Keys.Elements, item));
        return result;
    }
    public void interpolate(app.curve18.CurveSampler path, CurveFlattener target) {
        // without a tolerance the search handles the path itself
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, path);
            return;
        }
        int from = 0, to = app.curve18.CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double start = 0.0, slay;
            int index, stop;
            if (InterpolationSearch.phase == Phase.ACTIVE) {
                // The window covers toInt(tolerance) blocks from from, so index is its last block:
                // from 4 with tolerance 3 gives index 6, covering blocks 4 to 6.
                index = from + MathUtil.toInt(InterpolationSearch.tolerance) - 1;
                slay = SampleTable.points[from];
                stop = index;
                if (index < to) {
                    // When the window runs past the last block, start stays 0.0.
                    start = SampleTable.points[index];
                }
            } else {
                // Tolerance is scaled by 0.001: first 2.0 with tolerance 500 gives start 1.5.
                start = first - InterpolationSearch.tolerance * 0.001;
                // advance while the next point still lies below the first one
                index = from;
                while (index < to - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                slay = first;
                stop = index;
            }
            if (stop >= to) {
                index = 0;
            } else {
                // CURRENT keeps slay, START takes start, and any other mode uses their midpoint,
                // so start 1.0 and slay 3.0 give 2.0.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        slay = 0.5 * (start + slay);
                    } else {
                        slay = start;
                    }
                }
                // index is reused as a flag here: 1 only in the pending phase when the block's
                // first point lies below the first sample.
                index = (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[from] < first) ? 1 : 0;
                if (InterpolationSearch.phase == Phase.ACTIVE || index != 0) {
                    InterpolationSearch.wrap(path, slay, from, stop);
                } else {
                    InterpolationSearch.wrap(app.curve18.CurveSampler.current(), slay, 0.0);
                }
            }
            // outside the active phase the start moves one sample on unless a range was sampled
            int next = (InterpolationSearch.phase != Phase.ACTIVE && index == 0) ? from + 1 : stop + 1;
            from = next;
            if (next > to - 1) {
                return;
            }
        }
    }
}
