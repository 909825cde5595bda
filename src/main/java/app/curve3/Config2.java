package app.curve3;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app4.SampleTable;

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
        if (InterpolationSearch.tolerance == 0.0) {
            // Returning here skips the table walk entirely, so none of the state below is touched.
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // SampleTable.values must hold at least one entry, otherwise this read throws before the
        // walk starts.
        double base = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double other = 0.0;
            int index;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The offset is scaled by a thousandth, so an offset of 250 gives other = base -
                // 0.25.
                other = base - InterpolationSearch.tolerance * 0.001;
                index = start;
                // Move to the last sample that still lies below the base value
                while (index < count - 1 && SampleTable.points[index + 1] < base)
                    index++;
                value = base;
                end = index;
            } else {
                // In the indexed phase the offset counts samples: offset 3.7 with start 2 gives
                // index 3 + 2 - 1 = 4.
                index = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                end = index;
                // An index past the table leaves other at 0.0.
                if (index < count)
                    other = SampleTable.points[index];
            }

            int next;
            // A step ending at or beyond the table emits nothing.
            if (end >= count) {
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : start;
            } else {
                // START keeps the value, END takes the other one, anything else averages both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START)
                        value = 0.5 * (other + value);
                    else
                        value = other;
                }

                // Counts as ahead only while moving forward and the start sample is still below
                // the base value.
                boolean ahead = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < base;

                if (InterpolationSearch.phase == Phase.ACTIVE || ahead)
                    InterpolationSearch.wrap(sampler, value, start, end);
                else
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);

                // Indexed or ahead steps resume after their end; any other step moves one sample
                // on.
                next = InterpolationSearch.phase == Phase.ACTIVE || ahead ? end + 1 : start + 1;
            }

            start = next;
            // The walk ends only once the next start passes the last sample index.
            if (next > count - 1)
                return;
        }
    }

}
