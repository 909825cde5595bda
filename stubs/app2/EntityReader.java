// Stand-in for the host engine's entity predicate as criteria read it: conditions on the entity that a loot context is about.
package app2;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ai.patrol.GraphCache;
import app.LoadContext;

public class EntityReader {

    /** The predicate without conditions, which every entity meets. */
    public static final EntityReader ANY = new EntityReader(new JsonObject());

    private final JsonObject conditions;

    public EntityReader(JsonObject conditions) {
        this.conditions = conditions;
    }

    /** The predicate under the member name of the JSON object; ANY where the member is missing or null. */
    public static EntityReader readObject(JsonObject json, String name, LoadContext context) {
        JsonElement element = json.get(name);
        return element == null || element.isJsonNull() ? ANY : new EntityReader(element.getAsJsonObject());
    }

    /**
     * Whether the context meets every condition: each condition names a parameter of the context and
     * the value (as text) it must have.
     */
    public boolean intersects(GraphCache context) {
        for (Map.Entry<String, JsonElement> condition : conditions.entrySet()) {
            Object value = context.getAttribute(condition.getKey());
            if (value == null || !condition.getValue().getAsString().equals(String.valueOf(value))) {
                return false;
            }
        }
        return true;
    }
}
