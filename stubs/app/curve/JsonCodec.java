// Stand-in for the host engine's JSON serializer of one type: writes a value into a JSON object and reads it back.
package app.curve;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;

public interface JsonCodec<T> {

    /** Writes the value's fields into the object. */
    void serialize(JsonObject json, T value, JsonSerializationContext context);

    /** The value that the object's fields describe. */
    T deserialize(JsonObject json, JsonDeserializationContext context);
}
