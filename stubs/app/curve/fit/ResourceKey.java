// Stand-in for the host engine's resource metadata section reader: the key of a section and how its JSON is read.
package app.curve.fit;

import com.google.gson.JsonElement;

public interface ResourceKey<T> {

    /** The key the section stands under in the metadata. */
    String key();

    /** The section read from its JSON. */
    T read(JsonElement json);
}
