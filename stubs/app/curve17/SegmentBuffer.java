// Stand-in for the host engine's simple container: an inventory of a fixed number of slots, seen as pages, with the containers that listen to it and which faces of a block reach which slots.
package app.curve17;

import java.util.ArrayList;
import java.util.List;

import aac.spectrum.Base;
import ai.patrol.ItemStack;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.render.CellCollection;
import app.render.PageIndex;
import app.render2.AbstractCurveFiller;
import app.render3.Listener;
import app2.Direction;

public class SegmentBuffer extends CellCollection implements PageIndex, chunk.ChunkData {

    private final List<AbstractCurveFiller> players = new ArrayList<>();

    private final int[] data;

    public SegmentBuffer(int size) {
        super(size);
        this.data = new int[size];
    }

    public SegmentBuffer(ItemStack... stacks) {
        super(stacks.length);
        this.data = new int[stacks.length];
        for (int i = 0; i < stacks.length; i++) {
            setStack(i, stacks[i]);
        }
    }

    /** Keeps a number for the slot, such as a progress or a fuel time. */
    public void setData(int index, int value) {
        data[index] = value;
    }

    public int getData(int index) {
        return data[index];
    }

    @Override
    public int getPageCount() {
        return size();
    }

    @Override
    public boolean hasPages() {
        for (int i = 0; i < size(); i++) {
            if (!getPage(i).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ItemStack getPage(int index) {
        ItemStack page = index >= 0 && index < size() ? getSlot(index) : null;
        return page != null ? page : ItemStack.EMPTY;
    }

    /** Takes up to count items out of the slot. */
    @Override
    public ItemStack getPageRange(int index, int count) {
        ItemStack page = getPage(index);
        if (page.isEmpty() || count <= 0) {
            return ItemStack.EMPTY;
        }
        ItemStack taken = page.copy();
        int moved = Math.min(count, page.getCount());
        taken.setCount(moved);
        page.setCount(page.getCount() - moved);
        if (page.isEmpty()) {
            setStack(index, ItemStack.EMPTY);
        }
        attachToLevel();
        return taken;
    }

    @Override
    public ItemStack removePageAt(int index) {
        ItemStack page = getPage(index);
        if (index >= 0 && index < size()) {
            setStack(index, ItemStack.EMPTY);
        }
        return page;
    }

    @Override
    public void setPage(int index, ItemStack stack) {
        setStack(index, stack);
        attachToLevel();
    }

    /** Sets how many items the stack in the slot holds. */
    public void setCountAt(int index, int count) {
        ItemStack page = getPage(index);
        if (!page.isEmpty()) {
            page.setCount(count);
            attachToLevel();
        }
    }

    /** How many items of the kind the container holds, over all its slots. */
    public int getMarkerCount(Base item) {
        int total = 0;
        for (int i = 0; i < size(); i++) {
            ItemStack page = getPage(i);
            if (!page.isEmpty() && page.getItem() == item) {
                total += page.getCount();
            }
        }
        return total;
    }

    /** Tells the listeners that the container changed. */
    @Override
    public void attachToLevel() {
        for (Object listener : new ArrayList<>(getListeners())) {
            if (listener instanceof Listener) {
                ((Listener) listener).accept(this);
            }
        }
    }

    @Override
    public boolean containsPlayer(AbstractCurveFiller player) {
        return players.contains(player);
    }

    @Override
    public void addPlayer(AbstractCurveFiller player) {
        players.add(player);
    }

    @Override
    public void removePlayer(AbstractCurveFiller player) {
        players.remove(player);
    }

    /** Adds a listener that is told when this container changes. */
    public void attach(Listener listener) {
        addListener(listener);
    }

    public void release(Listener listener) {
        getListeners().remove(listener);
    }

    /** The slots reached from a face of the block: all of them. */
    public int[] allocateIndices(Direction face) {
        int[] slots = new int[size()];
        for (int i = 0; i < slots.length; i++) {
            slots[i] = i;
        }
        return slots;
    }

    public int[] createBuffer(Direction face) {
        return allocateIndices(face);
    }

    /** Whether the stack may go into the slot from the face. */
    public boolean shouldProcess(int index, ItemStack stack, Direction face) {
        return index >= 0 && index < size();
    }

    public boolean needsUpdate(int index, ItemStack stack, Direction face) {
        return shouldProcess(index, stack, face);
    }

    /** Whether the stack may be taken out of the slot from the face. */
    public boolean isReachable(int index, ItemStack stack, Direction face) {
        return index >= 0 && index < size();
    }

    public boolean isEnabled(int index, ItemStack stack, Direction face) {
        return isReachable(index, stack, face);
    }

    /** Without a walk of its own the whole sample table is handed over at once. */
    public void computePath(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void seek(CurveSampler sampler, CurveFlattener flattener) {
        computePath(sampler, flattener);
    }

    public void render(CurveSampler sampler, CurveFlattener flattener) {
        computePath(sampler, flattener);
    }

    public void onRender(CurveSampler sampler, CurveFlattener flattener) {
        computePath(sampler, flattener);
    }
}
