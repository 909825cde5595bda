package app.curve11;

import app.sampling.PageCursor;

/**
 * What keeps a paged slot menu open: told when a menu closes.
 */
public interface PageOwner {

    void removeCursor(PageCursor cursor);
}
