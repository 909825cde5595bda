// Stand-in for the host engine's model vertex: a position in model units and its texture coordinates.
package app.curve5;

import app.pathing.Axis;

public class CurvePoint {

    public final Axis position;

    public final float u;

    public final float v;

    public CurvePoint(float x, float y, float z, float u, float v) {
        this(new Axis(x, y, z), u, v);
    }

    public CurvePoint(Axis position, float u, float v) {
        this.position = position;
        this.u = u;
        this.v = v;
    }

    /** The same vertex with other texture coordinates. */
    public CurvePoint withTexture(float u, float v) {
        return new CurvePoint(position, u, v);
    }
}
