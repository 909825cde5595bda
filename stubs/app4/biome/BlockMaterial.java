// Stand-in for the host engine's built-in biomes, as TreeAdapter names them: EMPTY, the biome of a chunk that holds nothing.
package app4.biome;

import app.audio.resample2.ConfigBuilder;
import app4.BaseFeature;

public final class BlockMaterial {

    public static final BaseFeature EMPTY = new BaseFeature(new ConfigBuilder());

    private BlockMaterial() {
    }
}
