// Stand-in for the host engine's abstract block: the base that block types with their own settings
// extend; everything it does comes from app.search.Block.
package app.curve11;

import app.geom.TextStyle;
import app.search.Block;

public abstract class AbstractBlock extends Block {

    protected AbstractBlock(TextStyle settings) {
        super(settings);
    }
}
