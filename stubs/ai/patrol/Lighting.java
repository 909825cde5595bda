// Stand-in for the host engine's texture sheets: the atlases that pattern and chest textures are drawn from.
package ai.patrol;

import aac.spectrum.ResourceLocation;

public final class Lighting {

    /** The sheet of the patterns of a block's flag. */
    public static final ResourceLocation NORMAL = new ResourceLocation("textures/atlas/banner_patterns.png");

    /** The sheet of the patterns of a held flag. */
    public static final ResourceLocation FLAT = new ResourceLocation("textures/atlas/shield_patterns.png");

    /** The sheet of the chest textures. */
    public static final ResourceLocation CHEST = new ResourceLocation("textures/atlas/chest.png");

    /**
     * The texture a chest is drawn with: the holiday one or the normal one, for a chest alone or the
     * left or right half of a double chest.
     */
    public static app.geometry.RenderLayer compute(Object chest, app.curve8.Visibility2 type, boolean holiday) {
        String name = "entity/chest/" + (holiday ? "christmas" : "normal");
        if (type == app.curve8.Visibility2.LEFT) {
            name += "_left";
        } else if (type == app.curve8.Visibility2.RIGHT) {
            name += "_right";
        }
        return new app.geometry.RenderLayer(CHEST, new ResourceLocation(name));
    }

    private Lighting() {
    }
}
