// Stand-in for the host engine's texture locations of the recipe book: the texture its tabs are drawn from.
package sampling;

import aac.spectrum.ResourceLocation;

public final class SamplingMode {

    public static final ResourceLocation DEFAULT = new ResourceLocation("textures/gui/tabs.png");

    private SamplingMode() {
    }
}
