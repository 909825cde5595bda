package app.ai.goal;

import app.curve7.Wobbler;
import app.render4.ShapeRenderer;

/**
 * A particle of a screen's background: a point that drifts as the wobble field under it says, and
 * how opaque it is.
 */
public class Particle {

    public float x;

    public float y;

    public float motionX;

    public float motionY;

    /** From 0 (faded out) to 1. */
    public float alpha = 1.0F;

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

    /** Moves the particle on by its motion. */
    public void update() {
        step(1.0F);
    }

    /** Draws the particle as one white pixel of its opacity. */
    public void render(float deltaTime) {
        int color = Math.round(alpha * 255.0F) << 24 | 0xFFFFFF;
        ShapeRenderer.drawRectSized(x, y, 1.0F, 1.0F, color);
    }

    public static float getAlpha(Particle particle) {
        return particle.alpha;
    }
}
