// Stand-in for the host engine's sided container: a container that says which of its slots each side reaches and what may go in or out there.
package search;

import ai.patrol.ItemStack;
import app2.Direction;

public interface Drawable {

    /** The slots that the side reaches. */
    int[] createBuffer(Direction side);

    /** Whether the stack may go into the slot from the side. */
    boolean needsUpdate(int slot, ItemStack stack, Direction side);

    /** Whether the stack may be taken out of the slot from the side. */
    boolean isEnabled(int slot, ItemStack stack, Direction side);
}
