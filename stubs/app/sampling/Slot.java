// Stand-in for the host engine's menu slot: one place of an inventory, at a position on the screen, holding a stack.
package app.sampling;

import ai.patrol.ItemStack;

public class Slot {

    private final Object inventory;

    private final int index;

    public final int x;

    public final int y;

    private ItemStack current = ItemStack.EMPTY;

    public Slot(Object inventory, int index, int x, int y) {
        this.inventory = inventory;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public Object getInventory() {
        return inventory;
    }

    public int getIndex() {
        return index;
    }

    public ItemStack getItem() {
        return current;
    }

    public ItemStack getCurrent() {
        return current;
    }

    public void setItem(ItemStack stack) {
        this.current = stack;
    }

    public void setCurrent(ItemStack stack) {
        setItem(stack);
    }

    public void putStack(ItemStack stack) {
        setItem(stack);
    }

    public boolean hasItem() {
        return !current.isEmpty();
    }

    public boolean hasCurrent() {
        return hasItem();
    }

    public boolean isEmpty() {
        return current.isEmpty();
    }

    /** Whether the slot holds a stack of the same item as the given one. */
    public boolean matches(ItemStack stack) {
        return !current.isEmpty() && current.getItem() == stack.getItem();
    }

    /** Whether the slot is shown and takes clicks: a plain slot always is. */
    public boolean isActive() {
        return true;
    }

    /** Whether the stack may be put into the slot: a plain slot takes any stack. */
    public boolean mayPlace(ItemStack stack) {
        return true;
    }

    public boolean contains(ItemStack stack) {
        return matches(stack);
    }

    /** Takes up to the given count out of the slot. */
    public ItemStack remove(int count) {
        if (current.isEmpty()) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = current.copy();
        int n = Math.min(count, current.getCount());
        taken.setCount(n);
        current.shrink(n);
        if (current.isEmpty()) {
            current = ItemStack.EMPTY;
        }
        return taken;
    }
}
