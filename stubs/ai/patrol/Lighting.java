// Stand-in for the host engine's texture sheets: the atlases that pattern textures are drawn from.
package ai.patrol;

import aac.spectrum.ResourceLocation;

public final class Lighting {

    /** The sheet of the patterns of a block's flag. */
    public static final ResourceLocation NORMAL = new ResourceLocation("textures/atlas/banner_patterns.png");

    /** The sheet of the patterns of a held flag. */
    public static final ResourceLocation FLAT = new ResourceLocation("textures/atlas/shield_patterns.png");

    private Lighting() {
    }
}
