// Stand-in for the host engine's registry of render handlers: the handlers that views and blocks are drawn through (for a block, the render type it is drawn with).
package app.curve15;

import java.util.HashMap;
import java.util.Map;

import aac.spectrum.BlockState;
import app.audio.resample.Direction;
import app.search.Block;

public class HandlerRegistry {

    private static final Map<Block, Direction> TYPES = new HashMap<>();

    /** The render type the state's block is drawn with: solid where none was set. */
    public static Direction findHandler(BlockState state) {
        return TYPES.computeIfAbsent(state.getBlock(), block -> Direction.create(null));
    }
}
