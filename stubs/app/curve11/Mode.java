// Stand-in for the host engine's boolean shape operations: how two shapes combine.
package app.curve11;

public enum Mode {
    /** True where both shapes are filled. */
    OVERLAP;
}
