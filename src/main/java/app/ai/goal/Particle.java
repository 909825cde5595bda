package app.ai.goal;

import app.curve7.Wobbler;

/**
 * A particle of a screen's background: a point that drifts as the wobble field under it says.
 */
public class Particle {

    public float x;

    public float y;

    private float motionX;

    private float motionY;

    public Particle(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Takes the drift of the field at the particle's place as its motion. */
    public void applyTo(Wobbler field) {
        motionX = field.driftX(x, y);
        motionY = field.driftY(x, y);
    }

    /** Moves the particle on by its motion over the given time. */
    public void step(float time) {
        x += motionX * time;
        y += motionY * time;
    }
}
