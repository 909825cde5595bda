// Stand-in for the host engine's immediate mode GL calls, as a 2D drawing library wraps them. It
// keeps the state callers set (colour, enabled caps, bound textures and their parameters) and the
// vertices of the primitive being drawn; nothing reaches a screen.
package app.path;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Canvas {

    private final boolean powerOfTwo;

    private float[] color = {1.0F, 1.0F, 1.0F, 1.0F};

    private final Set<Integer> enabled = new HashSet<>();

    private final Map<Integer, Integer> boundTextures = new HashMap<>();

    private final Map<Long, Integer> texParameters = new HashMap<>();

    private final Map<Integer, int[]> textureSizes = new HashMap<>();

    private float stroke = 1.0F;

    /** The primitive being drawn, -1 when none. */
    private int mode = -1;

    private final List<float[]> vertices = new ArrayList<>();

    private int primitivesDrawn;

    /** A GL that needs textures whose sides are powers of two, or one that takes any size. */
    public Canvas(boolean powerOfTwo) {
        this.powerOfTwo = powerOfTwo;
    }

    public boolean isPowerOfTwo() {
        return powerOfTwo;
    }

    public void enable(int cap) {
        enabled.add(cap);
    }

    public void disable(int cap) {
        enabled.remove(cap);
    }

    public boolean isEnabled(int cap) {
        return enabled.contains(cap);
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
        boundTextures.put(target, id);
    }

    public int getBoundTexture(int target) {
        return boundTextures.getOrDefault(target, 0);
    }

    public void texParameter(int target, int name, int value) {
        texParameters.put(((long) getBoundTexture(target) << 32) | (name & 0xffffffffL), value);
    }

    public int getTexParameter(int target, int name) {
        return texParameters.getOrDefault(((long) getBoundTexture(target) << 32) | (name & 0xffffffffL), 0);
    }

    /** Uploads pixels into the bound texture, which takes the given size. */
    public void texImage2D(int target, int level, int internalFormat, int width, int height, int border, int format,
        int type, ByteBuffer pixels) {
        if (level == 0) {
            textureSizes.put(getBoundTexture(target), new int[] {width, height});
        }
    }

    /** The size of the given texture as last uploaded, or null. */
    public int[] getTextureSize(int id) {
        int[] size = textureSizes.get(id);
        return size == null ? null : size.clone();
    }

    public void begin(int mode) {
        this.mode = mode;
        vertices.clear();
    }

    public void vertex2(float x, float y) {
        vertex3(x, y, 0.0F);
    }

    public void vertex3(float x, float y, float z) {
        if (mode < 0) {
            throw new IllegalStateException("vertex outside begin and end");
        }
        vertices.add(new float[] {x, y, z});
    }

    public void end() {
        if (mode >= 0 && !vertices.isEmpty()) {
            primitivesDrawn++;
        }
        mode = -1;
    }

    /** The vertices given since the last begin. */
    public List<float[]> getVertices() {
        return vertices;
    }

    public int getPrimitivesDrawn() {
        return primitivesDrawn;
    }

    /** Sets the point and line width, and starts a run of points. */
    public void setStroke(float width) {
        stroke = width;
        begin(0);
    }

    public float getStroke() {
        return stroke;
    }

    public void drawPoint(float x, float y) {
        if (mode < 0) {
            begin(0);
        }
        vertex2(x, y);
    }

    public void endDraw() {
        end();
    }
}
