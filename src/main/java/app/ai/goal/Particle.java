package app.ai.goal;

import app.render4.ShapeRenderer;

/**
 * One dot of a screen's particle backdrop: where it is on the screen, how it moves and how
 * opaque it is.
 */
public class Particle {

    public float x;

    public float y;

    public float motionX;

    public float motionY;

    /** From 0 (faded out) to 1. */
    public float alpha = 1.0F;

    public Particle(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /** Moves the particle on by its motion. */
    public void update() {
        x += motionX;
        y += motionY;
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
