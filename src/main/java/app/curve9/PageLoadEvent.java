package app.curve9;

import ai.patrol.ItemStack;

/**
 * Sent when a page (a menu's slot contents) has loaded: the page's id and its load status, where 0
 * means the load succeeded, and the stack the page now holds.
 */
public class PageLoadEvent {

    private final int id;

    private final int status;

    private final ItemStack stack;

    public PageLoadEvent(int id, int status) {
        this(id, status, ItemStack.EMPTY);
    }

    public PageLoadEvent(int id, int status, ItemStack stack) {
        this.id = id;
        this.status = status;
        this.stack = stack;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public ItemStack getStack() {
        return stack;
    }
}
