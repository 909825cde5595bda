// Stand-in for the host engine's surface builder configuration: the top, under and underwater states.
package app.curve6;

import aac.spectrum.BlockState;
import app.codec2.FeatureConfig;

public class CarverContext extends FeatureConfig {

    public BlockState top;
    public BlockState under;
    public BlockState underwater;

    /** A configuration whose states are set afterwards. */
    public CarverContext() {
    }

    public CarverContext(BlockState top, BlockState under, BlockState underwater) {
        super(top, under, underwater);
        this.top = top;
        this.under = under;
        this.underwater = underwater;
    }

    /** The state of the top layer. */
    public BlockState getTopState() {
        return top;
    }

    /** The state of the layers under the top. */
    public BlockState getDefaultState() {
        return under;
    }
}
