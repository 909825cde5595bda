package app.curve19;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import org.apache.commons.lang3.ArrayUtils;

import app.audio.resample.Item;

import app.curve2.FunctionNode;

import aac.spectrum.JsonUtils;

import app.curve11.Effect;

import app.ai.goal.ValueCombiner;

import app.search2.AbstractTypeAdapter;

import app.curve18.CurveSampler;

import app4.SampleTable;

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
                JsonUtils.getArray(src, "functions", new ValueCombiner[0], ctx, ValueCombiner[].class));
    }

    public abstract T createItem(JsonObject src, JsonDeserializationContext ctx, int weight, int quality, Effect[] modifiers, ValueCombiner[] functions);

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
    public void interpolate(CurveSampler search, CurveFlattener table) {
        // A zero tolerance skips flattening and only caches derivatives.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, search);
            return;
        }

        int start = 0;
        int count = CurveSampler.count();
        // The reference time is the first sample and stays fixed for the whole loop.
        double time = SampleTable.points[0];
        Profiler.mark();

        while (true) {
            double next = 0.0;
            double value;
            int end;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // Tolerance is scaled by 1/1000 here: tolerance 5 puts next 0.005 before time.
                next = time - InterpolationSearch.tolerance * 0.001;
                // Advance to the last point that still lies before the current time.
                int index = start;
                while (index < count - 1 && SampleTable.points[index + 1] < time) {
                    index++;
                }
                value = time;
                end = index;
            } else {
                // Here tolerance is a window length in samples: tolerance 4 from start 0 gives end
                // 3, covering points 0 to 3.
                end = MathUtil.floor(InterpolationSearch.tolerance) + start - 1;
                value = SampleTable.points[start];
                if (end < count) {
                    next = SampleTable.points[end];
                }
            }

            boolean ahead = false;
            // A window ending past the last sample produces no output.
            if (end < count) {
                // Midpoint of both values unless the mode picks one of them.
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        value = 0.5 * (next + value);
                    } else {
                        value = next;
                    }
                }
                ahead = InterpolationSearch.phase == Phase.PENDING && SampleTable.points[start] < time;
                if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                    InterpolationSearch.wrap(search, value, start, end);
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                }
            }

            // An updated window moves start past its end; otherwise start moves one sample on.
            if (InterpolationSearch.phase == Phase.ACTIVE || ahead) {
                start = end + 1;
            } else {
                start++;
            }
            // Stop once start has passed the last sample.
            if (start > count - 1) {
                return;
            }
        }
    }
}
