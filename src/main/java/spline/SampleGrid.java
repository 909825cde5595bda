package spline;

/**
 * The plan of a three-dimensional transform: the sizes of its grid.
 * <p>
 * Worker tasks read the sizes through the static accessors; the owner sets them when it plans
 * the transform.
 */
public class SampleGrid {
    public long width;
    public long height;
    public long depth;

    public static long getWidth(SampleGrid owner) {
        return owner.width;
    }

    public static long getHeight(SampleGrid owner) {
        return owner.height;
    }

    public static long getDepth(SampleGrid owner) {
        return owner.depth;
    }
}
