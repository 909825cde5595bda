// Stand-in for the host engine's immediate mode GL calls, as a 2D drawing library wraps them. It
// keeps the colour callers set, whether textures need sides that are powers of two, and the vertices
// of the shape begun last; texture calls go to the GL texture stand-in (app.render.GlHelper); caps
// and strokes would go to a screen, and there is none here, so those calls do nothing.
package app.path;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.render.GlHelper;

public class Canvas {

    private final boolean powerOfTwo;

    private float[] color = {1.0F, 1.0F, 1.0F, 1.0F};

    private final List<float[]> vertices = new ArrayList<>();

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
        GlHelper.bindTexture(id);
    }

    public void texParameter(int target, int name, int value) {
        GlHelper.setParameter(target, name, value);
    }

    /** Uploads pixels into the bound texture. */
    public void texImage2D(int target, int level, int internalFormat, int width, int height, int border, int format,
        int type, ByteBuffer pixels) {
        GlHelper.uploadLevel(target, level, internalFormat, width, height, border, format, type, null);
    }

    /** Starts a shape; the vertices of the one before are forgotten. */
    public void begin(int mode) {
        vertices.clear();
    }

    public void vertex2(float x, float y) {
        vertex3(x, y, 0.0F);
    }

    public void vertex3(float x, float y, float z) {
        vertices.add(new float[] {x, y, z});
    }

    /** The vertices of the shape begun last, x, y and z each. */
    public List<float[]> getVertices() {
        return new ArrayList<>(vertices);
    }

    public void end() {
    }

    /** Sets the point and line width. */
    public void setStroke(float width) {
    }

    /** Sets the texture coordinate of the points drawn next. */
    public void texCoord(float u, float v) {
    }

    public void drawPoint(float x, float y) {
    }

    public void endDraw() {
    }
}
