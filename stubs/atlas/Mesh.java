// Stand-in for the host engine's painting sprites: the sprite of each motive and the back of every panel, on the paintings atlas.
package atlas;

import aac.spectrum.ResourceLocation;
import app.ai.goal.BakedModel;
import shapes.SampleBounds;

public class Mesh {

    /** Where the painting sprites lie. */
    public static final ResourceLocation ATLAS = new ResourceLocation("textures/atlas/paintings.png");

    private final BakedModel back = sprite(16, 16);

    /** The sprite of the motive: the whole of its picture. */
    public BakedModel bake(SampleBounds motive) {
        return sprite(motive.getWidth(), motive.getHeight());
    }

    /** The sprite of the back of a panel. */
    public BakedModel bakeOverlay() {
        return back;
    }

    private static BakedModel sprite(int width, int height) {
        return new BakedModel(width, height, 0.0F, 1.0F, 0.0F, 1.0F, null, null, null, null, null).on(ATLAS);
    }
}
