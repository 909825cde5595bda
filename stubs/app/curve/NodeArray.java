// Stand-in for the host engine's crafting grid container: a width by height grid of stacks that belongs to a menu.
package app.curve;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ai.patrol.ItemStack;
import app.render.PageIndex;
import app.render2.AbstractCurveFiller;

public class NodeArray implements PageIndex {

    private final int width;

    private final int height;

    private final List<ItemStack> stacks;

    private final Object menu;

    public NodeArray(Object menu, int width, int height) {
        this.menu = menu;
        this.width = width;
        this.height = height;
        this.stacks = new ArrayList<>(Collections.nCopies(width * height, ItemStack.EMPTY));
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int size() {
        return stacks.size();
    }

    public int count() {
        return stacks.size();
    }

    public ItemStack get(int index) {
        return index >= 0 && index < stacks.size() ? stacks.get(index) : ItemStack.EMPTY;
    }

    /** Puts the stack into the slot. */
    public void set(int index, ItemStack stack) {
        stacks.set(index, stack);
        changed();
    }

    /** The grid changed: its menu works out its result. */
    private void changed() {
        if (menu instanceof app.menu.AbstractMenu) {
            ((app.menu.AbstractMenu<?>) menu).fillSlots(this);
        }
    }

    public void clear() {
        Collections.fill(stacks, ItemStack.EMPTY);
    }

    @Override
    public int getPageCount() {
        return size();
    }

    /** True while some slot holds something. */
    @Override
    public boolean hasPages() {
        for (ItemStack stack : stacks) {
            if (!stack.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ItemStack getPage(int index) {
        return get(index);
    }

    /** Takes up to count items out of the slot. */
    @Override
    public ItemStack getPageRange(int index, int count) {
        ItemStack stack = get(index);
        if (stack.isEmpty() || count <= 0) {
            return ItemStack.EMPTY;
        }
        int taken = Math.min(count, stack.getCount());
        ItemStack part = stack.copy();
        part.setCount(taken);
        stack.shrink(taken);
        if (stack.isEmpty()) {
            stacks.set(index, ItemStack.EMPTY);
        }
        changed();
        return part;
    }

    @Override
    public ItemStack removePageAt(int index) {
        ItemStack stack = get(index);
        if (index >= 0 && index < stacks.size()) {
            stacks.set(index, ItemStack.EMPTY);
        }
        changed();
        return stack;
    }

    @Override
    public void setPage(int index, ItemStack stack) {
        set(index, stack);
    }

    @Override
    public void attachToLevel() {
    }

    @Override
    public boolean containsPlayer(AbstractCurveFiller player) {
        return true;
    }

    /** Counts each stack of the grid into the counter. */
    public void collectInto(app.pathing.Graph counter) {
        for (int i = 0; i < size(); i++) {
            counter.offer(get(i));
        }
    }
}
