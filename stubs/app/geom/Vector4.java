// Stand-in for the host engine's four-component float vector (x, y, z, w); a fifth value, the offset, is
// the weight that climate points carry with their four parameters.
package app.geom;

public class Vector4 {

    public final float x;
    public final float y;
    public final float z;
    public final float w;
    public final float offset;

    public Vector4(float x, float y, float z, float w) {
        this(x, y, z, w, 0.0F);
    }

    public Vector4(float x, float y, float z, float w, float offset) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        this.offset = offset;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ", " + z + ", " + w + "; " + offset + ")";
    }
}
