package app.curve18;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.math.InterpolationSearch;

/**
 * Subclassing TypeToken fixes Map<String, String[]> in the superclass signature, so Gson can read
 * that generic type at runtime; fillSegments is the only behaviour added.
 */
public final class StringArrayMapToken extends TypeToken<Map<String, String[]>> {
    private static String[] pendingKeys;

    public StringArrayMapToken() {
    }

    public void fillSegments(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance hands the whole job to InterpolationSearch.wrap with this token and the
        // sampler, and the segment loop below never runs.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int offset = 0;
        int limit = sampler.count();
        // The first sample is the threshold for every pass, so the table must hold at least one
        // point even when the sampler count is zero.
        double threshold = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double lower = 0.0;
            double upper;
            int cursor;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // The lower bound sits a thousandth of the tolerance below the threshold; for
                // example, tolerance 2.0 and threshold 5.0 give 4.998.
                lower = threshold - InterpolationSearch.tolerance * 0.001;
                cursor = offset;
                // advance while the following sample is still below the threshold
                while (cursor < limit - 1 && SampleTable.points[cursor + 1] < threshold) {
                    cursor++;
                }
                upper = threshold;
            }
            else {
                // In the active phase the window has a fixed width: if toInt(tolerance) is 3 and
                // offset is 0, cursor is 2 and the next offset becomes 3.
                cursor = MathUtil.toInt(InterpolationSearch.tolerance) + offset - 1;
                upper = SampleTable.points[offset];
                if (cursor < limit) {
                    lower = SampleTable.points[cursor];
                }
            }
            boolean newAnchor = false;
            // A cursor past the last sample wraps nothing, but the offset still moves on below.
            if (cursor < limit) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any mode other than CURRENT or START takes the midpoint; for example,
                        // lower 2.0 and upper 4.0 give 3.0.
                        upper = 0.5 * (lower + upper);
                    }
                    else {
                        upper = lower;
                    }
                }
                // A start sample below the threshold counts as a new anchor only in the pending
                // phase, and then this segment wraps with its sample range like an active one.
                newAnchor = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[offset] < threshold;
                if (InterpolationSearch.phase == Phase.ACTIVE || newAnchor) {
                    InterpolationSearch.wrap(sampler, upper, offset, cursor);
                }
                else {
                    InterpolationSearch.wrap(sampler.current(), upper, 0.0);
                }
            }
            // outside the active phase a segment without a new anchor moves the offset one sample
            // on
            if (InterpolationSearch.phase == Phase.ACTIVE || newAnchor) {
                offset = cursor + 1;
            }
            else {
                offset++;
            }
            // The loop stops once offset passes the last sample index.
            if (offset > limit - 1) {
                return;
            }
        }
    }
}
