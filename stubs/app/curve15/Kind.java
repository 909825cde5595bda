// Stand-in for the host engine's heightmap types: which blocks count when a column's top is looked up.
package app.curve15;

import java.util.function.Predicate;

import aac.spectrum.BlockState;

public enum Kind {
    /** The topmost block that is not empty. */
    WORLD_SURFACE(false),
    SURFACE(false),
    DEFAULT(false),
    HEIGHTMAP(false),
    HEIGHT(false),
    TARGET(false),
    SOURCE(false),
    SPOT(false),
    /** The topmost block whose material is solid. */
    X(true),
    Z(false),
    MOB(true);

    private final boolean solidOnly;

    Kind(boolean solidOnly) {
        this.solidOnly = solidOnly;
    }

    /** The test a block must pass to count as this heightmap's top. */
    public Predicate<BlockState> createFilter() {
        return solidOnly ? state -> state.getMaterial().isSolid() : state -> !state.isEmpty();
    }
}
