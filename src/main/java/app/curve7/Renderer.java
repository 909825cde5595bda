package app.curve7;

/**
 * The kind of node that a serialized value becomes: a plain value with nothing under it, a node of
 * named members, or a collection of items in order.
 */
public enum Renderer {
    /** A plain value: no nodes under it. */
    NONE,
    /** A node whose members each bind a key to a value. */
    ITEM,
    /** A node holding its items in order. */
    COLLECTION
}
