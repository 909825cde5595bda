/*
 * Adapts untyped argument serialization to typed hooks and flattens a curve by walking
 * SampleTable.points in spans. The untyped overloads cast their argument to T and forward to typed
 * overloads that do nothing unless a subclass overrides them. flatten reads the shared static
 * tolerance, phase and mode of InterpolationSearch to pick each span's end and value, then passes
 * both to InterpolationSearch.wrap.
 */
package app.curve6;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;

import app.curve.fit.ArgumentSerializer;

import app.path.ArgumentTypeInfo;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.DataStream;
import app.curve18.CurveSampler;

import app.math.InterpolationSearch;

public abstract class AbstractArgumentSerializer<T extends ArgumentTypeInfo<?>>
        implements ArgumentSerializer {
    public void serializeToBuffer(T argument_type_info, DataStream buffer) {
    }

    public void serializeToJson(T argument_type_info, JsonObject json_object) {
    }

    @Override
    public void serializeToJson(ArgumentType argumentType, JsonObject json_object) {
        // The cast to T is erased, so only the ArgumentTypeInfo cast is checked here; a wrong T
        // fails later, where a subclass uses it.
        serializeToJson((T)(ArgumentTypeInfo)argumentType, json_object);
    }

    @Override
    public void serializeToBuffer(ArgumentType argumentType, DataStream buffer) {
        serializeToBuffer((T)(ArgumentTypeInfo)argumentType, buffer);
    }

    public void flatten(CurveSampler sampler, CurveFlattener flattener) {
        // A zero tolerance skips the span walk and hands the whole sampler to wrap in one call.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int index = 0;
        int count = CurveSampler.count();
        double first = SampleTable.points[0];
        Profiler.mark();
        do {
            double candidate = 0.0;
            int cursor;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Outside ACTIVE, the span grows from index past every following sample below the
                // first one, and candidate sits just under the first sample.
                candidate = first - InterpolationSearch.tolerance * 0.001;
                cursor = index;
                while (cursor < count - 1 && SampleTable.points[cursor + 1] < first) {
                    cursor++;
                }
                value = first;
                end = cursor;
            } else {
                // In ACTIVE a span covers floor(tolerance) samples: tolerance 3.0 at index 0 gives
                // end 2, so the next pass starts at 3.
                cursor = MathUtil.floor(InterpolationSearch.tolerance) + index - 1;
                value = SampleTable.points[index];
                end = cursor;
                if (cursor < count) {
                    candidate = SampleTable.points[cursor];
                }
            }
            // A span ending past the last sample is not wrapped.
            if (end >= count) {
                cursor = 0;
            } else {
                // CURRENT keeps value, START takes candidate, and any other mode takes their
                // midpoint.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (candidate + value);
                    } else {
                        value = candidate;
                    }
                }
                // The flag marks a PENDING pass whose start sample lies below the first, and it
                // picks both the wrap overload and the step size.
                if (InterpolationSearch.phase == Phase.PENDING && SampleTable.points[index] < first) {
                    cursor = 1;
                } else {
                    cursor = 0;
                }
                if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
                    InterpolationSearch.wrap(sampler, value, index, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }
            // Move past the processed span, or one sample on otherwise.
            int nextIndex;
            if (InterpolationSearch.phase == Phase.ACTIVE || cursor != 0) {
                nextIndex = end + 1;
            } else {
                nextIndex = index + 1;
            }
            index = nextIndex;
        } while (index <= count - 1);
    }
}
