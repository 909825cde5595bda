/*
 * Creates BezierCurve3 particles tied to a block position and walks a sample table in windows,
 * choosing one value per window and passing it to InterpolationSearch.wrap. flatten reads shared
 * static state (InterpolationSearch tolerance, phase and mode, plus SampleTable.points), so that
 * state must be set before the call.
 */
package app.math;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import curve7.BezierCurve3;

import app.audio.resample2.SegmentSampler;

import app.codec.Interpolator2;

import transform.AffineTransform2;

import app.curve.Particle;
import app4.SampleTable;
import app4.Callback;

import app.geom.CurveFlattener;
import app.pathing.BlockPos;

import app.curve18.CurveSampler;

public class PathFlattener implements SegmentSampler {
    /**
     * Attached to each BezierCurve3 that sampleAt creates.
     */
    private final BlockPos blockPos;

    public PathFlattener(BlockPos pos) {
        this.blockPos = pos;
    }

    public Particle sampleAt(Interpolator2 interpolator, AffineTransform2 transform, double x1, double y1, double x2, double y2, double x3, double y3) {
        BezierCurve3 bezier = new BezierCurve3(transform, x1, y1, x2, y2, x3, y3, null);
        bezier.setBlockPos(blockPos);
        return bezier;
    }

    @Override
    public Particle sampleAt(Callback callback, AffineTransform2 transform, double x1, double y1, double x2, double y2, double x3, double y3) {
        // The cast throws ClassCastException when the callback is not an Interpolator2.
        return sampleAt((Interpolator2) callback, transform, x1, y1, x2, y2, x3, y3);
    }

    public void flatten(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole sampler to a separate wrap overload, and the table is
        // never read.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = sampler.count();
        // This is the reference value for non-active phases; reading index 0 requires a non-empty
        // table.
        double firstValue = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double endValue = 0.0;
            int endIndex;
            double value;
            int lastIndex;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The window grows while the following samples stay below firstValue, and endValue
                // sits tolerance/1000 below it: a tolerance of 2 gives firstValue − 0.002.
                endValue = firstValue - InterpolationSearch.tolerance * 0.001;
                endIndex = start;
                while (endIndex < count - 1 && SampleTable.points[endIndex + 1] < firstValue) {
                    endIndex++;
                }
                value = firstValue;
                lastIndex = endIndex;
            } else {
                // The window is a fixed floor(tolerance) samples long: a tolerance of 3.7 at start
                // 4 gives endIndex 6, covering samples 4 to 6.
                endIndex = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                lastIndex = endIndex;
                if (endIndex < count) {
                    endValue = SampleTable.points[endIndex];
                }
            }

            // flag: 1 when this segment is emitted through the sampler itself
            int flag;
            // A window that runs past the table emits nothing, but the loop still advances.
            if (lastIndex >= count) {
                flag = 0;
            } else {
                // CURRENT keeps the start value, END takes the end value, anything else averages both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (endValue + value);
                    } else {
                        value = endValue;
                    }
                }
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < firstValue) {
                    flag = 1;
                } else {
                    flag = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || flag != 0) {
                    InterpolationSearch.wrap(sampler, value, start, lastIndex);
                } else {
                    // The sampler's current item is passed with a 0.0 offset instead of the window
                    // bounds.
                    InterpolationSearch.wrap(sampler.current(), value, 0.0);
                }
            }

            int next;
            // Only an emitted window advances start; otherwise start moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || flag != 0) {
                next = lastIndex + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // The loop ends once start passes the last index, so a count of 0 or 1 returns after a
            // single pass.
            if (next > count - 1) {
                return;
            }
        }
    }
}
