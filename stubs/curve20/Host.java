// Stand-in for the host engine's screen that toggle buttons sit on (app.curve.ToggleButton): the item renderer it draws icons with, and the texture of its buttons.
package curve20;

import aac.spectrum.ResourceLocation;
import app.curve17.ItemRenderer;

public class Host {

    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/gui/toggle_buttons.png");

    public final ItemRenderer renderer;

    public Host(ItemRenderer renderer) {
        this.renderer = renderer;
    }

    /** The texture the screen's buttons are drawn from. */
    public static ResourceLocation getTexture() {
        return TEXTURE;
    }
}
