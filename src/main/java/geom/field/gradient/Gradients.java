package geom.field.gradient;

/**
 * The gradient directions of 3-D gradient noise: the twelve edge midpoints of a cube, with four of
 * them repeated so that a hash masked to 4 bits picks one directly.
 */
public final class Gradients {

    public static final int[][] GRAD3 = {
        {1, 1, 0}, {-1, 1, 0}, {1, -1, 0}, {-1, -1, 0},
        {1, 0, 1}, {-1, 0, 1}, {1, 0, -1}, {-1, 0, -1},
        {0, 1, 1}, {0, -1, 1}, {0, 1, -1}, {0, -1, -1},
        {1, 1, 0}, {0, -1, 1}, {-1, 1, 0}, {0, -1, -1}
    };

    private Gradients() {
    }

    /** The dot product of the gradient with the offset (x, y, z). */
    public static double dot(int[] gradient, double x, double y, double z) {
        return gradient[0] * x + gradient[1] * y + gradient[2] * z;
    }
}
