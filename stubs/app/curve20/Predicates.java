// Stand-in for the host engine's block state predicates: whether a state is of a block.
package app.curve20;

import java.util.function.Predicate;

import aac.spectrum.BlockState;
import app.search.Block;

public final class Predicates {

    private Predicates() {
    }

    /** A test for the states of the block. */
    public static Predicate<BlockState> blockPredicate(Block block) {
        return state -> state.is(block);
    }
}
