// Stand-in for the host engine's spawn reasons: why an entity is being placed.
package app.path;

public enum MenuAction {
    NATURAL, STRUCTURE, FORCE, MOVE, WALK, IDLE
}
