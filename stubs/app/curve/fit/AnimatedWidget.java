// Stand-in for the host engine's tickable sound: a sound of a category that updates itself every
// tick, where it plays and how loud, until it is done.
package app.curve.fit;

import app.geom.CurveFlattener;

import app.curve18.CurveSampler;

import app.codec.Material;
import app.curve.DrawContext;
import app.curve6.Anchor;

public abstract class AnimatedWidget {

    protected final DrawContext sound;

    protected final Anchor category;

    protected float volume = 1.0F;

    protected float pitch = 1.0F;

    protected double x;

    protected double y;

    protected double z;

    protected boolean done;

    /** Whether the sound starts again when it ends, and after how many ticks. */
    protected boolean active;

    protected int padding;

    /** How far the sound has faded in, 0 to 1, under the names sounds use. */
    protected float offset;

    protected float progress;

    /** Whether the sound plays before others, and whether its level changes smoothly. */
    protected boolean enabled;

    protected boolean smoothing;

    /** How the sound fades with distance. */
    protected Material material = Material.DEFAULT;

    /** The ticks between one play of a repeating sound and the next. */
    protected int selected;

    protected AnimatedWidget(DrawContext sound, Anchor category) {
        this.sound = sound;
        this.category = category;
    }

    public DrawContext getSound() {
        return sound;
    }

    public float getVolume() {
        return volume;
    }

    /** How far the sound has faded in, 0 to 1. */
    public float getOffset() {
        return offset;
    }

    /** Whether the sound has played to its end and can be dropped. */
    public boolean isExpired() {
        return done;
    }

    /** Ends the sound. */
    public void finish() {
        done = true;
    }

    public void close() {
        finish();
    }

    /** Fades the sound back to nothing and ends it. */
    public void reset() {
        progress = 0.0F;
        offset = 0.0F;
        finish();
    }

    public boolean isReady() {
        return !done;
    }

    public boolean isActive() {
        return !done;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isLooping() {
        return false;
    }

    /** Updates the sound once a tick; sounds override it, or {@link #updateProgress}. */
    public void update() {
        updateProgress();
    }

    public void updateProgress() {
    }

    public void followPath(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void render(CurveSampler sampler, CurveFlattener flattener) {
    }

    public void search(CurveSampler sampler, CurveFlattener flattener) {
    }
}
