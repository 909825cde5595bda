// Stand-in for the host engine's texture manager, as the widgets name the textures they draw: each a GL texture object under its name.
package app.curve6;

import app.geom.ItemRenderer;
import app4.DataProvider;

public final class Textures {

    /** The face of a button that can be pressed. */
    public static final DataProvider BUTTON_ENABLED = new ItemRenderer("button_enabled", 0x0DE1, 1);

    /** The face of a button that cannot be pressed. */
    public static final DataProvider BUTTON_DISABLED = new ItemRenderer("button_disabled", 0x0DE1, 2);

    private Textures() {
    }
}
