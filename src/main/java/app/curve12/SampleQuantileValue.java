/*
 * Walks the sample table in runs, picks a value and an index range for each run, and passes them
 * to InterpolationSearch.wrap, while toJson writes the source as a key string. How runs are formed
 * depends on static state shared through InterpolationSearch: tolerance, phase and mode. A zero
 * tolerance hands the whole job to a single wrap call instead.
 */
package app.curve12;

import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;
import lib.base.core.Profiler;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import app.curve.Holder;

import app.search2.EntityType;

import app4.SampleTable;
import app4.Base;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SampleQuantileValue extends Base {

    private static String[] labels;
    /**
     * Used by differsFrom for an identity check and by toJson for the key string.
     */
    private final EntityType<?> source;

    public SampleQuantileValue(final EntityType<?> source) {
        this.source = source;
    }

    @Override
    public boolean differsFrom(final EntityType<?> newSource) {
        // true only when the given source is the very same instance
        return this.source == newSource;
    }

    @Override
    public JsonElement toJson() {
        return new JsonPrimitive(Holder.Codec.getKey(this.source).toString());
    }

    @Override
    public void fillResult(final CurveSampler sampler, final CurveFlattener result) {
        // Zero tolerance gives no window size or offset, so the loop below is skipped.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int start = 0;
        int count = CurveSampler.count();
        // Outside the ACTIVE phase every run is measured against this first table point.
        double origin = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double bound = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Bound sits tolerance thousandths below origin: origin 2.0 with tolerance 500
                // gives 1.5.
                bound = origin - InterpolationSearch.tolerance * 0.001;
                end = start;
                // advance while the next point is still below the origin value
                while (end < count - 1 && SampleTable.points[end + 1] < origin) {
                    end++;
                }
                value = origin;
            } else {
                // ACTIVE uses a fixed window of toInt(tolerance) points: tolerance 4.0 at start 0
                // gives end 3.
                end = MathUtil.toInt(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                // When the window overruns the table, bound stays 0.0 and the end < count check
                // below skips wrapping.
                if (end < count) {
                    bound = SampleTable.points[end];
                }
            }
            boolean sampled = false;
            if (end < count) {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    // START takes the bound; any other mode but CURRENT takes the midpoint of
                    // bound and value.
                    value = InterpolationSearch.mode == Mode.START ? bound : 0.5 * (bound + value);
                }
                // In PENDING, only runs whose first point lies below origin are sent as ranges.
                sampled = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < origin;
                if (InterpolationSearch.phase == Phase.ACTIVE || sampled) {
                    InterpolationSearch.wrap(sampler, value, start, end);
                } else {
                    // Runs not sent as ranges pass one value, with a zero third argument, to the
                    // current sampler.
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // move past the sampled range, otherwise move one sample on
            if (InterpolationSearch.phase == Phase.ACTIVE || sampled) {
                start = end + 1;
            } else {
                start++;
            }
            // Ends once start passes the last index.
            if (start > count - 1) {
                return;
            }
        }
    }

}
