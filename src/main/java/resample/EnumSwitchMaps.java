/*
 * Builds a table that maps SegmentType ordinals to the numbers 1 to 7, and walks
 * SampleTable.points in windows, passing one value per window to InterpolationSearch.wrap. The
 * walk reads shared static state: InterpolationSearch.tolerance, phase and mode, plus
 * SampleTable.points. CurveSampler.count() bounds the walk.
 */
package resample;

import app.geom.CurveFlattener;

import lib.base.core.Profiler;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;

import app.math.InterpolationSearch;

import app.curve18.CurveSampler;

import app4.SampleTable;

import shape.SegmentType;

public class EnumSwitchMaps {

    private static String[] labels;

    /**
     * Indexed by SegmentType ordinal; any constant not assigned below keeps the default value 0.
     */
    public static final int[] segmentTypeMap;

    static {
        // Each constant is guarded separately so that constants missing at runtime are skipped.
        segmentTypeMap = new int[SegmentType.values().length];
        try {
            segmentTypeMap[SegmentType.LINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            segmentTypeMap[SegmentType.QUADRATIC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            segmentTypeMap[SegmentType.CUBIC.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            segmentTypeMap[SegmentType.ARC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            segmentTypeMap[SegmentType.MOVE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            segmentTypeMap[SegmentType.CLOSE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            segmentTypeMap[SegmentType.POINT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }

    public void fillSamples(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the windowed walk and hands the whole sampler to the other wrap
        // overload in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double target = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside the active phase, the window grows from start over the following points
                // that are still below the first point, and the base value stays the first point.
                target = first - InterpolationSearch.tolerance * 0.001;
                end = start;
                while (end < count - 1 && SampleTable.points[end + 1] < first) {
                    end++;
                }
                value = first;
            } else {
                // In the active phase the window spans tolerance samples: tolerance 4.0 and start
                // 0 give end 3. When end reaches count, target stays 0.0 and no wrap call is made
                // for that window.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    target = SampleTable.points[end];
                }
            }
            boolean advance = false;
            if (end < count) {
                // Pick the sample value according to the interpolation mode.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Takes the midpoint of the window's end and base values: 2.0 and 6.0 give
                        // 4.0.
                        value = 0.5 * (target + value);
                    } else {
                        value = target;
                    }
                }
                // In the pending phase, a window jumps like an active one only while its start
                // point lies below the first point.
                advance = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            int next;
            // Active or advancing windows resume after their end so that windows don't overlap,
            // e.g. end 3 gives next start 4. Otherwise the walk steps one point.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                next = end + 1;
            } else {
                next = start + 1;
            }
            start = next;
            // The loop ends once start passes the last index.
            if (start > count - 1) {
                return;
            }
        }
    }
}
