// Stand-in for the host engine's carver configuration: the chance to carve, and the states a carved surface is covered with.
package aac.spectrum;

import app.codec2.FeatureConfig;
import sampling.CarverConfig2;

public class CarverConfig extends FeatureConfig implements CarverConfig2 {

    public final float probability;

    private BlockState state;
    private BlockState altState;

    public CarverConfig(float probability) {
        this.probability = probability;
    }

    public CarverConfig(float probability, BlockState state, BlockState altState) {
        this.probability = probability;
        this.state = state;
        this.altState = altState;
    }

    /** The state of the top layer. */
    public BlockState getState() {
        return state;
    }

    /** The state of the layers below the top. */
    public BlockState getAltState() {
        return altState;
    }
}
