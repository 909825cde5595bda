package app.curve;

import java.util.Arrays;
import java.util.Collections;

import ai.patrol.ItemStack;
import app.curve3.BlockEntityBase;
import app.render.PageIndex;
import app.render2.AbstractCurveFiller;
import block.BlockEntityType;

/**
 * The block entity of the stand: a named container of one slot for each of the stand's three
 * slot flags, and the page it is open at with the number of pages, which a menu reads and writes
 * through {@code aac.spectrum.PathSimplifier}.
 */
public class PathAccessor extends BlockEntityBase implements PageIndex {

    public static final BlockEntityType<PathAccessor> TYPE = new BlockEntityType<>(PathAccessor::new, Collections.emptySet());

    private final ItemStack[] slots = new ItemStack[3];

    private String name;

    private int index;

    private int length;

    public PathAccessor() {
        super(TYPE);
        Arrays.fill(slots, ItemStack.EMPTY);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int getPageCount() {
        return slots.length;
    }

    @Override
    public boolean hasPages() {
        for (ItemStack stack : slots) {
            if (!stack.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ItemStack getPage(int slot) {
        return slot >= 0 && slot < slots.length ? slots[slot] : ItemStack.EMPTY;
    }

    /** Takes up to count items from the slot. */
    @Override
    public ItemStack getPageRange(int slot, int count) {
        return slot >= 0 && slot < slots.length && count > 0 ? slots[slot].split(count) : ItemStack.EMPTY;
    }

    @Override
    public ItemStack removePageAt(int slot) {
        ItemStack stack = getPage(slot);
        setPage(slot, ItemStack.EMPTY);
        return stack;
    }

    @Override
    public void setPage(int slot, ItemStack stack) {
        if (slot >= 0 && slot < slots.length) {
            slots[slot] = stack;
        }
    }

    @Override
    public boolean containsPlayer(AbstractCurveFiller player) {
        return player != null && player.isAlive();
    }

    public static int indexOf(PathAccessor accessor) {
        return accessor.index;
    }

    public static int lengthOf(PathAccessor accessor) {
        return accessor.length;
    }

    public static void setIndex(PathAccessor accessor, int index) {
        accessor.index = index;
    }

    public static void setLength(PathAccessor accessor, int length) {
        accessor.length = length;
    }
}
