package app.search2;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

import app.audio.resample.Item;
import app.curve11.Effect;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;

/** Reads and writes one kind of loot entry as JSON: the entry's own fields, beside the conditions read for it. */
public abstract class AbstractTypeAdapter {

    /** Writes the entry's own fields into the object. */
    public abstract void serialize(JsonObject dst, Item src, JsonSerializationContext ctx);

    /** The entry that the object describes, with the conditions read for it. */
    public abstract Item deserialize(JsonObject src, JsonDeserializationContext ctx, Effect[] conditions);

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void interpolate(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
