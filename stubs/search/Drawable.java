// Stand-in for the host engine's sided container: a container whose slots each face of its block reaches, and what goes in or out through a face.
package search;

import ai.patrol.ItemStack;
import app2.Direction;

public interface Drawable {

    /** The slots reached from the face; a part that holds none (the band scaling of app.geometry2) is reached from no face. */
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
}
