/*
 * Groups child stages under one tag. Visiting and JSON output both pass through the children in
 * list order. render walks the shared sample table and hands each run of samples to
 * InterpolationSearch, shaped by its static tolerance, phase and mode.
 */
package app.curve8;

import lib.base.core.Profiler;
import lib.base.core.state.Mode;
import lib.base.core.state.Phase;
import lib.base.core.math.MathUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Supplier;

import app.curve2.Context;

import app.curve12.CurveSampler2;

import app.curve8.Tag;

import app4.SampleTable;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.math.InterpolationSearch;
import app.math.Stage;

public class JsonTreeNode implements Stage {

    private final Tag key;
    private final List<Stage> children;

    private JsonTreeNode(Tag key, List<Stage> children) {
        this.key = key;
        this.children = children;
    }

    @Override
    public void visit(Context<?, ?> graph) {
        children.forEach(c -> c.visit(graph));
    }

    @Override
    public JsonElement get() {
        JsonArray arr = new JsonArray();
        // Each child's JSON is added to the array in list order, so the result has the form {name:
        // [first, second, ...]}.
        children.stream().map(Supplier::get).forEach(arr::add);
        JsonObject root = new JsonObject();
        root.add(Tag.name(key), arr);
        return root;
    }

    public JsonTreeNode(Tag key, List children, CurveSampler2 profiler) {
        this(key, children);
    }

    public void render(CurveSampler sampler, CurveFlattener output) {
        // Without a tolerance the whole node is handed to the search at once.
        if (InterpolationSearch.tolerance == 0.0) {
            InterpolationSearch.wrap(this, sampler);
            return;
        }
        int i = 0;
        int length = CurveSampler.count();
        // The target stays at the first sample for the whole loop.
        double target = SampleTable.points[0];
        Profiler.mark();
        while (true) {
            double upper = 0.0;
            int end;
            double value;
            if (InterpolationSearch.phase != Phase.ACTIVE) {
                // upper sits a thousandth of the tolerance below the target: for example,
                // tolerance 2 and target 5 give 4.998.
                upper = target - InterpolationSearch.tolerance * 0.001;
                // Skip the samples that still lie before the target.
                end = i;
                while (end < length - 1 && SampleTable.points[end + 1] < target) {
                    end++;
                }
                value = target;
            } else {
                // Fixed stride: the tolerance gives the number of samples per step.
                end = MathUtil.floor(InterpolationSearch.tolerance) + i - 1;
                value = SampleTable.points[i];
                if (end < length) {
                    upper = SampleTable.points[end];
                }
            }
            int next;
            if (end >= length) {
                // An active stride that runs past the table jumps beyond it, so the check at the
                // bottom ends the loop.
                next = InterpolationSearch.phase == Phase.ACTIVE ? end + 1 : i;
            } else {
                if (InterpolationSearch.mode != Mode.CURRENT) {
                    if (InterpolationSearch.mode != Mode.START) {
                        // Any other mode takes the midpoint: upper 2.0 and value 4.0 give 3.0.
                        value = 0.5 * (upper + value);
                    } else {
                        value = upper;
                    }
                }
                boolean behind = InterpolationSearch.phase == Phase.PENDING
                        && SampleTable.points[i] < target;
                if (InterpolationSearch.phase == Phase.ACTIVE || behind) {
                    // The whole run from i to end goes to the search in one call, so the index
                    // then skips past it.
                    InterpolationSearch.wrap(sampler, value, i, end);
                    next = end + 1;
                } else {
                    InterpolationSearch.wrap(CurveSampler.current(), value, 0.0);
                    // The index moves one sample on here.
                    next = i + 1;
                }
            }
            i = next;
            // The loop stops once the index passes the last sample, at length - 1.
            if (next > length - 1) {
                return;
            }
        }
    }
}
