// Stand-in for the host engine's vector of two floats: a rotation's x and y, or the two components of a shader uniform.
package app.audio.resample2;

public class MovementInput {

    public final float x;

    public final float y;

    public MovementInput(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
