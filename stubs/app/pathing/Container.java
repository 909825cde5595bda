// Stand-in for the host engine's container menu: a typed menu with a sync id and slots.
package app.pathing;

import ai.patrol.ItemStack;
import app.curve3.BlockEntityBase;
import app.render.PageIndex;
import app.sampling.Slot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Container {

    /** A kind of menu, known by its name. */
    public static class Type {

        private final String name;

        public Type(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static final Type TYPE = new Type("type");

    public static final Type GENERIC = new Type("generic");

    private final Object type;

    public final int syncId;

    public final List<Slot> slots = new ArrayList<>();

    private ItemStack carried = ItemStack.EMPTY;

    public Container(Object type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    public Object getType() {
        return type;
    }

    public Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public List<Slot> getSlots() {
        return Collections.unmodifiableList(slots);
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    /** Whether the stack can go into the slot: the slot is empty or holds the same item with room to spare. */
    public static boolean canMove(Slot slot, ItemStack stack, boolean ignoreCount) {
        if (slot == null || !slot.hasItem()) {
            return true;
        }
        return slot.matches(stack)
                && slot.getItem().getCount() + (ignoreCount ? 0 : stack.getCount()) <= stack.getMaxStackSize();
    }

    /**
     * The comparator signal of an inventory: 0 when it is empty, otherwise 1 plus 14 times how full
     * it is on average, each stack counted against its own maximum.
     */
    public static int getPower(PageIndex inventory) {
        if (inventory == null) {
            return 0;
        }
        int filled = 0;
        float fraction = 0.0F;
        for (int i = 0; i < inventory.getPageCount(); i++) {
            ItemStack stack = inventory.getPage(i);
            if (!stack.isEmpty()) {
                fraction += stack.getCount() / (float) Math.max(1, stack.getMaxStackSize());
                filled++;
            }
        }
        if (inventory.getPageCount() == 0) {
            return 0;
        }
        fraction /= inventory.getPageCount();
        return (int) Math.floor(fraction * 14.0F) + (filled > 0 ? 1 : 0);
    }

    /** The comparator signal of a block entity that holds an inventory; 0 for any other. */
    public static int signalOf(BlockEntityBase blockEntity) {
        return blockEntity instanceof PageIndex ? getPower((PageIndex) blockEntity) : 0;
    }

    public static boolean canDragTo(Slot slot, ItemStack stack, boolean ignoreCount) {
        return canMove(slot, stack, ignoreCount);
    }
}
