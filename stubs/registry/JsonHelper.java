// Stand-in for the host engine's registries, as code iterates them: the blocks made so far.
package registry;

import app.search.Block;

public final class JsonHelper {

    /** Every block, in the order the blocks were made. */
    public static final Iterable<Block> items = Block.getBlocks();

    private JsonHelper() {
    }
}
