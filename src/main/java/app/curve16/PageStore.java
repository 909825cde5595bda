package app.curve16;

/**
 * The store of pages that the page loaders and page load tasks are made for; they keep it, and
 * nothing reads from it.
 */
public class PageStore {
}
