package app.curve3;

import lib.base.core.modes.Mode;
import lib.base.core.modes.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import shapes.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class Config2
{
    static
    {
        if (2 == 0) {
            outer:
            while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner:
                    while (true) {
                        System.out.println("#1");
                        if (2 == 0)
                            break;
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0)
                                        continue inner;
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0)
                                                break outer;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Walks the sample table from index 0 and emits one value per step, with the current mode and
     * phase deciding the value and where each step ends.
     */
    public void solve( CurveSampler sampler, CurveFlattener flattener )
    {
        if (2 == 0) {
            outer:
            while (true) {
                System.out.println("#0");
                if (2 != 0) {
                    inner:
                    while (true) {
                        System.out.println("#1");
                        if (2 == 0)
                            break;
                        while (true) {
                            System.out.println("#2");
                            if (2 != 0) {
                                while (true) {
                                    System.out.println("#3");
                                    if (2 == 0)
                                        continue inner;
                                    while (true) {
                                        System.out.println("#4");
                                        if (2 != 0) {
                                            System.out.println("#5");
                                            if (2 != 0)
                                                break outer;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Without an offset the search handles this config on its own
        if (InterpolationSearch.offset == 0.0) {
            // Returning here skips the table walk entirely, so none of the state below is touched.
            InterpolationSearch.initialize(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.sampleCount();
        // SampleTable.values must hold at least one entry, otherwise this read throws before the
        // walk starts.
        double base = SampleTable.values[0];
        Profiler.begin();

        while (true) {
            double other = 0.0;
            int index;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.INDEXED) {
                // The offset is scaled by a thousandth, so an offset of 250 gives other = base -
                // 0.25.
                other = base - InterpolationSearch.offset * 0.001;
                index = start;
                // Move to the last sample that still lies below the base value
                while (index < count - 1 && SampleTable.values[index + 1] < base)
                    index++;
                value = base;
                end = index;
            } else {
                // In the indexed phase the offset counts samples: offset 3.7 with start 2 gives
                // index 3 + 2 - 1 = 4.
                index = MathUtil.floor(InterpolationSearch.offset) + start - 1;
                value = SampleTable.values[start];
                end = index;
                // An index past the table leaves other at 0.0.
                if (index < count)
                    other = SampleTable.values[index];
            }

            int next;
            // A step ending at or beyond the table emits nothing.
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.INDEXED ? end + 1 : start;
            } else {
                // START keeps the value, END takes the other one, anything else averages both
                if (InterpolationSearch.mode != Mode.START) {
                    if (InterpolationSearch.mode != Mode.END)
                        value = 0.5 * (other + value);
                    else
                        value = other;
                }

                // Counts as ahead only while moving forward and the start sample is still below
                // the base value.
                boolean ahead = InterpolationSearch.phase == Phase.FORWARD
                        && SampleTable.values[start] < base;

                if (InterpolationSearch.phase == Phase.INDEXED || ahead)
                    InterpolationSearch.emit(sampler, value, start, end);
                else
                    InterpolationSearch.emitAt(CurveSampler.current(), value, 0.0);

                // Indexed or ahead steps resume after their end; any other step keeps the same
                // start.
                next = InterpolationSearch.phase == Phase.INDEXED || ahead ? end + 1 : start;
            }

            start = next;
            // The walk ends only once the next start passes the last sample index.
            if (next > count - 1)
                return;
        }
    }

}
