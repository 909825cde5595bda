/*
 * Renders a path by walking the samples in SampleTable.points up to CurveSampler.count() and
 * passing each point or range of points to InterpolationSearch.wrap. The shared static tolerance,
 * phase and mode of InterpolationSearch decide how ranges are formed, which value is sent, and
 * which wrap overload is called. The private constructor passes fixed slot values to Renderer2 and
 * sets buffer entries when environment flags are on.
 */
package app3;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.gson.JsonObject;

import env.Environment;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app4.RenderSettings;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Renderer2;

public class PathRenderer extends Renderer2 {

    private static String[] labels;

    /**
     * Builds the base renderer with the size 4084 and then writes fixed short values into buffer,
     * but only for each flag that is set.
     */
    private PathRenderer(JsonObject json, JsonObject defaults) {
        super(4084, json, defaults);
        if (Environment.getFlags().isFlagA()) {
            buffer[1248] = (short) 3416;
        }
        if (Environment.getFlags().isFlagB()) {
            buffer[1552] = (short) 1;
            buffer[1553] = 14;
            buffer[1554] = (short) 3983;
            buffer[1555] = (short) 3984;
            buffer[1556] = (short) 3985;
            buffer[1557] = (short) 3986;
        }
    }

    public PathRenderer(JsonObject json, JsonObject defaults, RenderSettings settings) {
        this(json, defaults);
    }

    @Override
    public void drawPath(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance bypasses the sample loop completely and hands the whole sampler to wrap
        // at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        double target = SampleTable.points[0];

        Profiler.mark();
        // The body always runs at least once; with a count of zero, end is never below count, so
        // nothing is wrapped.
        do {
            double next = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The next value sits just under the target, for example target 10 and tolerance 5
                // give 9.995.
                next = target - InterpolationSearch.tolerance * 0.001;
                end = start;
                // skip the samples that still lie below the target
                while (end < count - 1 && SampleTable.points[end + 1] < target) {
                    end++;
                }
                value = target;
            } else {
                // Ranges span floor(tolerance) samples, so tolerance 3.7 from start 5 covers
                // samples 5 to 7.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean below = false;
            if (end < count) {
                // CURRENT keeps the value, START takes next, and any other mode uses the midpoint,
                // so value 2 and next 4 give 3.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = next;
                    } else {
                        value = 0.5 * (next + value);
                    }
                }
                // Only the PENDING phase can mark a range as below, and only when its first sample
                // is under the target.
                below = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // a drawn range moves the start past its end; otherwise the start moves one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || below) {
                start = end + 1;
            } else {
                start++;
            }
        } while (start <= count - 1);
    }
}
