/*
 * Walks the shared SampleTable points in windows and sends one call per window through
 * InterpolationSearch, whose static tolerance, phase and mode steer each step. Outside the ACTIVE
 * phase a window runs over following points below the first point. In ACTIVE it spans
 * floor(tolerance) points. The mode then picks the level that is emitted.
 */
package app.curve13;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.audio.resample2.Scope;

import app.curve11.Executable;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.Segment;
import app.math.InterpolationSearch;

import app8.Job;

public class SplineFitter2 {

    private static String[] names;

    private SplineFitter2() {
    }

    /**
     * Registers the executable under the name first, then returns a Segment built over the same
     * scope, name and executable.
     */
    public static Job createNode(Scope scope, String name, Executable executable) {
        scope.register(name, executable);
        return new Segment(scope, name, executable);
    }

    public void interpolate(CurveSampler sampler, CurveFlattener target) {
        // Without a tolerance the whole curve is handed over unchanged
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int targetIndex = 0;
        int frames = CurveSampler.count();
        // first stays fixed for the whole loop, and points must hold at least one entry.
        double first = SampleTable.points[0];
        Profiler.mark();

        // The do-while runs at least once: with zero frames, destinationIndex 0 is not below
        // frames, so nothing is emitted and the loop ends after one pass.
        do {
            double threshold = 0.0;
            double level;
            int destinationIndex;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The tolerance is scaled by 0.001, so a first sample of 2.0 with tolerance 500 gives a
                // threshold of 1.5.
                threshold = first - InterpolationSearch.tolerance * 0.001;
                int index = targetIndex;
                // skip ahead while the following points stay below the first point
                while (index < frames - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                level = first;
                destinationIndex = index;
            } else {
                // fixed phase: the window spans a whole number of points
                destinationIndex = MathUtil.floor(InterpolationSearch.tolerance) + targetIndex - 1;
                level = SampleTable.points[targetIndex];
                if (destinationIndex < frames) {
                    threshold = SampleTable.points[destinationIndex];
                }
            }

            boolean advance = false;
            // A window whose end lies past the last frame emits nothing, so threshold's 0.0
            // default is never used.
            if (destinationIndex < frames) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        level = threshold;
                    } else {
                        level = 0.5 * (threshold + level);
                    }
                }

                // In PENDING, a window is emitted as a range only when its start point lies below
                // first.
                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[targetIndex] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, level, targetIndex, destinationIndex);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), level, 0.0);
                }
            }

            // move past the emitted range, otherwise one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                targetIndex = destinationIndex + 1;
            } else {
                targetIndex++;
            }
        } while (targetIndex <= frames - 1);
    }
}
