// Stand-in for the host engine's inventory: a fixed number of item slots, who listens to its changes, and who has it open.
package app.render;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ai.patrol.ItemStack;
import app.render2.AbstractCurveFiller;

public class CellCollection {

    private final ItemStack[] slots;
    private final List<Object> listeners = new ArrayList<>();
    private final List<AbstractCurveFiller> viewers = new ArrayList<>();

    /** An inventory of one slot. */
    public CellCollection() {
        this(1);
    }

    public CellCollection(int size) {
        this.slots = new ItemStack[size];
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    public int size() {
        return slots.length;
    }

    public ItemStack getSlot(int index) {
        return slots[index];
    }

    public ItemStack get(int index) {
        return getSlot(index);
    }

    /** How many of the item the inventory holds. */
    public int getValue(Object item) {
        int count = 0;
        for (ItemStack stack : slots) {
            if (!stack.isEmpty() && stack.getItem() == item) {
                count += stack.getCount();
            }
        }
        return count;
    }

    /** Whether the inventory holds any of the items. */
    public boolean containsAnyName(java.util.Set<?> items) {
        for (ItemStack stack : slots) {
            if (!stack.isEmpty() && items.contains(stack.getItem())) {
                return true;
            }
        }
        return false;
    }

    public void setStack(int index, ItemStack stack) {
        slots[index] = stack;
    }

    public void set(int index, ItemStack stack) {
        setStack(index, stack);
    }

    public void addListener(Object listener) {
        listeners.add(listener);
    }

    public List<Object> getListeners() {
        return listeners;
    }

    public void openInventory(AbstractCurveFiller player) {
        viewers.add(player);
    }

    public void closeInventory(AbstractCurveFiller player) {
        viewers.remove(player);
    }

    /** Whether the player may use it: whoever has it open. */
    public boolean isUsableByPlayer(AbstractCurveFiller player) {
        return viewers.contains(player);
    }
}
