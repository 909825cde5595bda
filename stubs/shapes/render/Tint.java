// Stand-in for the host engine's part of a two-part block (such as a bed), as a block-state value.
package shapes.render;

public enum Tint {
    PLAIN
}
