// Stand-in for the host engine's entity dimensions: a width and a height.
package aac.spectrum;

public class PoseSize {

    public final float width;

    public final float height;

    public PoseSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
