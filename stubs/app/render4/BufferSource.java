// Stand-in for the host engine's vertex buffer: the vertices of one draw call go to GL, and there is
// none here, so the buffer keeps nothing.
package app.render4;

import app.codec2.Brush2;

public class BufferSource implements Brush2 {

    /** Starts a draw call of the given primitive mode and vertex format. */
    public void begin(int mode, Object format) {
    }

    public BufferSource pos(double x, double y, double z) {
        return this;
    }

    public BufferSource color(float red, float green, float blue, float alpha) {
        return this;
    }

    public BufferSource color(int red, int green, int blue, int alpha) {
        return this;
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
        return this;
    }

    @Override
    public BufferSource putNormal(float x, float y, float z) {
        return this;
    }

    @Override
    public void endVertex() {
    }

    /** Ends the draw call. */
    public void draw() {
    }
}
