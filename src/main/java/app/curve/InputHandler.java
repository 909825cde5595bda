/*
 * Reports a packed size and bounds vector, and tests which entities it accepts.
 */
package app.curve;

import app.audio.resample.Entity3;

import app.pathing.PackedVec3i;

import app.curve18.Vec3;

public interface InputHandler {
    PackedVec3i getSize();

    boolean canHandle(Entity3 entity);

    Vec3 getBounds();

}
