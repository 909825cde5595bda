/*
 * Tests, verifies and processes a location paired with a state of type T.
 */
package app.curve20;

import app.pathing.PackedVec3i;

import app.render.Callback4;

public interface Handler<T> {
    boolean test(PackedVec3i location, T state);

    default void handle(PackedVec3i location, T state, int updates) {
        // The three-argument form fills in Callback4.NONE as the callback.
        this.handle(location, state, updates, Callback4.NONE);
    }

    void handle(PackedVec3i location, T state, int updates, Callback4 callback);

    boolean verify(PackedVec3i location, T state);
}
