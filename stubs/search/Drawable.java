// Stand-in for the host engine's sided container: a container whose slots each face of its block reaches, and what goes in or out through a face; its implementers answer under one of two sets of names, and a part that holds no slots (the band scaling of app.geometry2) under none.
package search;

import ai.patrol.ItemStack;
import app2.Direction;

public interface Drawable {

    /** The slots reached from the face. */
    default int[] allocateIndices(Direction face) {
        return new int[0];
    }

    /** Whether the stack may go into the slot from the face. */
    default boolean shouldProcess(int index, ItemStack stack, Direction face) {
        return false;
    }

    /** Whether the stack may be taken out of the slot from the face. */
    default boolean isReachable(int index, ItemStack stack, Direction face) {
        return false;
    }

    /** The slots that the side reaches, under the input container's name. */
    default int[] createBuffer(Direction side) {
        return allocateIndices(side);
    }

    /** Whether the stack may go into the slot from the side, under the input container's name. */
    default boolean needsUpdate(int slot, ItemStack stack, Direction side) {
        return shouldProcess(slot, stack, side);
    }

    /** Whether the stack may be taken out of the slot from the side, under the input container's name. */
    default boolean isEnabled(int slot, ItemStack stack, Direction side) {
        return isReachable(slot, stack, side);
    }
}
