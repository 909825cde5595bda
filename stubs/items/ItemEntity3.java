// Stand-in for the host engine's remembered item entry of a creature: the creature it belongs to and the slot index it stands for.
package items;

import sampling.curve.Cursor;

public class ItemEntity3 {

    private final Cursor owner;

    private final int index;

    public ItemEntity3(Cursor owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    /** Whether this is the owner's entry for the index. */
    public boolean matches(Cursor owner, int index) {
        return this.owner == owner && this.index == index;
    }
}
