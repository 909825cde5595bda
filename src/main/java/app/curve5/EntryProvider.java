package app.curve5;

import app.curve.fit.NodeType;

import app.render.PageIndex;

import app.curve20.World;

import app.geometry.Blocks;

import ai.patrol.ItemStack;

import app4.RenderFlags;
import app.render2.FilterHolder;

import aac.spectrum.ResourceLocation;
import app.curve17.ItemList;

public interface EntryProvider<C extends PageIndex> {

    /**
     * Checks if the given page index matches the given world.
     */
    boolean matches(C input, World level);

    /**
     * Attempts to retrieve a {@link ItemStack} from the given page index.
     */
    ItemStack getCell(C input);

    /**
     * Gets whether the given grid position is within bounds.
     */
    boolean isInBounds(int x, int y);

    ItemStack getEmptyCell();

    /**
     * Collects all entries in the grid for the given page index.
     */
    default ItemList<ItemStack> collectCells(C page) {
        // One slot per page, each starting as ItemStack.EMPTY, so the list length always equals
        // the page count. Pages without a present cursor keep the empty stack.
        final ItemList<ItemStack> entries = ItemList.filled(page.getPageCount(), ItemStack.EMPTY);
        int pageIndex = 0;

        // Bounded by the list size, which was set from the page count above.
        while (pageIndex < entries.size()) {
            final var cursor = page.getPage(pageIndex).getCursor();

            if (cursor.isPresent()) {
                entries.set(pageIndex, new ItemStack(cursor.getItem()));
            }

            pageIndex++;
        }

        return entries;
    }

    default ItemList<FilterHolder> emptyFilters() {
        return ItemList.empty();
    }

    default boolean isEmpty() {
        return false;
    }

    default String getLabel() {
        return "";
    }

    default ItemStack newCell() {
        // Returns a new air stack on every call rather than a shared instance.
        return new ItemStack(Blocks.AIR);
    }

    ResourceLocation getStyle();

    NodeType<?> getReader();

    RenderFlags<?> getWriter();
}
