package ai.memory.goal;

import core.lib.common.Batch;
import core.lib.common.math.MathUtil;
import core.lib.common.modes.BlendMode;
import core.lib.common.modes.StepMode;

import com.google.common.collect.ImmutableMap;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;
import ai.patrol.Generator;

import shapes.SampleTable;

import app5.Curves.CurveFlattener;

import app7.Segments.CurveSampler;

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
        if (InterpolationSearch.spacing == 0.0) {
            // without a spacing the whole sampler is handed over at once
            InterpolationSearch.prepare(this, sampler);
            return;
        }
        int index = 0;
        final int num = CurveSampler.count();
        final double first = SampleTable.points[0];
        Batch.begin();
        while (true) {
            double previous = 0.0;
            int found;
            double value;
            int end;
            if (InterpolationSearch.stepMode != StepMode.FIXED) {
                // Previous is set a thousandth of a spacing below the first sample, so first 10
                // and spacing 2 give 9.998.
                previous = first - InterpolationSearch.spacing * 0.001;
                found = index;
                // advance while the next sample still lies below the first one
                while (found < num - 1 && SampleTable.points[found + 1] < first) {
                    found++;
                }
                value = first;
                end = found;
            } else {
                // fixed stepping: the span covers a whole number of samples
                found = MathUtil.floor(InterpolationSearch.spacing) + index - 1;
                value = SampleTable.points[index];
                end = found;
                if (found < num) {
                    previous = SampleTable.points[found];
                }
            }
            int next;
            if (end >= num) {
                // In fixed mode an overrun moves next past end, so the check below ends the loop.
                next = InterpolationSearch.stepMode == StepMode.FIXED ? end + 1 : index;
            } else {
                if (InterpolationSearch.blendMode != BlendMode.NONE) {
                    if (InterpolationSearch.blendMode != BlendMode.PREVIOUS) {
                        // Any blend mode besides NONE and PREVIOUS averages the two, so 9.998 and
                        // 10 give 9.999.
                        value = 0.5 * (previous + value);
                    } else {
                        value = previous;
                    }
                }
                // A span is emitted outside fixed mode only in ADAPTIVE, and only while the sample
                // at index lies below the first one.
                final boolean early = InterpolationSearch.stepMode == StepMode.ADAPTIVE
                        && SampleTable.points[index] < first;
                if (InterpolationSearch.stepMode == StepMode.FIXED || early) {
                    InterpolationSearch.emitSpan(sampler, value, index, end);
                    next = end + 1;
                } else {
                    InterpolationSearch.emitPoint(CurveSampler.output(), value, 0.0);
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
