// Stand-in for the host engine's placement configuration: a chance and a height range, or a block with the corners of its box.
package config;

import aac.spectrum.BlockState;
import app.codec2.FeatureConfig;
import app.pathing.PackedVec3i;

public class PlacementConfig extends FeatureConfig {

    /** The chance to place, and the height range: baseY plus a random part below topY - bottomY. */
    public float chance;
    public int topY, bottomY, baseY;

    /** The state placed, the state that tells where to place it, and the corners of the box. */
    public BlockState block, blockProvider;
    public PackedVec3i min, max;

    public PlacementConfig(float chance, int bottomY, int baseY, int topY) {
        this.chance = chance;
        this.bottomY = bottomY;
        this.baseY = baseY;
        this.topY = topY;
    }

    public PlacementConfig(BlockState block, BlockState blockProvider, PackedVec3i min, PackedVec3i max) {
        this.block = block;
        this.blockProvider = blockProvider;
        this.min = min;
        this.max = max;
    }
}
