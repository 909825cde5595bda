// Stand-in for the host engine's container slot: one slot of a container, at a place on the screen, that holds a stack.
package app.curve3;

import ai.patrol.ItemStack;
import app.curve17.ComponentFont;
import app.curve17.Player;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.render.PageIndex;
import app.render2.AbstractCurveFiller;
import app.sampling.Slot;

public class SegmentIndex extends Slot {

    /** The container the slot belongs to. */
    public final Object level;

    /** The slot's number in the menu that holds it (its place there), set when the menu adds it. */
    public int cursor;

    /** Where the slot is drawn. */
    public final int start;
    public final int end;

    private int changes;

    /** A slot of a container; a PageIndex container or the player's inventory keeps the stacks, any other the slot keeps. */
    public SegmentIndex(Object container, int index, int x, int y) {
        super(container, index, x, y);
        this.level = container;
        this.start = x;
        this.end = y;
    }

    @Override
    public ItemStack getItem() {
        if (level instanceof PageIndex) {
            return ((PageIndex) level).getPage(getIndex());
        }
        if (level instanceof ComponentFont) {
            return ((ComponentFont) level).items.get(getIndex());
        }
        return super.getItem();
    }

    @Override
    public ItemStack getCurrent() {
        return getItem();
    }

    @Override
    public void setItem(ItemStack stack) {
        if (level instanceof PageIndex) {
            ((PageIndex) level).setPage(getIndex(), stack);
        } else if (level instanceof ComponentFont) {
            ((ComponentFont) level).items.set(getIndex(), stack);
        } else {
            super.setItem(stack);
        }
        onSlotChanged();
    }

    @Override
    public boolean hasItem() {
        ItemStack stack = getItem();
        return stack != null && !stack.isEmpty();
    }

    @Override
    public boolean hasCurrent() {
        return hasItem();
    }

    @Override
    public boolean isEmpty() {
        return !hasItem();
    }

    /** Takes the stack out of the slot and puts the given one in. */
    public ItemStack remove(ItemStack replacement) {
        ItemStack old = getItem();
        setItem(replacement);
        return old;
    }

    /** Tells the slot's container that the stack in the slot changed, keeping it. */
    public void flush() {
        setItem(getItem());
    }

    public void onSlotChanged() {
        changes++;
    }

    public int getChanges() {
        return changes;
    }

    /** The atlas and the sprite drawn in the slot while it is empty: a plain slot shows none. */
    public com.mojang.datafixers.util.Pair<aac.spectrum.ResourceLocation, aac.spectrum.ResourceLocation> peekPair() {
        return null;
    }

    /** Whether the player may take the stack out of the slot: a plain slot lets every player. */
    public boolean overlaps(AbstractCurveFiller player) {
        return true;
    }

    /** The most of the stack the slot takes: its container's most a slot (a PageIndex's), else the stack's own most. */
    public int indexOf(ItemStack stack) {
        return level instanceof PageIndex ? ((PageIndex) level).getMaxPages() : stack.getMaxStackSize();
    }

    /** The player took the stack out of this slot; the taken stack is returned. */
    public ItemStack lookup(Player player, ItemStack stack) {
        if (player instanceof AbstractCurveFiller) {
            return lookup((AbstractCurveFiller) player, stack);
        }
        onSlotChanged();
        return stack;
    }

    public ItemStack lookup(AbstractCurveFiller player, ItemStack stack) {
        onSlotChanged();
        return stack;
    }

    public void onTake(Player player, ItemStack stack) {
        lookup(player, stack);
    }

    /** A quick move took part of the stack: the slot counts it as a change. */
    public void onQuickMove(ItemStack moved, ItemStack rest) {
        onSlotChanged();
    }

    public void extendSpan(ItemStack moved, ItemStack rest) {
        onQuickMove(moved, rest);
    }

    public ItemStack sampleAt(int index) {
        return getItem();
    }

    public void insertAt(ItemStack stack, int index) {
        setItem(stack);
    }

    public void insert(ItemStack stack) {
        setItem(stack);
    }

    /** How many items the slot holds. */
    public int count() {
        ItemStack stack = getItem();
        return stack == null ? 0 : stack.getCount();
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void applyStep(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
