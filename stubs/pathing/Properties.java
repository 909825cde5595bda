// Stand-in for the host engine's block half: which part of a block that spans two blocks a state is.
package pathing;

public enum Properties {
    LOWER,
    UPPER,
    /** The base of a plant, the part that grows from the ground. */
    BASE;
}
