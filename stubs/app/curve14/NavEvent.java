// Stand-in for the host engine's spawn placement kind: where an entity type is placed when it spawns (on the ground, ...).
package app.curve14;

public enum NavEvent {
    GROUND
}
