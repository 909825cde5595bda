/*
 * Holds ItemStack pages in numbered slots, read, replaced and removed by index. The default
 * helpers walk indexes 0 to getPageCount()-1 through getPage to total or find stacks of given
 * items.
 */
package app.render;

import java.util.Set;

import app.pathing.Spline;

import ai.patrol.ItemStack;

import app.render2.AbstractCurveFiller;

import aac.spectrum.Base;

public interface PageIndex extends Spline {
    int getPageCount();

    boolean hasPages();

    ItemStack getPage(int pageNumber);

    ItemStack getPageRange(int fromPage, int toPage);

    ItemStack removePageAt(int pageNumber);

    void setPage(int pageNumber, ItemStack itemStack);

    /**
     * The default cap is 64 unless an implementation overrides it.
     */
    default int getMaxPages() {
        return 64;
    }

    void attachToLevel();

    boolean containsPlayer(AbstractCurveFiller player);

    default void removePlayer(final AbstractCurveFiller player) {
    }

    default void addPlayer(final AbstractCurveFiller player) {
    }

    /**
     * By default every stack is accepted in every slot.
     */
    default boolean isPageItem(final int slot, final ItemStack itemStack) {
        return true;
    }

    default int countItems(final Base name) {
        int total = 0;
        // getPage must return a non-null stack for each index below getPageCount, since its item
        // is read unchecked.
        for (int page = 0; page < getPageCount(); ++page) {
            final ItemStack itemStack = getPage(page);
            if (itemStack.getItem().equals(name)) {
                total += itemStack.getCount();
            }
        }
        return total;
    }

    default boolean containsAnyName(final Set<Base> names) {
        int page = 0;
        while (page < getPageCount()) {
            final ItemStack itemStack = getPage(page);
            // A zero count is skipped, so an empty set or empty pages give false.
            if (names.contains(itemStack.getItem()) && itemStack.getCount() > 0) {
                return true;
            }
            ++page;
        }
        return false;
    }
}
