// Stand-in for the host engine's entity dimensions: a width and a height, fixed or scalable.
package aac.spectrum;

public class PoseSize {

    public final float width;

    public final float height;

    public final boolean fixed;

    public PoseSize(float width, float height, boolean fixed) {
        this.width = width;
        this.height = height;
        this.fixed = fixed;
    }

    public static PoseSize scalable(float width, float height) {
        return new PoseSize(width, height, false);
    }

    public static PoseSize fixed(float width, float height) {
        return new PoseSize(width, height, true);
    }

    /** These dimensions scaled by the factor; fixed dimensions stay as they are. */
    public PoseSize scale(float factor) {
        return fixed || factor == 1.0F ? this : new PoseSize(width * factor, height * factor, false);
    }
}
