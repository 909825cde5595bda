// Stand-in for the host engine's biome ambient loop: a looping sound that fades in over 40 ticks while it plays forward and fades out, then ends, once reversed.
package app.curve8;

import app.curve.DrawContext;
import app.curve.fit.AnimatedWidget;
import app.curve6.Anchor;

public class ScrollAnimator extends AnimatedWidget {

    private static final int FADE_TICKS = 40;

    /** 1 while fading in, -1 while fading out. */
    private int direction = 1;

    private int fade;

    public ScrollAnimator(DrawContext sound) {
        super(sound, Anchor.DEFAULT);
        this.volume = 0.0F;
    }

    public void forward() {
        direction = 1;
    }

    public void reverse() {
        direction = -1;
    }

    public boolean isReversed() {
        return direction < 0;
    }

    @Override
    public boolean isLooping() {
        return true;
    }

    @Override
    public void update() {
        fade = Math.max(0, Math.min(FADE_TICKS, fade + direction));
        volume = (float) fade / FADE_TICKS;
        if (fade == 0 && direction < 0) {
            finish();
        }
    }
}
