package app.geometry2;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve11.Executable;

import app4.SampleTable;

import app.geom.CurveFlattener;
import aac.spectrum.ErrorHandler;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class IntervalSolver implements Executable {

    public final ErrorHandler callback;

    public IntervalSolver(final ErrorHandler errorHandler) {
        this.callback = errorHandler;
    }


    @Override
    public void dispatch(Object... optionalParams) {
		ErrorHandler.report(this.callback);
	}

    public void solve(CurveSampler image, CurveFlattener path2D) {
        // Without a tolerance the sampler is handed over as it is
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, image);
            return;
        }

        int index = 0;
        int size = CurveSampler.count();

        // Requires SampleTable.points to hold at least one sample.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {

            double lowerBound = 0.0;
            double upperBound;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE ) {
                // The lower bound sits 0.001 of the tolerance below first; first 5.0 with
                // tolerance 200 gives 4.8.
                lowerBound = first - 0.001 * InterpolationSearch.tolerance;

                // initial value
                upperBound = first;

                end = index;
                // Extends end over following samples below first, never past the last index.
                while (end < (size - 1) && SampleTable.points[end + 1] < first) {
                    end ++;
                }
            }

            else {
                // In the active phase the interval covers floor(tolerance) samples starting at
                // index; tolerance 3.7 at index 4 gives end 6, so samples 4 to 6.
                end = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;

                // initial value
                upperBound = SampleTable.points[index];

                // With end at or past size, lowerBound stays 0.0 and the resolve step below is
                // skipped.
                if (end < size) {
                    lowerBound = SampleTable.points[end];
                }

            }

            // Set when a pending sample still lies below the first point
            boolean below = false;

            if (end < size) {

                if (InterpolationSearch.mode != Mode.CURRENT) {

                    if (InterpolationSearch.mode == Mode.START) {

                        // Use the other bound
                        upperBound = lowerBound;
                    }
                    else {

                        // Use the midpoint of both bounds
                        upperBound = 0.5 * (lowerBound + upperBound);
                    }
                }

                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(image, upperBound, index, end);
                }
                else {
                    InterpolationSearch.wrap(CurveSampler.current(), upperBound, 0.0);
                }
            }

            // Move past the interval just handled; otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                index = end + 1;
            }
            else {
                index++;
            }

            // This is the loop's only exit; index advances only in the active phase or when below
            // is set.
            if (index > (size - 1)) {
                return;
            }
        }
    }
}
