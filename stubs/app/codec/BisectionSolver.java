// Stand-in for the host engine's piston base block: a block whose EXTENDED property says whether its head is pushed out.
package app.codec;

import app.curve7.BlockProperty;
import app.geom.TextStyle;
import app.search.Block;

public class BisectionSolver extends Block {

    /** Whether the piston's head is pushed out. */
    public static final BlockProperty DEFAULT_HANDLE = new BlockProperty("extended");

    public BisectionSolver(TextStyle settings) {
        super(settings);
    }
}
