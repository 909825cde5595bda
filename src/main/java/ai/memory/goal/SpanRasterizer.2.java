package ai.memory.goal;

import lib.base.core.state.Mode;
import lib.base.core.math.MathUtil;
import lib.base.core.state.Phase;
import lib.base.core.Profiler;

import com.google.common.collect.ImmutableMap;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import ai.patrol.Generator;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public class SpanRasterizer {

    public SpanRasterizer() {
    }

    private static Int2ObjectMap<Generator[]> wrapSpans(final ImmutableMap<Integer, Generator[]>
                                                                map) {
        return new Int2ObjectOpenHashMap<>(map);
    }

    /**
     * Walks the sample table from the first index and hands each span or point to
     * {@link InterpolationSearch}.
     *
     * @param sampler   the sampler the spans are emitted for
     * @param flattener the flattener of the curve
     */
    public void rasterize(final CurveSampler sampler, final CurveFlattener flattener) {
        if (InterpolationSearch.tolerance == 0.0) {
            // without a spacing the whole sampler is handed over at once
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        final int num = CurveSampler.count();
        final double first = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double previous = 0.0;
            int found;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Previous is set a thousandth of a spacing below the first sample, so first 10
                // and spacing 2 give 9.998.
                previous = first - InterpolationSearch.tolerance * 0.001;
                found = index;
                // advance while the next sample still lies below the first one
                while (found < num - 1 && SampleTable.points[found + 1] < first) {
                    found++;
                }
                value = first;
                end = found;
            } else {
                // fixed stepping: the span covers a whole number of samples
                found = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                end = found;
                if (found < num) {
                    previous = SampleTable.points[found];
                }
            }
            int next;
            if (end >= num) {
                // In fixed mode an overrun moves next past end, so the check below ends the loop.
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : index;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any blend mode besides NONE and PREVIOUS averages the two, so 9.998 and
                        // 10 give 9.999.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                // A span is emitted outside fixed mode only in ADAPTIVE, and only while the sample
                // at index lies below the first one.
                final boolean early = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[index] < first;
                if (InterpolationSearch.phase == Phase.ACTIVE || early) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                    next = end + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    next = index;
                }
            }
            index = next;
            // The walk stops once next passes the last sample index.
            if (next > num - 1) {
                return;
            }
        }
    }

}
