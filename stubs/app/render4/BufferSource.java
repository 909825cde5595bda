// Stand-in for the host engine's vertex buffer: the vertices of one draw call go to GL, and there is
// none here, so the buffer keeps the vertices of the calls that began on it.
package app.render4;

import java.util.ArrayList;
import java.util.List;

import app.codec2.Brush2;

public class BufferSource implements Brush2 {

    /** One vertex: where it is, its colour and its light. */
    public static final class Vertex {

        public final double x;
        public final double y;
        public final double z;
        public final float red;
        public final float green;
        public final float blue;
        public final float alpha;
        /** Packed as block light in the low 16 bits and sky light in the high. */
        public final int light;

        Vertex(double x, double y, double z, float red, float green, float blue, float alpha, int light) {
            this.x = x;
            this.y = y;
            this.z = z;
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
            this.light = light;
        }
    }

    /** The vertices of each draw call begun, in order. */
    private final List<List<Vertex>> calls = new ArrayList<>();

    private double x;
    private double y;
    private double z;
    private float red = 1.0F;
    private float green = 1.0F;
    private float blue = 1.0F;
    private float alpha = 1.0F;
    private int light;

    /** Starts a draw call of the given primitive mode and vertex format. */
    public void begin(int mode, Object format) {
        calls.add(new ArrayList<>());
    }

    /** The vertices of each draw call begun, in order. */
    public List<List<Vertex>> getCalls() {
        return calls;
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
        return this;
    }

    @Override
    public BufferSource putPackedUv(int u, int v) {
        return this;
    }

    @Override
    public BufferSource putPackedCoords(int u, int v) {
        light = u | v << 16;
        return this;
    }

    @Override
    public BufferSource putNormal(float x, float y, float z) {
        return this;
    }

    @Override
    public void endVertex() {
        if (!calls.isEmpty()) {
            calls.get(calls.size() - 1).add(new Vertex(x, y, z, red, green, blue, alpha, light));
        }
    }

    /** Ends the draw call. */
    public void draw() {
    }
}
