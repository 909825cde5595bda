package app;

/**
 * What a page reader (app.pathing.PageReader) is given to call back; nothing in the tree calls it
 * yet, so it names no call.
 */
public interface Callback2 {
}
