/*
 * Walks the sample positions in SampleTable.points and hands each chosen position to
 * InterpolationSearch.wrap, stepping one sample at a time or in runs of samples depending on the
 * static phase, mode and tolerance of InterpolationSearch. A segment is a value key of start
 * state, end state and direction, compared by the reference identity of its parts. interpolate
 * reads all its settings from those static fields, so they must be set before it is called.
 */
package app.search;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app2.Direction;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.BlockState;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public final class CurveSegment {

    private static String[] labels;

    private final BlockState start;
    private final BlockState end;
    private final Direction bounds;

    public CurveSegment(BlockState start, BlockState end, Direction bounds) {
        this.start = start;
        this.end = end;
        this.bounds = bounds;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CurveSegment)) {
            return false;
        }
        CurveSegment that = (CurveSegment) other;
        // Parts are compared by identity, while hashCode combines their own hashCode values, so
        // identical parts always hash alike.
        return start == that.start
                && end == that.end
                && bounds == that.bounds;
    }

    @Override
    public int hashCode() {
        // Combines the three part hashes, for example hashes 1, 2 and 3 give 31 * (31 * 1 + 2) + 3
        // = 1026.
        return 31 * (31 * start.hashCode() + end.hashCode())
                + bounds.hashCode();
    }

    public void interpolate(CurveSampler sampler, CurveFlattener mappedModel) {
        // A zero tolerance skips the walk and passes the whole segment to wrap in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int index = 0;
        int count = CurveSampler.count();
        double tSearch = SampleTable.points[0];

        Profiler.mark();

        while (true) {
            double anchor = 0.0;
            double position;
            int last;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The anchor lies tolerance thousandths before tSearch, for example tSearch 2.0
                // and tolerance 5 give 1.995.
                anchor = tSearch - InterpolationSearch.tolerance * 0.001;
                // advance to the last sample that still lies before tSearch
                last = index;
                while (last < count - 1 && SampleTable.points[last + 1] < tSearch) {
                    last++;
                }
                position = tSearch;
            } else {
                // In the ACTIVE phase a run covers floor(tolerance) samples from index, for
                // example tolerance 3.7 and index 4 give last 6, covering samples 4 to 6.
                last = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                position = SampleTable.points[index];
                // When the run passes the table's end, anchor stays 0.0.
                if (last < count) {
                    anchor = SampleTable.points[last];
                }
            }

            boolean ranged = false;
            if (last < count) {
                // DIRECT keeps the position, ANCHOR takes the anchor, any other mode blends both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        position = 0.5 * (anchor + position);
                    } else {
                        position = anchor;
                    }
                }

                // A pending phase whose current sample precedes tSearch is handled as a range,
                // like the ACTIVE phase.
                ranged = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[index] < tSearch;

                if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                    InterpolationSearch.wrap(sampler, position, index, last);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), position, 0.0);
                }
            }

            // A range call consumes samples index to last, so the next pass starts after last, and
            // a single call advances by one.
            if (InterpolationSearch.phase == Phase.ACTIVE || ranged) {
                index = last + 1;
            } else {
                index++;
            }

            // The walk ends once index passes the final sample.
            if (index > count - 1) {
                return;
            }
        }
    }
}
