package app4;

import app.geometry2.Color2;

/**
 * A table of colours, width by height, that an image is written from; every colour starts as
 * the default one.
 */
public class LookupTable {

    private final int width;
    private final int height;
    private final Color2[] colors;

    public LookupTable(int width, int height) {
        this.width = width;
        this.height = height;
        this.colors = new Color2[width * height];
        java.util.Arrays.fill(colors, Color2.DEFAULT);
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    public Color2 colorAt(int x, int y) {
        return colors[y * width + x];
    }

    public void setColor(int x, int y, Color2 color) {
        colors[y * width + x] = color;
    }
}
