package app.audio.resample2;

import app.geom.TextStyle;
import app.search.Block;

/**
 * A block that hides a creature inside another block: it looks like its replacement, the block it
 * stands for and turns back into.
 */
public class NodeChecks extends Block {

    private final Block replacement;

    public NodeChecks(Block replacement, TextStyle settings) {
        super(settings);
        this.replacement = replacement;
    }

    public Block getReplacement() {
        return replacement;
    }
}
