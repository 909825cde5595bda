/*
 * Interface that resolves a CommandSource into a Vec3 or a MovementInput, and reports whether it
 * is ready, empty or closed.
 */
package app5;

import app.pathing.PackedVec3i;

import app.audio.resample2.MovementInput;

import app.curve18.Vec3;

import app.curve19.CommandSource;

public interface Selector {

    Vec3 toNode(CommandSource source);

    MovementInput toIndex(CommandSource source);

    /**
     * Default method that wraps the toNode result in a new PackedVec3i.
     */
    default PackedVec3i wrap(CommandSource source) {
        return new PackedVec3i(this.toNode(source));
    }

    boolean isReady();

    boolean isEmpty();

    boolean isClosed();

}
