// Stand-in for the host engine's dye colours: sixteen colours, each with an index and its colour as red, green and blue from 0 to 1.
package app.search2;

public enum StyleSource {
    WHITE(0xFFFFFF),
    ORANGE(0xFFA500),
    MAGENTA(0xFF00FF),
    LIGHT_BLUE(0xADD8E6),
    YELLOW(0xFFFF00),
    LIME(0x00FF00),
    PINK(0xFFC0CB),
    GRAY(0x808080),
    LIGHT_GRAY(0xD3D3D3),
    CYAN(0x00FFFF),
    PURPLE(0x800080),
    BLUE(0x0000FF),
    BROWN(0xA52A2A),
    GREEN(0x008000),
    RED(0xFF0000),
    BLACK(0x000000);

    private final int rgb;

    StyleSource(int rgb) {
        this.rgb = rgb;
    }

    public int getIndex() {
        return ordinal();
    }

    /** The colour with the index; an index out of range wraps round. */
    public static StyleSource fromIndex(int index) {
        StyleSource[] all = values();
        return all[Math.floorMod(index, all.length)];
    }

    /** Red, green and blue, each from 0 to 1. */
    public float[] getColors() {
        return new float[] {(rgb >> 16 & 255) / 255.0F, (rgb >> 8 & 255) / 255.0F, (rgb & 255) / 255.0F};
    }

    public float[] getColorComponentValues() {
        return getColors();
    }
}
