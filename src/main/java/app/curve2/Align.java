package app.curve2;

/**
 * Where a panel or caption sits in the space given to it: LEFT, CENTER and RIGHT across,
 * TOP, CENTER and BOTTOM down.
 */
public enum Align {
    LEFT, CENTER, RIGHT, TOP, BOTTOM
}
