// Stand-in for the host engine's block state predicate: tests a block state.
package predicate;

import java.util.function.Predicate;

import aac.spectrum.BlockState;
import app.search.Block;

public interface BlockPredicate extends Predicate<BlockState> {

    /** The predicate that holds for the states of the one block given. */
    static BlockPredicate matching(Block block) {
        return state -> state != null && state.is(block);
    }
}
