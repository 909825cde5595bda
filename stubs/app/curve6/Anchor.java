// Stand-in for the host engine's sound source categories: which volume setting a sound plays under.
package app.curve6;

public enum Anchor {
    DEFAULT,
    DEFAULT_ANCHOR,
    PRIMARY,
    CENTER,
    LEFT,
    SOURCE,
    UPDATE,
    BLOCK,
    BLOCKS,
    ENTITY,
    PLAYERS,
    EYES,
    FEET
}
