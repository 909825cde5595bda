// Stand-in for the host engine's sided container: a container whose slots each face of its block reaches, and what goes in or out through a face.
package search;

import ai.patrol.ItemStack;
import app2.Direction;

public interface Drawable {

    /** The slots reached from the face. */
    int[] allocateIndices(Direction face);

    /** Whether the stack may go into the slot from the face. */
    boolean shouldProcess(int index, ItemStack stack, Direction face);

    /** Whether the stack may be taken out of the slot from the face. */
    boolean isReachable(int index, ItemStack stack, Direction face);
}
