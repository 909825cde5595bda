package app.curve17;

import java.util.Objects;

import aac.spectrum.BlockState;
import app.pathing.BlockPos;

/**
 * A block state that a position must hold; two dependencies are equal when both the position and
 * the state are.
 */
public class Dependency {

    private final BlockPos pos;

    private final BlockState state;

    public Dependency(BlockPos pos, BlockState state) {
        this.pos = pos;
        this.state = state;
    }

    public BlockState getState() {
        return state;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Dependency)) return false;
        Dependency other = (Dependency) o;
        return Objects.equals(pos, other.pos) && Objects.equals(state, other.state);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pos, state);
    }

    @Override
    public String toString() {
        return "Dependency{" + pos + " -> " + state + "}";
    }
}
