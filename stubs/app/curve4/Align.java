// Stand-in for the host engine's chunk load status: how far a chunk has been generated.
package app.curve4;

public enum Align {
    NONE, EMPTY, DEFAULT, CENTER, FULL
}
