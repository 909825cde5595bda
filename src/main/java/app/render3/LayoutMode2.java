package app.render3;

/**
 * How a tunnel network lays out its pieces: CHAIN moves every piece to one height.
 */
public enum LayoutMode2 {
    CHAIN
}
