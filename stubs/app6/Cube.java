// Stand-in for the host engine's model box: a cuboid of a model part, with its six textured faces.
package app6;

import app.curve5.CurvePoint;
import app.pathing.Axis;
import app.sampling.SampleGroup;

public class Cube {

    public final float minX;
    public final float minY;
    public final float minZ;
    public final float maxX;
    public final float maxY;
    public final float maxZ;

    private final SampleGroup[] faces;

    /**
     * The box at (x, y, z) of the given size, grown by the grow values on each side, its texture
     * taken from (u, v) in the usual box layout: the top and bottom in the first row, the four
     * sides below them. A mirrored box swaps its left and right.
     */
    public Cube(int u, int v, float x, float y, float z, float width, float height, float depth, float growX,
        float growY, float growZ, boolean mirror, float textureWidth, float textureHeight) {
        this.minX = x;
        this.minY = y;
        this.minZ = z;
        this.maxX = x + width;
        this.maxY = y + height;
        this.maxZ = z + depth;
        float x0 = x - growX;
        float y0 = y - growY;
        float z0 = z - growZ;
        float x1 = x + width + growX;
        float y1 = y + height + growY;
        float z1 = z + depth + growZ;
        if (mirror) {
            float swap = x1;
            x1 = x0;
            x0 = swap;
        }
        CurvePoint a = new CurvePoint(x0, y0, z0, 0.0F, 0.0F);
        CurvePoint b = new CurvePoint(x1, y0, z0, 0.0F, 8.0F);
        CurvePoint c = new CurvePoint(x1, y1, z0, 8.0F, 8.0F);
        CurvePoint d = new CurvePoint(x0, y1, z0, 8.0F, 0.0F);
        CurvePoint e = new CurvePoint(x0, y0, z1, 0.0F, 0.0F);
        CurvePoint f = new CurvePoint(x1, y0, z1, 0.0F, 8.0F);
        CurvePoint g = new CurvePoint(x1, y1, z1, 8.0F, 8.0F);
        CurvePoint h = new CurvePoint(x0, y1, z1, 8.0F, 0.0F);
        float u0 = u;
        float u1 = u + depth;
        float u2 = u + depth + width;
        float u3 = u + depth + width + width;
        float u4 = u + depth + width + depth;
        float u5 = u + depth + width + depth + width;
        float v0 = v;
        float v1 = v + depth;
        float v2 = v + depth + height;
        this.faces = new SampleGroup[] {
            new SampleGroup(new CurvePoint[] {f, e, a, b}, u1, v0, u2, v1, textureWidth, textureHeight, mirror, Axis.YN),
            new SampleGroup(new CurvePoint[] {c, d, h, g}, u2, v1, u3, v0, textureWidth, textureHeight, mirror, Axis.YP),
            new SampleGroup(new CurvePoint[] {a, e, h, d}, u0, v1, u1, v2, textureWidth, textureHeight, mirror, Axis.XN),
            new SampleGroup(new CurvePoint[] {b, a, d, c}, u1, v1, u2, v2, textureWidth, textureHeight, mirror, Axis.ZN),
            new SampleGroup(new CurvePoint[] {f, b, c, g}, u2, v1, u4, v2, textureWidth, textureHeight, mirror, Axis.XP),
            new SampleGroup(new CurvePoint[] {e, f, g, h}, u4, v1, u5, v2, textureWidth, textureHeight, mirror, Axis.ZP)};
    }

    /** The six faces of the box: down, up, west, north, east, south. */
    public static SampleGroup[] getFaces(Cube cube) {
        return cube.faces;
    }
}
