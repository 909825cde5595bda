// Stand-in for the host engine's campfire-like block entity: the stacks that lie in its slots on a
// campfire-like block (app.codec2.PlantBlock), which its renderer (app.curve7.PartRenderer) draws.
package entity;

import ai.patrol.ItemStack;
import app.curve17.ItemList;
import app.curve3.BlockEntityBase;
import block.BlockEntityType;

public class RenderTarget extends BlockEntityBase {

    private final ItemList<ItemStack> items;

    /** A block entity of the given type with the given number of slots, all empty. */
    public RenderTarget(BlockEntityType<?> type, int slots) {
        super(type);
        this.items = ItemList.filled(slots, ItemStack.EMPTY);
    }

    /** The stacks in the slots, in slot order. */
    public ItemList<ItemStack> getItems() {
        return items;
    }
}
