// Stand-in for the host engine's beam-colouring block contract: a block that gives the colour it tints a beacon beam.
package app.render4;

import app.search2.StyleSource;

public interface PathSampler {

    /** The colour of the block. */
    StyleSource getPath();
}
