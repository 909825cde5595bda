// Stand-in for the host engine's item supplier: an entity that is drawn as the item it carries.
package curve;

import ai.patrol.ItemStack;

public interface ItemContainer {

    /** The item to draw the entity as. */
    ItemStack takeStack();
}
