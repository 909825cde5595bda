// Stand-in for the host engine's model polygon: four vertices, their texture rectangle and the face normal.
package app.sampling;

import app.curve5.CurvePoint;
import app.pathing.Axis;

public class SampleGroup {

    public final CurvePoint[] curvePoints;

    /** The normal of the face. */
    public final Axis origin;

    /**
     * The face through the four vertices, with the texture rectangle u0..u1, v0..v1 (in pixels of
     * a texture of the given size) laid over them; mirrored faces run the other way round.
     */
    public SampleGroup(CurvePoint[] points, float u0, float v0, float u1, float v1, float textureWidth,
        float textureHeight, boolean mirror, Axis normal) {
        this.curvePoints = points;
        points[0] = points[0].withTexture(u1 / textureWidth, v0 / textureHeight);
        points[1] = points[1].withTexture(u0 / textureWidth, v0 / textureHeight);
        points[2] = points[2].withTexture(u0 / textureWidth, v1 / textureHeight);
        points[3] = points[3].withTexture(u1 / textureWidth, v1 / textureHeight);
        if (mirror) {
            for (int i = 0, j = points.length - 1; i < j; i++, j--) {
                CurvePoint swap = points[i];
                points[i] = points[j];
                points[j] = swap;
            }
        }
        this.origin = normal.copy();
        if (mirror) {
            this.origin.set(-normal.getX(), normal.getY(), normal.getZ());
        }
    }
}
