/*
 * Moves a value linearly from a start value to an end value over a fixed duration, timed from
 * construction with Clock.now(). getProgress gives the current value, and the four bound getters
 * centre a span of that width on the track's range start and end, clamped to plus or minus
 * cursorOf(track). toPath turns those bounds into a box, and normalize swaps in a ConstantProfile
 * once the time has run out. render walks SampleTable.points in windows and hands each window to
 * InterpolationSearch.wrap, as its phase and mode choose.
 */
package app.curve5;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.pathing.ConstantProfile;

import app.curve3.RegionOps;
import shapes.Trend;

import app.curve11.FillRule;

import app.codec.Shape2;
import region.Listener5;

import app.curve14.VoxelShape;

import app.path.Clock;

import app4.SampleTable;
import app4.MathHelper;

import app.geom.CurveFlattener;
import app.curve17.RouteModel;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class EasedSegment implements Shape2 {
    public final RouteModel track;
    private final double startValue;
    private final double endValue;
    private final long startTime;
    private final long endTime;
    private final double duration;

    /**
     * The start time is taken at construction, so elapsed time counts from when the segment was
     * created.
     */
    private EasedSegment(RouteModel track, double startValue, double endValue, long duration) {
        this.track = track;
        this.startValue = startValue;
        this.endValue = endValue;
        this.duration = duration;
        this.startTime = Clock.now();
        this.endTime = startTime + duration;
    }

    public EasedSegment(RouteModel track, double startValue, double endValue, long duration, Listener5 listener) {
        this(track, startValue, endValue, duration);
    }

    @Override
    public double getMinX() {
        // The span is half the current value either side of the range start, so its width equals
        // getProgress(); e.g. range start 10 and progress 4 give 8 to 12, unless the cursor clamp
        // is tighter.
        return Math.max(track.getRangeStart() - getProgress() / 2, -RouteModel.cursorOf(track));
    }

    @Override
    public double getMaxX() {
        return Math.min(track.getRangeStart() + getProgress() / 2, RouteModel.cursorOf(track));
    }

    @Override
    public double getMinY() {
        return Math.max(track.getRangeEnd() - getProgress() / 2, -RouteModel.cursorOf(track));
    }

    @Override
    public double getMaxY() {
        return Math.min(track.getRangeEnd() + getProgress() / 2, RouteModel.cursorOf(track));
    }

    @Override
    public double getProgress() {
        Double value;
        // This is the elapsed fraction: 50 of 200 time units gives 0.25. With zero duration it is
        // NaN or infinite, so the test below fails and the end value is returned.
        double time = (double)(Clock.now() - startTime) / duration;
        // interpolates until the duration has elapsed, then holds the end value
        if (1.0 > time) {
            value = MathHelper.lerp(time, startValue, endValue);
        } else {
            value = endValue;
        }
        return value;
    }

    @Override
    public double getSlope() {
        // This is the unsigned change per time unit, e.g. from 0 to 10 over 5 gives 2; getTrend
        // supplies the direction.
        return Math.abs(startValue - endValue) / (endTime - startTime);
    }

    @Override
    public long getRemainingTime() {
        // This goes negative after the end time, and normalize relies on that.
        return endTime - Clock.now();
    }

    @Override
    public double getStartValue() {
        return startValue;
    }

    @Override
    public double getEndValue() {
        return endValue;
    }

    @Override
    public Trend getTrend() {
        Trend value;
        // Equal start and end values count as UP.
        if (endValue < startValue) {
            value = Trend.DOWN;
        } else {
            value = Trend.UP;
        }
        return value;
    }

    @Override
    public void reset() {
    }

    @Override
    public void stop() {
    }

    @Override
    public Shape2 normalize() {
        Shape2 value;
        // A remaining time of exactly zero already counts as finished, so the segment is replaced
        // by a constant profile holding endValue.
        if (getRemainingTime() > 0) {
            value = this;
        } else {
            value = new ConstantProfile(track, endValue);
        }
        return value;
    }

    @Override
    public VoxelShape toPath() {
        // Lower bounds are floored and upper bounds ceiled to whole units; the middle axis is unbounded.
        return RegionOps.mergeWith(RegionOps.UNIVERSE, RegionOps.boxOf(
                Math.floor(getMinX()), Double.NEGATIVE_INFINITY, Math.floor(getMinY()),
                Math.ceil(getMaxX()), Double.POSITIVE_INFINITY, Math.ceil(getMaxY())), FillRule.NON_ZERO);
    }

    public void render(CurveSampler sampler, CurveFlattener flattener) {
        // With zero tolerance, the whole segment is passed to wrap in a single call and no window
        // sampling happens.
        if (InterpolationSearch.tolerance == 0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int beginIndex = 0;
        int endIndex = CurveSampler.count();
        double target = SampleTable.points[0];
        Profiler.mark();
        // The do-while runs its body once before the bounds check.
        do {
            double lowerLimit = 0.0;
            int i;
            int count;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the lower limit sits tolerance thousandths below the target,
                // e.g. tolerance 5 gives target minus 0.005.
                lowerLimit = target - InterpolationSearch.tolerance * 0.001;
                i = beginIndex;
                // advance to the last sample that is still below the target
                while (i < endIndex - 1 && SampleTable.points[i + 1] < target) {
                    i++;
                }
                value = target;
                count = i;
            } else {
                // In ACTIVE, the window ends floor(tolerance) samples on: tolerance 3 from
                // beginIndex 4 ends at 6. lowerLimit stays 0.0 if that index is out of range.
                i = MathUtil.floor(InterpolationSearch.tolerance) + beginIndex - 1;
                value = SampleTable.points[beginIndex];
                count = i;
                if (i < endIndex) {
                    lowerLimit = SampleTable.points[i];
                }
            }
            // A window that overruns the sample count emits nothing.
            if (count >= endIndex) {
                i = 0;
            } else {
                // CURRENT keeps the value, START takes the lower limit, and other modes take the
                // midpoint: lower limit 2 and value 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (lowerLimit + value);
                    } else {
                        value = lowerLimit;
                    }
                }
                // from here on i flags a pending first sample below the target
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[beginIndex] < target) {
                    i = 1;
                } else {
                    i = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || i != 0) {
                    InterpolationSearch.wrap(sampler, value, beginIndex, count);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // beginIndex moves past the window when ACTIVE or a pending first sample was flagged,
            // otherwise one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || i != 0) {
                beginIndex = count + 1;
            } else {
                beginIndex++;
            }
        } while (beginIndex <= endIndex - 1);
    }
}
