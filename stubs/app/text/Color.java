// Stand-in for the host engine's text colour: the RGB colour of a text style, written #RRGGBB.
package app.text;

import java.util.Objects;

public final class Color {

    private final int rgb;

    public Color(int rgb) {
        this.rgb = rgb & 0xFFFFFF;
    }

    /** The colour as 0xRRGGBB. */
    public int func_240742_a_() {
        return rgb;
    }

    /** Reads #RRGGBB. */
    public static Color parse(String text) {
        return new Color(Integer.parseInt(text.startsWith("#") ? text.substring(1) : text, 16));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Color && ((Color) o).rgb == rgb;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rgb);
    }

    @Override
    public String toString() {
        return String.format("#%06X", rgb);
    }
}
