// Stand-in for the host engine's entity size: a width and a height, in blocks.
package app.spectrum;

public class DamageSource2 {

    public final float width;

    public final float height;

    public DamageSource2(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
