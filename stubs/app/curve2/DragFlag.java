// Stand-in for the host engine's kind of click on a slot of a menu: pick up or put down, move to the other part, gather, take a copy, place while dragging.
package app.curve2;

public enum DragFlag {
    PICKUP,
    QUICK_MOVE,
    CLONE,
    PICKUP_ALL,
    QUICK_CRAFT,
    PLACE
}
