// Stand-in for the host engine's item display contexts: where an item is drawn.
package app.curve;

public enum Kind {
    DEFAULT
}
