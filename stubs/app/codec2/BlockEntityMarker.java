// Stand-in for the host engine's block entity with a lid, such as a chest: how far its lid is open.
package app.codec2;

public interface BlockEntityMarker {

    /** How far the lid is open, from 0 (shut) to 1, at the given point between the last tick and this one. */
    float getProgress(float partialTicks);
}
