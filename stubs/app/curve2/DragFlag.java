// Stand-in for the host engine's container click kind: what a click on a container screen's slot does.
package app.curve2;

public enum DragFlag {
    /** Picks up or puts down the stack, as the plain click does. */
    DEFAULT,
    /** Moves the slot's stack to the other part of the container at once. */
    RESET,
    /** Makes a full stack of the slot's item in the hand (the pick key). */
    CLONE,
    /** Throws the held stack out of the container, for a click outside it. */
    CLEAR
}
