// Stand-in for the host engine's selectable list widget: a scrolled column of rows of one height, one of them selected.
package app.curve18;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.curve.fit.Context;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app2.Direction;

/**
 * Rows are laid out from {@code top} down, {@code itemHeight} apart, shifted up by the scroll
 * amount. Moving the selection forward (down) or backward (up) keeps the selected row in view.
 */
public abstract class SelectableList<E> {

    protected final Context client;

    /** The width of the list, which its rows share. */
    protected int itemWidth;

    protected int height;

    protected int top;

    protected int bottom;

    protected int itemHeight;

    protected double scroll;

    /** A flag that a list sets about how it is drawn; the list only keeps it. */
    protected boolean closed;

    /** The client's options, which rows of options are made from. */
    protected final app.curve.Options options;

    private final List<E> items = new ArrayList<>();

    private E selected;

    private boolean active;

    public SelectableList(Context client, int width, int height, int top, int bottom, int itemHeight) {
        this.client = client;
        this.options = client == null ? null : client.options;
        this.itemWidth = width;
        this.height = height;
        this.top = top;
        this.bottom = bottom;
        this.itemHeight = itemHeight;
    }

    /**
     * Switches the list's focus on or off; a list without rows takes none.
     *
     * @return whether the list is active now
     */
    public boolean activate(boolean forward) {
        if (!active && items.isEmpty()) {
            return false;
        }
        active = !active;
        return active;
    }

    /** @return the rows, in order */
    public List<E> getGroups() {
        return items;
    }

    public int getItemCount() {
        return items.size();
    }

    public E getItem(int index) {
        return items.get(index);
    }

    /** Adds a row at the end. @return its index */
    public int addItem(E item) {
        items.add(item);
        return items.size() - 1;
    }

    public void clearItems() {
        items.clear();
        selected = null;
    }

    /** Puts these rows in place of the present ones and scrolls back to the top. */
    public void replaceItems(Collection<E> replacement) {
        items.clear();
        items.addAll(replacement);
        selected = null;
        scroll = 0;
    }

    public E getSelected() {
        return selected;
    }

    public void setSelected(E item) {
        selected = item;
    }

    /** Selects the row at this index. @return whether there was one */
    public boolean select(int index) {
        if (index < 0 || index >= items.size()) {
            return false;
        }
        selected = items.get(index);
        return true;
    }

    /**
     * Moves the selection one row down (FORWARD) or up (BACKWARD); with nothing selected, FORWARD
     * takes the first row and BACKWARD the last. The selected row is scrolled into view.
     */
    public void moveSelection(Direction direction) {
        if (items.isEmpty()) {
            return;
        }
        int index = selected == null ? -1 : items.indexOf(selected);
        if (direction == Direction.BACKWARD) {
            index = index < 0 ? items.size() - 1 : Math.max(0, index - 1);
        } else {
            index = Math.min(items.size() - 1, index + 1);
        }
        selected = items.get(index);
        keepVisible(selected);
    }

    /** Scrolls the selected row into view again. */
    public void refreshSelection() {
        keepVisible(selected);
    }

    /** @return the row after the selected one, the first row with none selected, or null */
    public E getNextElement() {
        int index = selected == null ? 0 : items.indexOf(selected) + 1;
        return index < items.size() ? items.get(index) : null;
    }

    /** Scrolls so that this row lies wholly between top and bottom. */
    public void keepVisible(E item) {
        int index = items.indexOf(item);
        if (index < 0) {
            return;
        }
        int rowTop = getItemY(index);
        if (rowTop < top) {
            scroll -= top - rowTop;
        } else if (rowTop + itemHeight > bottom) {
            scroll += rowTop + itemHeight - bottom;
        }
        scroll = Math.max(0, Math.min(scroll, Math.max(0, getTotalHeight() - (bottom - top))));
    }

    /** @return the top of the row at this index on the screen */
    public int getItemY(int index) {
        return top - (int) scroll + index * itemHeight;
    }

    /** @return the height of all rows */
    public int getTotalHeight() {
        return items.size() * itemHeight;
    }

    /** @return the x of the rows' centre */
    public int getRowCenter() {
        return itemWidth / 2;
    }

    /** @return half the width of a row */
    public int getPadding() {
        return itemWidth / 2;
    }

    /** @return the x of the rows' right edge, where the scroll bar goes */
    public int getCenterX() {
        return getRowCenter() + getPadding();
    }

    /** Without a walk of its own a list hands the whole sample table over at once. */
    public void fillSegments(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }

    public void process(CurveSampler sampler, CurveFlattener flattener) {
        fillSegments(sampler, flattener);
    }
}
