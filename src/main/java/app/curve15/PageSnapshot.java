package app.curve15;

import java.util.List;

import app.PageSource;
import app.search2.HudElement;

/**
 * A paged slot menu as it stands: its table, the entries of its nine slots and the selected slot.
 */
public class PageSnapshot {

    private final PageSource table;

    private final List<HudElement> pages;

    private final int index;

    public PageSnapshot(PageSource table, List<HudElement> pages, int index) {
        this.table = table;
        this.pages = pages;
        this.index = index;
    }

    public PageSource getTable() {
        return table;
    }

    public HudElement getPage(int slot) {
        return slot >= 0 && slot < pages.size() ? pages.get(slot) : null;
    }

    public int getIndex() {
        return index;
    }
}
