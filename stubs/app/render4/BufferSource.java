// Stand-in for the host engine's vertex buffer: the vertices of one draw call, each a position and a
// colour, kept until the buffer is drawn.
package app.render4;

import java.util.ArrayList;
import java.util.List;

import app.codec2.Brush2;

public class BufferSource implements Brush2 {

    private int mode = -1;

    private Object format;

    private final List<float[]> vertices = new ArrayList<>();

    private double x, y, z;

    private float red = 1.0F, green = 1.0F, blue = 1.0F, alpha = 1.0F;

    private int drawn;

    /** The texture coordinates, overlay, light and normal of the vertex being given. */
    private float u, v;

    private int overlayU, overlayV;

    private int lightU, lightV;

    private float normalX, normalY, normalZ;

    /** Starts a draw call of the given primitive mode and vertex format. */
    public void begin(int mode, Object format) {
        if (this.mode >= 0) {
            throw new IllegalStateException("Already building");
        }
        this.mode = mode;
        this.format = format;
        this.vertices.clear();
    }

    public BufferSource pos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public BufferSource color(float red, float green, float blue, float alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    public BufferSource color(int red, int green, int blue, int alpha) {
        return color(red / 255.0F, green / 255.0F, blue / 255.0F, alpha / 255.0F);
    }

    @Override
    public BufferSource putPosition(double x, double y, double z) {
        return pos(x, y, z);
    }

    @Override
    public BufferSource putColor(int red, int green, int blue, int alpha) {
        return color(red, green, blue, alpha);
    }

    @Override
    public BufferSource putUv(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public BufferSource putPackedUv(int u, int v) {
        this.overlayU = u;
        this.overlayV = v;
        return this;
    }

    @Override
    public BufferSource putPackedCoords(int u, int v) {
        this.lightU = u;
        this.lightV = v;
        return this;
    }

    @Override
    public BufferSource putNormal(float x, float y, float z) {
        this.normalX = x;
        this.normalY = y;
        this.normalZ = z;
        return this;
    }

    /** The texture coordinates, overlay, light and normal last given. */
    public float[] getUv() {
        return new float[] {u, v};
    }

    public int[] getOverlay() {
        return new int[] {overlayU, overlayV};
    }

    public int[] getLight() {
        return new int[] {lightU, lightV};
    }

    public float[] getNormal() {
        return new float[] {normalX, normalY, normalZ};
    }

    /** Ends the vertex being given and keeps it. */
    @Override
    public void endVertex() {
        vertices.add(new float[] {(float) x, (float) y, (float) z, red, green, blue, alpha});
    }

    /** Ends the draw call; its vertices stay readable until the next begin. */
    public void draw() {
        if (mode >= 0) {
            drawn++;
        }
        mode = -1;
    }

    public void finishDrawing() {
        draw();
    }

    public boolean isDrawing() {
        return mode >= 0;
    }

    public int getMode() {
        return mode;
    }

    public Object getFormat() {
        return format;
    }

    /** The vertices given since begin: x, y, z, red, green, blue, alpha each. */
    public List<float[]> getVertices() {
        return vertices;
    }

    public int getDrawCount() {
        return drawn;
    }
}
