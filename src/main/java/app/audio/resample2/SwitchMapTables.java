/*
 * Builds ordinal-to-case lookup tables for two enums and steps through SampleTable.points in
 * windows, handing each window's value to InterpolationSearch.wrap. The tables are filled once
 * when the class loads. interpolate reads the shared tolerance, phase and mode settings on
 * InterpolationSearch to choose the window bounds and how the value is formed.
 */
package app.audio.resample2;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import app.audio.resample.Cell;

import app.ai.goal.Kind;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SwitchMapTables
{
    private static String[] strings;
    public static final int[] cellMap;
    public static final int[] kindMap;

    // Maps enum ordinals to switch case numbers; constants missing at run time are skipped.
    static
    {
        // Sized by the enum's own constant count so every ordinal has a slot; slots never assigned
        // keep 0.
        kindMap = new int[Kind.values().length];
        try {
            kindMap[Kind.PRIMARY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindMap[Kind.SECONDARY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            kindMap[Kind.TERTIARY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        cellMap = new int[Cell.values().length];
        try {
            cellMap[Cell.EMPTY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            cellMap[Cell.FILLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
    }

    public void interpolate(CurveSampler sampler, CurveFlattener flattener)
    {
        // With zero tolerance the whole job goes to wrap, and the point table is never read.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // Reads index 0 without a check, so the table must hold at least one point; first stays
        // fixed for the whole loop.
        double first = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            double value;
            int end;

            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // tolerance is scaled by 1/1000 here
                next = first - InterpolationSearch.tolerance * 0.001;
                int index = start;
                // Moves end forward past points lying below first, stopping at the last index.
                while (index < count - 1 && SampleTable.points[index + 1] < first) {
                    index++;
                }
                value = first;
                end = index;
            } else {
                // Window of toInt(tolerance) points from start: tolerance 4 and start 0 give end
                // 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean advance = false;
            // A window running past the table calls no wrap, but start still moves on.
            if (end < count) {
                // START keeps the first value, END takes the next one, anything else averages both
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Averaging value 1.0 and next 3.0 gives 2.0.
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }

                advance = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < first;

                if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // Active or advancing passes jump past the whole window; others step by one point.
            if (InterpolationSearch.phase == Phase.ACTIVE || advance) {
                start = end + 1;
            } else {
                start++;
            }

            if (start > count - 1) {
                return;
            }
        }
    }
}
