// Stand-in for the host engine's global position: a block position together with the scope (dimension) it lies in.
package app.curve18;

import java.util.Objects;

import app.pathing.PackedVec3i;

public class Option {

    private final Object scope;

    private final PackedVec3i pos;

    private Option(Object scope, PackedVec3i pos) {
        this.scope = scope;
        this.pos = pos;
    }

    public static Option of(Object scope, PackedVec3i pos) {
        return new Option(scope, pos);
    }

    public Object getScope() {
        return scope;
    }

    public PackedVec3i getPos() {
        return pos;
    }

    public PackedVec3i getState() {
        return pos;
    }

    /** The position is the key this option is indexed under. */
    public PackedVec3i getKey() {
        return pos;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Option)) {
            return false;
        }
        Option that = (Option) other;
        return Objects.equals(scope, that.scope) && Objects.equals(pos, that.pos);
    }

    @Override
    public int hashCode() {
        return Objects.hash(scope, pos);
    }

    @Override
    public String toString() {
        return scope + " " + pos;
    }
}
