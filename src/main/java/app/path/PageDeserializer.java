/*
 * Declares one callback that turns a Gson JSON object and its context into a RangedJsonSerializer.
 */
package app.path;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;

import app.curve16.RangedJsonSerializer;

public interface PageDeserializer {
    RangedJsonSerializer deserialize(JsonObject state, JsonDeserializationContext context);
}
