// Stand-in for the host engine's base of small head-like blocks: a block of a kind, made with its settings.
package app.curve13;

import app.geom.TextStyle;
import app.render3.ShapeWorld;
import app.search.Block;

public abstract class BaseBlock extends Block {

    protected BaseBlock(ShapeWorld kind, TextStyle settings) {
        super(settings);
    }
}
