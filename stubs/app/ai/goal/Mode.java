// Stand-in for the host engine's loot context parameters: typed keys for what a loot roll is given.
package app.ai.goal;

import app.pathing.PackedVec3i;

public class Mode<T> {

    /** Where the roll happens. */
    public static final Mode<PackedVec3i> FIND = new Mode<>("origin");

    /** The entity the loot is for. */
    public static final Mode<Object> FILL = new Mode<>("this_entity");

    public static final Mode<PackedVec3i> POSITION = new Mode<>("block_pos");

    public static final Mode<Object> TARGET = new Mode<>("target_entity");

    private final String name;

    public Mode(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "<parameter " + name + ">";
    }
}
