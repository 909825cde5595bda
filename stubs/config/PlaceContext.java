// Stand-in for the host engine's block and radius feature configuration: the state placed and the radius it is placed with.
package config;

import aac.spectrum.BlockState;
import app4.ConfigHolder;

public class PlaceContext implements ConfigHolder {

    public final BlockState block;

    public final int radius;

    public PlaceContext(BlockState block, int radius) {
        this.block = block;
        this.radius = radius;
    }
}
