// Stand-in for the host engine's container menu: a typed menu with a sync id and slots.
package app.pathing;

import ai.patrol.ItemStack;
import app.curve3.BlockEntityBase;
import app.render.PageIndex;
import app.curve18.CurveSampler;
import app.curve3.SegmentIndex;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.render.CellCollection;
import app.render2.AbstractCurveFiller;
import app.sampling.Slot;

import java.util.ArrayList;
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

    /**
     * The container's slots, in the order added. Callers read them as the container slots that
     * they are, so a plain slot added is kept as a container slot of the same place.
     */
    public final List<SegmentIndex> slots = new ArrayList<>();

    /** The slots, under the name some subclasses use. */
    public final List<SegmentIndex> slotList = slots;

    private ItemStack carried = ItemStack.EMPTY;

    public Container(Object type, int syncId) {
        this.type = type;
        this.syncId = syncId;
    }

    public Object getType() {
        return type;
    }

    public Slot addSlot(Slot slot) {
        SegmentIndex added = slot instanceof SegmentIndex ? (SegmentIndex) slot
                : new SegmentIndex(slot.getInventory(), slot.getIndex(), slot.x, slot.y);
        if (added != slot) {
            added.setItem(slot.getItem());
        }
        added.cursor = slots.size();
        slots.add(added);
        return added;
    }

    public Slot addSlotToContainer(SegmentIndex slot) {
        return addSlot(slot);
    }

    public SegmentIndex getSlot(int index) {
        return slots.get(index);
    }

    /** The listeners told of the menu's slots: the screens that show it while open. */
    public final List<event.listener.ContainerListener> listeners = new ArrayList<>();

    /** Adds the listener and tells it the stacks of all the slots. */
    public void addListener(event.listener.ContainerListener listener) {
        listeners.add(listener);
        app.curve17.ItemList<ItemStack> stacks = app.curve17.ItemList.filled(slots.size(), ItemStack.EMPTY);
        for (int i = 0; i < slots.size(); i++) {
            stacks.set(i, slots.get(i).getItem());
        }
        listener.initSlots(this, stacks);
    }

    public void removeListener(event.listener.ContainerListener listener) {
        listeners.remove(listener);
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

    /**
     * Sets the stack to what one slot of a drag over the slots ends with: what it held, and on top
     * an even share of the stack (mode 0), one (mode 1) or a full stack (mode 2).
     */
    public static void distributeDrag(java.util.Set<? extends Slot> slots, int mode, ItemStack stack, int held) {
        if (mode == 0) {
            stack.setCount(stack.getCount() / slots.size());
        } else if (mode == 1) {
            stack.setCount(1);
        } else if (mode == 2) {
            stack.setCount(stack.getMaxStackSize());
        }
        stack.grow(held);
    }

    /** The button of a drag's click: its step (0 start, 1 a slot, 2 end) and its mode together. */
    public static int encode(int step, int mode) {
        return step & 3 | (mode & 3) << 2;
    }

    /** Whether a drag may spread stacks into the slot: the plain menu lets it into every slot. */
    public boolean isValidSlot(Slot slot) {
        return true;
    }

    /** Whether a double click may gather stacks of the kind into the slot: the plain menu lets it into every slot. */
    public boolean mayPlace(ItemStack stack, Slot slot) {
        return true;
    }

    /** Checks that the inventory has at least the slots the menu shows. */
    public static void setup(PageIndex inventory, int size) {
        if (inventory.getPageCount() < size) {
            throw new IllegalArgumentException("Container size " + inventory.getPageCount() + " is smaller than expected " + size);
        }
    }

    public static void addSlotRow(CellCollection inventory, int size) {
        if (inventory.size() < size) {
            throw new IllegalArgumentException("Container size " + inventory.size() + " is smaller than expected " + size);
        }
    }

    /** Whether the player may still use the menu, as the host asks it: on to canInteractWith, the name menus override it under too. */
    public boolean stillValid(AbstractCurveFiller player) {
        return canInteractWith(player);
    }

    /** The last form: while the player is alive. */
    public boolean canInteractWith(AbstractCurveFiller player) {
        return player != null && player.isAlive();
    }

    /**
     * Moves the stack in the slot somewhere else in the menu, as a shift-click does, and gives back
     * what was moved. A menu without its own rules moves nothing.
     */
    public ItemStack transferStackInSlot(AbstractCurveFiller player, int index) {
        return ItemStack.EMPTY;
    }

    /** The menu closes: the stack the player carried is let go. */
    public void onContainerClosed(AbstractCurveFiller player) {
        setCarried(ItemStack.EMPTY);
    }

    /**
     * Moves the stack into the slots from start up to end (backwards when reverse): first onto
     * stacks of the same item with room to spare, then into empty slots. True when any of it moved.
     */
    public boolean mergeItemStack(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        int step = reverse ? -1 : 1;
        for (int i = reverse ? end - 1 : start; !stack.isEmpty() && i >= start && i < end; i += step) {
            SegmentIndex slot = slots.get(i);
            ItemStack held = slot.getItem();
            if (!held.isEmpty() && held.getItem() == stack.getItem()) {
                int room = Math.min(held.getMaxStackSize(), stack.getMaxStackSize()) - held.getCount();
                if (room > 0) {
                    int taken = Math.min(room, stack.getCount());
                    held.grow(taken);
                    stack.shrink(taken);
                    moved = true;
                }
            }
        }
        for (int i = reverse ? end - 1 : start; !stack.isEmpty() && i >= start && i < end; i += step) {
            SegmentIndex slot = slots.get(i);
            if (!slot.hasItem()) {
                slot.setItem(stack.split(stack.getMaxStackSize()));
                moved = true;
            }
        }
        return moved;
    }

    public boolean tryMerge(ItemStack stack, int start, int end, boolean reverse) {
        return mergeItemStack(stack, start, end, reverse);
    }

    /** Walk hooks that subclasses override; the plain menu hands the whole table over. */
    public void calculateTrajectory(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void balanceStacks(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
