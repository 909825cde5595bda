package app.curve7;

import java.io.StringWriter;

import org.json.JSONWriter;

import app.geom.CurveFlattener;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

import app4.SampleTable;

/**
 * A {@code TextBufferWriter} is a {@code JSONWriter}
 * that collects its output in a {@code StringWriter}.
 */
public class TextBufferWriter extends JSONWriter {

    private static String[] labels;

    public TextBufferWriter() {
        super(new StringWriter());
    }

    /**
     * Returns the collected text, or {@code null} while the state is not {@code 'd'}.
     */
    @Override
    public String toString() {
        if (mode != 'd') {
            return null;
        }
        return writer.toString();
    }

    public void emitSegment(CurveSampler sampler, CurveFlattener target) {
        // A zero position is handed to wrap instead, so the loop below never runs with a zero
        // position.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        double origin = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double other = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The position is scaled by a thousandth, e.g. origin 2.0 with position 250 gives
                // 1.75.
                other = origin - InterpolationSearch.tolerance * 0.001;
                // advance to the last point still below the origin
                int index = start;
                // Stopping at count - 1 keeps index + 1 inside the table, so end stays a valid
                // index here.
                while (index < count - 1 && SampleTable.points[index + 1] < origin) {
                    index++;
                }
                value = origin;
                end = index;
            } else {
                // the position selects the end point directly
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    other = SampleTable.points[end];
                }
            }
            boolean leading = false;
            if (end < count) {
                // combine the two sample values according to the mode
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode == Mode.START) {
                        value = other;
                    } else {
                        // Any mode other than FIRST or LAST takes the midpoint of both values.
                        value = 0.5 * (other + value);
                    }
                }
                leading = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[start] < origin;
                if (InterpolationSearch.phase == Phase.ACTIVE || leading) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // continue after the emitted range; otherwise move one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || leading) {
                // Start moves past end only when a range was written.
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
