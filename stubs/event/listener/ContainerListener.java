// Stand-in for the host engine's listener of a container menu: told of every slot's stack when it starts to listen, then of each slot and data value that changes.
package event.listener;

import ai.patrol.ItemStack;
import app.curve17.ItemList;
import app.pathing.Container;

public interface ContainerListener {

    /** The stacks of all the menu's slots, when the listener is added. */
    void initSlots(Container container, ItemList<ItemStack> stacks);

    /** A data value of the menu changed. */
    void onSlotDrag(Container container, int id, int value);

    /** The stack in a slot of the menu changed. */
    void setSlotItem(Container container, int slotId, ItemStack stack);
}
