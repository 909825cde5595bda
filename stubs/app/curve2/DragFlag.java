// Stand-in for the host engine's kind of click on a slot of a menu: pick up or put down, move to the other part, gather, take a copy, place while dragging, throw out.
package app.curve2;

public enum DragFlag {
    /** Picks up or puts down the stack, as the plain click does. */
    PICKUP,
    /** Moves the slot's stack to the other part of the container at once. */
    QUICK_MOVE,
    /** Makes a full stack of the slot's item in the hand (the pick key). */
    CLONE,
    PICKUP_ALL,
    QUICK_CRAFT,
    PLACE,
    /** Throws the held stack out of the container, for a click outside it. */
    CLEAR;

    /** The plain click, under the name the mouse half of the screen uses. */
    public static final DragFlag DEFAULT = PICKUP;

    /** The move to the other part, under the name the mouse half of the screen uses. */
    public static final DragFlag RESET = QUICK_MOVE;
}
