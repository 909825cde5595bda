// Stand-in for the host engine's movement type: how an entity moves.
package app.curve18;

public enum MoveType {
    GROUND,
    WALK,
    WATER;
}
