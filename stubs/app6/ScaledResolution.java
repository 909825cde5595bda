// Stand-in for the host engine's GUI scale, the titles screens are opened with, and the standard
// cursor shapes.
package app6;

import java.util.HashMap;
import java.util.Map;

public final class ScaledResolution {

    /** Screen pixels per GUI pixel. */
    public static double scaleFactor = 1.0;

    /** The title each screen class is opened with, as screens register it. */
    public static final Map<Class<?>, String> TITLES = new HashMap<>();
    public static final int HAND = 0x36004;

    private ScaledResolution() {
    }
}
