// Stand-in for the host engine's helpers over the list of stacks of a container.
package app.geometry;

import java.util.List;

import ai.patrol.ItemStack;

public final class GridUtil {

    private GridUtil() {
    }

    /**
     * Takes up to count items off the stack in the slot.
     *
     * @return what was taken; EMPTY for a slot out of range, an empty stack or a count below 1
     */
    public static ItemStack findInRange(List<ItemStack> stacks, int slot, int count) {
        if (slot < 0 || slot >= stacks.size() || stacks.get(slot).isEmpty() || count <= 0) {
            return ItemStack.EMPTY;
        }
        return stacks.get(slot).split(count);
    }

    /** @return the whole stack of the slot, which is left empty; EMPTY for a slot out of range */
    public static ItemStack takeAt(List<ItemStack> stacks, int slot) {
        if (slot < 0 || slot >= stacks.size()) {
            return ItemStack.EMPTY;
        }
        return stacks.set(slot, ItemStack.EMPTY);
    }
}
