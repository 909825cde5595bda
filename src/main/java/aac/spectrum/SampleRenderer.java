/*
 * Walks the samples in SampleTable.points in runs, picking an end index and a value for each run
 * and passing them to InterpolationSearch.wrap. The static tolerance, phase and mode of
 * InterpolationSearch decide how runs are cut and which value is sent. Outside the ACTIVE phase a
 * run stretches over the samples below the first sample. In the ACTIVE phase its length comes from
 * the tolerance. After each run the index moves past the run or by one sample, and the loop ends
 * once it passes count - 1.
 */
package aac.spectrum;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SampleRenderer {

    private static String[] names;


    public int first;
    public int second;
    public int third;
    public int fourth;
    public int fifth;
    public int sixth;
    public int seventh;
    public int eighth;
    public int ninth;
    public int tenth;
    public int eleventh;
    public int twelfth;

    public int[] buffer;
    public int[] buffer2;

    {
        first = 0;
        second = 0;
        third = 0;
        fourth = 0;
        fifth = 0;
        sixth = 0;
        seventh = 0;
        eighth = 0;
        ninth = 0;
        tenth = 0;
        eleventh = 0;
        twelfth = 0;
        buffer = new int[3];
        buffer2 = new int[3];
    }

    public void render(CurveSampler table,
                       CurveFlattener points) {

        // A tolerance of exactly 0.0 skips the loop and hands the whole job to a single wrap call
        // with this renderer.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, table);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        // The first sample is read once, and every run outside the ACTIVE phase is measured
        // against it.
        double startValue = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int end;
            double value;
            int last;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // previous sits a thousandth of the tolerance below the start value. For example,
                // tolerance 2 and start 10 give 9.998.
                previous = startValue - InterpolationSearch.tolerance * 0.001;
                end = index;
                // advance to the last sample still below the start value
                while (end < count - 1 && SampleTable.points[end + 1] < startValue) {
                    end++;
                }
                value = startValue;
                last = end;
            } else {
                // the tolerance is taken as a sample offset here
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                last = end;
                if (end < count) {
                    previous = SampleTable.points[end];
                }
            }

            boolean found;
            // A run that reaches past the table makes no wrap call and leaves found false, so the
            // index then moves by one.
            if (last >= count) {
                found = false;
            } else {
                // START keeps the current value, END takes the previous one, other modes use their mean
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                // found can be true only in the PENDING phase, when the sample at index lies below
                // the start value.
                found = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[index] < startValue;
                if (InterpolationSearch.phase == Phase.ACTIVE || found) {
                    InterpolationSearch.wrap(table, value, index, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            int next;
            if (InterpolationSearch.phase == Phase.ACTIVE || found) {
                // The next run starts right after the run just passed to wrap. For example, last 7
                // gives next 8.
                next = last + 1;
            } else {
                next = index + 1;
            }
            index = next;
            if (index > count - 1) {
                return;
            }
        }
    }
}
