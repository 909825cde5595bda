/*
 * Sets up a status-bar curve that turns interpolation on when built and, when handled, splits the
 * sample table into windows that it passes to InterpolationSearch. The class works from shared
 * static state: InterpolationSearch's tolerance, phase and mode, and SampleTable's points. handle
 * walks sample indexes from zero and calls one of the wrap overloads for each window. update
 * refreshes the active flag before the base update runs.
 */
package app.curve5;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Phase;
import lib.base.core.state.Mode;

import app.geom.CurveFlattener;
import app.curve17.StatusBar;
import app.ai.goal.Callback;
import app.math.InterpolationSearch;
import app.curve18.CurveSampler;
import app.curve19.SampleRange;
import app.sampling.Container2;
import app4.DataProvider;
import app4.SampleTable;

public class CurveShape extends StatusBar {
    private static String labels4[];

    /**
     * Each constructor passes its arguments straight to the StatusBar constructor of the same
     * shape and then enables interpolation.
     */
    public CurveShape(
            Container2 chart,
            String data,
            int width,
            int linesOffset,
            int start,
            int text,
            DataProvider labels,
            SampleRange viewRange,
            String result,
            Callback operations
    ) {
        super(
                chart,
                data,
                width,
                linesOffset,
                start,
                text,
                labels,
                viewRange,
                result,
                operations
        );
        setInterpolating(true);
    }

    public CurveShape(
            Container2 chart,
            String data,
            int width,
            int linesOffset,
            int start,
            int end,
            DataProvider labels,
            SampleRange viewRange,
            String result
    ) {
        super(
                chart,
                data,
                width,
                linesOffset,
                start,
                end,
                labels,
                viewRange,
                result
        );
        setInterpolating(true);
    }

    public CurveShape(
            Container2 chart,
            String data,
            int width,
            int linesOffset,
            int start,
            int end,
            DataProvider labels,
            SampleRange viewRange
    ) {
        super(
                chart,
                data,
                width,
                linesOffset,
                start,
                end,
                labels,
                viewRange
        );
        setInterpolating(true);
    }

    public CurveShape(
            Container2 chart,
            String data,
            int width,
            int linesOffset,
            int start,
            int end,
            DataProvider labels
    ) {
        super(
                chart,
                data,
                width,
                linesOffset,
                start,
                end,
                labels
        );
        setInterpolating(true);
    }

    @Override
    public void update(int width, int height) {
        // This is computed first so the base update already sees the current active state.
        active = computeActive();
        super.update(width, height);
    }

    @Override
    public void handle(CurveSampler sampler, CurveFlattener shape) {
        // A zero tolerance hands the whole curve to the wrap overload that takes this shape and
        // the sampler, with no windowing.
        if(InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int leftIndex = 0;
        int n = CurveSampler.count();
        // The table must hold at least one entry, because index 0 is read before any bound check.
        double firstX = SampleTable.points[0];
        Profiler.mark();
        while(true) {
            double rightX = 0.0;
            double centerX;
            int rightIndex;
            // Outside ACTIVE, the right edge sits just below the first x, so tolerance 2 gives
            // firstX - 0.002. rightIndex then moves past the following samples that lie below
            // firstX.
            if(InterpolationSearch.phase != Phase.ACTIVE) {
                rightX = firstX - InterpolationSearch.tolerance * 0.001;
                rightIndex = leftIndex;
                while(rightIndex < n - 1 && SampleTable.points[rightIndex + 1] < firstX) {
                    rightIndex++;
                }
                centerX = firstX;
            } else {
                // the tolerance is taken as a number of samples
                rightIndex = MathUtil.floor(InterpolationSearch.tolerance) + leftIndex - 1;
                centerX = SampleTable.points[leftIndex];
                // A window that runs past the last sample keeps rightX at 0.0 and is not wrapped.
                if(rightIndex < n) {
                    rightX = SampleTable.points[rightIndex];
                }
            }

            boolean advance = false;
            if(rightIndex < n) {
                // place the position at the start, the end or the middle of the range
                if(InterpolationSearch.mode != Mode.CURRENT) {
                    if(InterpolationSearch.mode != Mode.START) {
                        // This takes the window's midpoint, so x values 1.0 and 3.0 give 2.0.
                        centerX = 0.5 * (rightX + centerX);
                    } else {
                        centerX = rightX;
                    }
                }
                // advance is true only in PENDING when the left sample lies below the first x.
                // Then the window is wrapped with its index bounds, as in ACTIVE; otherwise only
                // the current sampler and centerX are passed.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[leftIndex] < firstX;
                if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, centerX, leftIndex, rightIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), centerX, 0.0);
                }
            }

            // leftIndex moves past a consumed window, otherwise one sample on, and the loop ends
            // once it passes the last sample.
            if(InterpolationSearch.phase == Phase.ACTIVE || advance) {
                // Jumping past rightIndex keeps windows disjoint, so window 0 to 2 continues at 3.
                // An ACTIVE window cut off by the end pushes leftIndex past n - 1, which ends the
                // loop.
                leftIndex = rightIndex + 1;
            } else {
                leftIndex++;
            }
            if(leftIndex > n - 1) {
                return;
            }
        }
    }

}
