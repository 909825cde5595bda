/*
 * Combines a Predicate over Target2 with conversion to a Gson JsonElement.
 */
package app.codec2;

import com.google.gson.JsonElement;

import java.util.function.Predicate;

import app.curve2.Target2;

public interface JsonFilter extends Predicate<Target2> {
    /**
     * Each implementation defines its own JSON shape.
     */
    JsonElement toJsonElement();
}
