/*
 * Walks the indices of the shared sample table from the start and hands index windows to
 * InterpolationSearch, and also provides a weighted cost over index offsets. The static tolerance,
 * phase and mode of InterpolationSearch decide how wide each window is and which target value is
 * passed along. When tolerance is zero, the whole job goes to a single wrap call instead.
 */
package app.curve19;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve.fit.SearchMarker;

import app.pathing.Node;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app6.Flattenable;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class GridPathFinder implements Flattenable {
    private int weight;

    public GridPathFinder(int weight) {
        this.weight = weight;
    }

    // weighted Manhattan distance between the two index pairs
    @Override
    public float cost(Node node, SearchMarker search, int fromIndex, int toIndex, int startIndex, int endIndex) {
        // For example, weight 2 with from 5, start 3, to 7 and end 10 gives 2 * (2 + 3) = 10.
        return this.weight * (Math.abs(fromIndex - startIndex) + Math.abs(toIndex - endIndex));
    }

    public void findPath(CurveSampler sampler, CurveFlattener outline) {
        // A zero tolerance skips the scan, and the finder and sampler are handed over whole.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int cursor = 0;
        int count = CurveSampler.count();
        // stopAt is the first sample, and it is never updated inside the loop.
        double stopAt = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            int index;
            double target;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // For example, stopAt 2.0 with tolerance 500 gives a lower bound of 1.5.
                lower = stopAt - InterpolationSearch.tolerance * 0.001;
                index = cursor;
                // advance while the following sample is still below the first one
                while (index < count - 1 && SampleTable.points[index + 1] < stopAt) {
                    index++;
                }
                target = stopAt;
            } else {
                // In the ACTIVE phase the window spans toInt(tolerance) samples from the cursor,
                // so tolerance 3 at cursor 4 ends at index 6.
                index = MathUtil.toInt(InterpolationSearch.tolerance) + cursor - 1;
                target = SampleTable.points[cursor];
                if (index < count) {
                    lower = SampleTable.points[index];
                }
            }
            boolean advance = false;
            // A window ending past the table gets no wrap call, but the cursor still moves.
            if (index < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // With lower 1.5 and target 2.0 this gives a target of 1.75.
                        target = 0.5 * (lower + target);
                    } else {
                        target = lower;
                    }
                }
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[cursor] < stopAt;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, target, cursor, index);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), target, 0.0);
                }
            }
            // The whole window is used up when ACTIVE or advancing; otherwise only one index is.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                cursor = index + 1;
            } else {
                cursor++;
            }
            // The scan ends once the cursor passes the last index.
            if (cursor > count - 1) {
                return;
            }
        }
    }
}
