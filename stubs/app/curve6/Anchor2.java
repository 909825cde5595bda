// Stand-in for the host engine's equipment slots: where on an entity an item is worn or held.
package app.curve6;

public enum Anchor2 {
    /** The main hand. */
    PRIMARY,
    /** The slot a path item is carried in. */
    PATH,
    BODY
}
