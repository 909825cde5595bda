package app.curve10.gate;

import app.geom.TextStyle;
import app.search.Block;

/**
 * A kind of block that tilled soil counts as support beside the crops: soil that dries out on it
 * stays.
 */
public abstract class GateBlock extends Block {

    protected GateBlock(TextStyle settings) {
        super(settings);
    }
}
