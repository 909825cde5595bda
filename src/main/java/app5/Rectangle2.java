package app5;

import app.curve10.Shape2;

/**
 * An axis-aligned rectangle: its top-left corner (x, y), its width and its height; its points are
 * its four corners.
 */
public class Rectangle2 extends Shape2 {

    private final float width;

    private final float height;

    public Rectangle2(float x, float y, float width, float height) {
        offsetX = x;
        offsetY = y;
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public void getPoints() {
        points = new float[] {offsetX, offsetY, offsetX + width, offsetY, offsetX + width, offsetY + height,
            offsetX, offsetY + height};
    }
}
