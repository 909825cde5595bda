package app.pathing;

/** How the Pathfinder found a node when it looked at it. */
public enum NodeState {
    OPEN,
    CLOSED,
    BLOCKED,
    SKIP
}
