package app.curve15;

import app.curve5.PageCache;

/**
 * The task that loads pages back into a page cache once the batch it was submitted with has run.
 */
public class PageLoader {

    private final PageCache cache;

    public PageLoader(PageCache cache) {
        this.cache = cache;
    }
}
