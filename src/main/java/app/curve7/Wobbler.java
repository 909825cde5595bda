package app.curve7;

/**
 * A wobble field over the screen: at each point a small drift that turns slowly with time. Each
 * update moves the field on by one step; particles read their drift from it.
 */
public class Wobbler {

    /** How far the field turns each update, in radians. */
    private static final float TURN = 0.05F;

    /** How wide one wobble is, in pixels. */
    private static final float SCALE = 64.0F;

    /** The strongest drift, in pixels a unit of time. */
    private static final float STRENGTH = 0.5F;

    private float phase;

    public void update() {
        phase += TURN;
    }

    /** The drift across at the point. */
    public float driftX(float x, float y) {
        return STRENGTH * (float) Math.sin(y / SCALE + phase);
    }

    /** The drift down at the point. */
    public float driftY(float x, float y) {
        return STRENGTH * (float) Math.cos(x / SCALE + phase);
    }
}
