package app.math;

import java.util.function.Supplier;

import com.google.gson.JsonElement;

import app.curve2.Context;

/**
 * A stage of a tree of stages: it gives its JSON form, and a visit reaches the stages below it.
 */
public interface Stage extends Supplier<JsonElement> {

    void visit(Context<?, ?> graph);
}
