package app.math;

import com.google.gson.JsonObject;

import app.curve18.CurveSampler;
import app.geom.CurveFlattener;

/**
 * A table of ids, one entry per index: the number the JSON gives under the index, else the number
 * the defaults give, else -1 for none.
 */
public class Renderer2 {

    protected final short[] buffer;

    public Renderer2(int size, JsonObject json, JsonObject defaults) {
        buffer = new short[size];
        for (int i = 0; i < size; i++) {
            String key = Integer.toString(i);
            buffer[i] = json.has(key) ? json.get(key).getAsShort()
                : defaults.has(key) ? defaults.get(key).getAsShort() : -1;
        }
    }

    /** Without a walk of its own the table hands the whole sample table over at once. */
    public void drawPath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
