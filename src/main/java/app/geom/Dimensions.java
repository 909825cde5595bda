package app.geom;

/**
 * A viewport of fixed size: the width and height, in cells, that a layout fills instead of the
 * whole area.
 */
public class Dimensions {

    private final int width;

    private final int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
