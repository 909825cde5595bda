// Stand-in for the host engine's world renderer helpers: packed light and box outlines.
package app.ai.goal;

import app.codec2.Brush2;
import app.curve11.Scorer;
import app.curve18.DrawCall;
import app.curve20.World;
import app.pathing.PackedVec3i;
import app.render4.BufferSource;
import app.search2.SplinePath;
import app2.Direction;

public final class GameSettings {

    private GameSettings() {
    }

    /** Sky light in the high 16 bits and block light in the low, each times 16. */
    public static int pack(int skyLight, int blockLight) {
        return skyLight << 20 | blockLight << 4;
    }

    /** The packed light at a position of the world. */
    public static int packLight(Scorer world, PackedVec3i pos) {
        return pack(world.score(Direction.SKY, pos), world.score(Direction.BLOCK, pos));
    }

    /** The packed light at a position of the world, under the name the panel renderer reads it by. */
    public static int lightmap(World world, PackedVec3i pos) {
        return getPackedLight(world, pos);
    }

    public static int getPackedLight(World world, PackedVec3i pos) {
        return pack(world.getLightLevel(Direction.SKY, pos), world.getLightLevel(Direction.BLOCK, pos));
    }

    /** The twelve edges of a box as line vertices, in the colour given. */
    public static void putBoxVertices(BufferSource buffer, double minX, double minY, double minZ, double maxX,
        double maxY, double maxZ, float red, float green, float blue, float alpha) {
        double[][] corners = corners(minX, minY, minZ, maxX, maxY, maxZ);
        for (int[] edge : EDGES) {
            for (int corner : edge) {
                buffer.pos(corners[corner][0], corners[corner][1], corners[corner][2]).color(red, green, blue, alpha)
                    .endVertex();
            }
        }
    }

    /** The twelve edges of a box as line vertices through the pose of the path; the edges along x take
     * the second colour's red, green and blue. */
    public static void drawBox(SplinePath path, Brush2 brush, double minX, double minY, double minZ, double maxX,
        double maxY, double maxZ, float red, float green, float blue, float alpha, float red2, float green2,
        float blue2) {
        DrawCall matrix = path.getLastSegment().getInterval();
        double[][] corners = corners(minX, minY, minZ, maxX, maxY, maxZ);
        for (int i = 0; i < EDGES.length; i++) {
            boolean alongX = i < 4;
            for (int corner : EDGES[i]) {
                brush.vertex(matrix, (float) corners[corner][0], (float) corners[corner][1], (float) corners[corner][2])
                    .color(alongX ? red2 : red, alongX ? green2 : green, alongX ? blue2 : blue, alpha).endVertex();
            }
        }
    }

    /** Corner i has x from bit 0, y from bit 1 and z from bit 2. */
    private static double[][] corners(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        double[][] c = new double[8][];
        for (int i = 0; i < 8; i++) {
            c[i] = new double[] {(i & 1) == 0 ? minX : maxX, (i & 2) == 0 ? minY : maxY, (i & 4) == 0 ? minZ : maxZ};
        }
        return c;
    }

    private static final int[][] EDGES = {
        {0, 1}, {2, 3}, {4, 5}, {6, 7},
        {0, 2}, {1, 3}, {4, 6}, {5, 7},
        {0, 4}, {1, 5}, {2, 6}, {3, 7}};
}
