package app.curve19;

import engine.core.runtime.Profiler;
import engine.core.runtime.state.Mode;
import engine.core.runtime.state.Phase;
import engine.core.runtime.math.MathUtil;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import org.apache.commons.lang3.ArrayUtils;

import app.audio.resample.Item;

import app.curve2.FunctionNode;

import app.geometry.JsonUtils;

import app.curve11.Effect;

import traces.Trace2;

import app.search2.AbstractTypeAdapter;

import app.curve18.CurveSampler;

import shapes.coords.SampleTable;

import app.math.InterpolationSearch;

import app.geom.CurveFlattener;

public abstract class ItemTypeAdapter<T extends FunctionNode> extends AbstractTypeAdapter {
    public void writeFields(JsonObject dst, T src, JsonSerializationContext ctx) {
        // Weight 1, quality 0 and no functions match the defaults parseItem reads back, so they
        // are omitted and still round-trip.
        if (src.inputCount != 1) {
            dst.addProperty("weight", src.inputCount);
        }
        if (src.outputCount != 0) {
            dst.addProperty("quality", src.outputCount);
        }
        if (!ArrayUtils.isEmpty(src.functions)) {
            dst.add("functions", ctx.serialize(src.functions));
        }
    }

    /**
     * Missing fields fall back to the same defaults writeFields omits.
     */
    public final T parseItem(JsonObject src, JsonDeserializationContext ctx, Effect[] modifiers) {
        return createItem(src, ctx,
                JsonUtils.getInt(src, "weight", 1),
                JsonUtils.getInt(src, "quality", 0),
                modifiers,
                JsonUtils.getArray(src, "functions", new Trace2[0], ctx, Trace2[].class));
    }

    public abstract T createItem(JsonObject src, JsonDeserializationContext ctx, int weight, int quality, Effect[] modifiers, Trace2[] functions);

    @Override
    public Item deserialize(JsonObject src, JsonDeserializationContext ctx, Effect[] modifiers) {
        return parseItem(src, ctx, modifiers);
    }

    @Override
    public void serialize(JsonObject dst, Item src, JsonSerializationContext ctx) {
        // The cast to T is unchecked, so src must be of this adapter's node type.
        writeFields(dst, (T) src, ctx);
    }

    @Override
    public void interpolate(InterpolationSearch search, SampleTable table) {
        // A zero tolerance skips flattening and only caches derivatives.
        if (CurveFlattener.tolerance == 0.0) {
            CurveFlattener.cacheDerivatives(this, search);
            return;
        }

        int start = 0;
        int count = InterpolationSearch.sampleCount();
        // The reference time is the first sample and stays fixed for the whole loop.
        double time = CurveSampler.points[0];
        Profiler.start();

        while (true) {
            double next = 0.0;
            double value;
            int end;
            if (CurveFlattener.phase != Phase.INDEXED) {
                // Tolerance is scaled by 1/1000 here: tolerance 5 puts next 0.005 before time.
                next = time - CurveFlattener.tolerance * 0.001;
                // Advance to the last point that still lies before the current time.
                int index = start;
                while (index < count - 1 && CurveSampler.points[index + 1] < time) {
                    index++;
                }
                value = time;
                end = index;
            } else {
                // Here tolerance is a window length in samples: tolerance 4 from start 0 gives end
                // 3, covering points 0 to 3.
                end = MathUtil.floor(CurveFlattener.tolerance) + start - 1;
                value = CurveSampler.points[start];
                if (end < count) {
                    next = CurveSampler.points[end];
                }
            }

            boolean ahead = false;
            // A window ending past the last sample produces no output.
            if (end < count) {
                // Midpoint of both values unless the mode picks one of them.
                if (CurveFlattener.mode != Mode.PREVIOUS) {
                    if (CurveFlattener.mode != Mode.NEXT) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                ahead = CurveFlattener.phase == Phase.TIMED && CurveSampler.points[start] < time;
                if (CurveFlattener.phase == Phase.INDEXED || ahead) {
                    CurveFlattener.update(search, value, start, end);
                } else {
                    CurveFlattener.emit(InterpolationSearch.current(), value, 0.0);
                }
            }

            // Only an updated window moves start past its end.
            if (CurveFlattener.phase == Phase.INDEXED || ahead) {
                start = end + 1;
            }
            // Stop once start has passed the last sample.
            if (start > count - 1) {
                return;
            }
        }
    }
}
