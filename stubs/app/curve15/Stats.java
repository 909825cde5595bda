// Stand-in for the host engine's statistics bootstrap: its stat types (app.pathing.Alignment) are made when their class loads.
package app.curve15;

public final class Stats {

    private Stats() {
    }

    /** Makes sure the stat types are made: the stand-in's are made with their class, so nothing is left to make. */
    public static void init() {
    }
}
