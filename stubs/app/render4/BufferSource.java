// Stand-in for the host engine's vertex buffer: the vertices of one draw call, each a position and a
// colour, kept until the buffer is drawn.
package app.render4;

import java.util.ArrayList;
import java.util.List;

public class BufferSource {

    private int mode = -1;

    private Object format;

    private final List<float[]> vertices = new ArrayList<>();

    private double x, y, z;

    private float red = 1.0F, green = 1.0F, blue = 1.0F, alpha = 1.0F;

    private int drawn;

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

    /** Ends the vertex being given and keeps it. */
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
