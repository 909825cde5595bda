// Stand-in for the host engine's criterion trigger: keeps the listeners of each player and reads its instances from JSON.
package app.curve20;

import com.google.gson.JsonObject;

import app.LoadContext;

public interface EntityRegistry<T extends ParsedEntity> {

    /** Adds the listener for the player. */
    void writeEntries(EntityKey key, EntityListener<T> listener);

    /** Removes the listener of the player. */
    void readEntries(EntityKey key, EntityListener<T> listener);

    /** Removes every listener of the player. */
    void flush(EntityKey key);

    /** An instance of the trigger, read from its JSON conditions. */
    ParsedEntity parseEntity(JsonObject json, LoadContext context);
}
