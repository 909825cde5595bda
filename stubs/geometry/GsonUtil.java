// Stand-in for the host engine's JSON helpers: parsing a document and reading one member.
package geometry;

import java.io.Reader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class GsonUtil {

    private GsonUtil() {
    }

    /** The JSON object the reader holds. */
    public static JsonObject parse(Reader reader) {
        return JsonParser.parseReader(reader).getAsJsonObject();
    }

    /** The member of the object under the key, or null. */
    public static JsonElement getElement(JsonObject json, String key) {
        return json.get(key);
    }
}
