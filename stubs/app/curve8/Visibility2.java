// Stand-in for the host engine's chest type: a chest standing alone, or the left or right half of a double chest.
package app.curve8;

public enum Visibility2 {
    HIDDEN,
    LEFT,
    RIGHT
}
