// Stand-in for the host engine's block base whose particles take a shade of their own instead of the block's colour.
package effects;

import aac.spectrum.BlockState;
import app.geom.TextStyle;
import app.pathing.PackedVec3i;
import app.search.Block;
import transform.AffineTransform2;

public abstract class EffectBase extends Block {

    protected EffectBase(TextStyle settings) {
        super(settings);
    }

    /** The colour, 0xRRGGBB, that the block's particles take at the position. */
    public abstract int shade(BlockState state, AffineTransform2 level, PackedVec3i pos);
}
