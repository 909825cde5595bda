// Stand-in for the host engine's wire block: its power property and the colour of each power level.
package app.pathing;

import app.curve5.Color2;

public final class DependencyResolver {

    /** The power on the wire, 0 to 15. */
    public static final Color2 LAYOUT_KEY = new Color2("power", 0, 15);

    private DependencyResolver() {
    }

    /** The wire's colour (0xRRGGBB) at the power level: red, brighter with more power. */
    public static int getVectorAt(int power) {
        float f = power / 15.0F;
        return (int) (255 * (0.3F + 0.7F * f)) << 16;
    }
}
