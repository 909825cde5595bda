// Stand-in for the host engine's vertex consumer: takes the vertices of one draw call, element by
// element. A consumer writes the elements; the chained calls below hand them over, a position through
// the pose matrix and a normal through the normal matrix.
package app.codec2;

import aac.spectrum.Cursor;
import app.curve18.DrawCall;

public interface Brush2 {

    Brush2 putPosition(double x, double y, double z);

    Brush2 putColor(int red, int green, int blue, int alpha);

    Brush2 putUv(float u, float v);

    /** The overlay coordinates. */
    Brush2 putPackedUv(int u, int v);

    /** The light map coordinates. */
    Brush2 putPackedCoords(int u, int v);

    Brush2 putNormal(float x, float y, float z);

    /** Ends the vertex being given. */
    void endVertex();

    default Brush2 vertex(double x, double y, double z) {
        return putPosition(x, y, z);
    }

    /** A position moved by the matrix. */
    default Brush2 vertex(DrawCall matrix, float x, float y, float z) {
        float tx = matrix.m00 * x + matrix.m01 * y + matrix.m02 * z + matrix.x;
        float ty = matrix.m10 * x + matrix.m11 * y + matrix.m12 * z + matrix.y;
        float tz = matrix.m20 * x + matrix.m21 * y + matrix.m22 * z + matrix.z;
        return putPosition(tx, ty, tz);
    }

    default Brush2 begin(DrawCall matrix, int x, int y, int z) {
        return vertex(matrix, (float) x, (float) y, (float) z);
    }

    default Brush2 color(float red, float green, float blue, float alpha) {
        return putColor((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    default Brush2 color(int red, int green, int blue, int alpha) {
        return putColor(red, green, blue, alpha);
    }

    default Brush2 uv(float u, float v) {
        return putUv(u, v);
    }

    default Brush2 texture(float u, float v) {
        return putUv(u, v);
    }

    /** The overlay, packed as u in the low 16 bits and v in the high. */
    default Brush2 overlay(int packed) {
        return putPackedUv(packed & 0xffff, packed >> 16 & 0xffff);
    }

    /** The light, packed as block light in the low 16 bits and sky light in the high. */
    default Brush2 lightmap(int packed) {
        return putPackedCoords(packed & 0xffff, packed >> 16 & 0xffff);
    }

    default Brush2 light(int packed) {
        return lightmap(packed);
    }

    default Brush2 normal(float x, float y, float z) {
        return putNormal(x, y, z);
    }

    /** A normal turned by the normal matrix. */
    default Brush2 normal(Cursor matrix, float x, float y, float z) {
        float[] n = matrix.transform(x, y, z);
        return putNormal(n[0], n[1], n[2]);
    }

    /** One whole vertex. */
    default void addPlaneVertex(float x, float y, float z, float red, float green, float blue, float alpha, float u,
        float v, int overlay, int light, float normalX, float normalY, float normalZ) {
        vertex(x, y, z);
        color(red, green, blue, alpha);
        uv(u, v);
        overlay(overlay);
        lightmap(light);
        normal(normalX, normalY, normalZ);
        endVertex();
    }
}
