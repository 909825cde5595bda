// Stand-in for the host engine's spawn placement kinds: how a mob of a type is placed when it is spawned, which the spawn rules are asked with.
package app.curve14;

public enum NavEvent {
    /** Placed on the ground. */
    GROUND;

    /** The placement on the ground, under the name the visitor spawner asks with. */
    public static final NavEvent SPAWN = GROUND;
}
