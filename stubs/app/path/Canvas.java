// Stand-in for the host engine's immediate mode GL calls, as a 2D drawing library wraps them. It
// keeps the colour callers set and whether textures need sides that are powers of two; textures,
// caps, strokes and vertices would go to a screen, and there is none here, so those calls do nothing.
package app.path;

import java.nio.ByteBuffer;

public class Canvas {

    private final boolean powerOfTwo;

    private float[] color = {1.0F, 1.0F, 1.0F, 1.0F};

    /** A GL that needs textures whose sides are powers of two, or one that takes any size. */
    public Canvas(boolean powerOfTwo) {
        this.powerOfTwo = powerOfTwo;
    }

    public boolean isPowerOfTwo() {
        return powerOfTwo;
    }

    public void enable(int cap) {
    }

    public void disable(int cap) {
    }

    public void color(float red, float green, float blue, float alpha) {
        color = new float[] {red, green, blue, alpha};
    }

    /** The current colour, red, green, blue and alpha. */
    public float[] getColor() {
        return color.clone();
    }

    /** Brings the state up to date; it always is here. */
    public void update() {
    }

    public void bindTexture(int target, int id) {
    }

    public void texParameter(int target, int name, int value) {
    }

    /** Uploads pixels into the bound texture. */
    public void texImage2D(int target, int level, int internalFormat, int width, int height, int border, int format,
        int type, ByteBuffer pixels) {
    }

    public void begin(int mode) {
    }

    public void vertex2(float x, float y) {
    }

    public void vertex3(float x, float y, float z) {
    }

    public void end() {
    }

    /** Sets the point and line width. */
    public void setStroke(float width) {
    }

    public void drawPoint(float x, float y) {
    }

    public void endDraw() {
    }
}
