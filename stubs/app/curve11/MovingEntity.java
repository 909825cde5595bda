// Stand-in for the host engine's sound instance: a sound event to play at a pitch.
package app.curve11;

import app.curve.DrawContext;

public class MovingEntity implements app.render3.PathProbe {

    private final DrawContext event;

    private final float pitch;

    /** Where it plays; a sound made without a position plays at the listener. */
    private double x, y, z;

    public MovingEntity(DrawContext event, float pitch) {
        this.event = event;
        this.pitch = pitch;
    }

    /** The sound resolved by a sound handler; none until then. */
    private app.math.Element sound;

    /** Whether it plays at the listener rather than at its point. */
    private boolean relative;

    /** The event as music: at the usual pitch, played at the listener. */
    public static MovingEntity of(DrawContext event) {
        MovingEntity music = new MovingEntity(event, 1.0F);
        music.relative = true;
        return music;
    }

    public static MovingEntity create(DrawContext event, float pitch) {
        return new MovingEntity(event, pitch);
    }

    /** The sound at the usual pitch. */
    public static MovingEntity create(DrawContext event) {
        return new MovingEntity(event, 1.0F);
    }

    /** The sound at the usual pitch, played at the point. */
    public static MovingEntity createAt(DrawContext event, double x, double y, double z) {
        MovingEntity sound = new MovingEntity(event, 1.0F);
        sound.x = x;
        sound.y = y;
        sound.z = z;
        return sound;
    }

    public DrawContext getEvent() {
        return event;
    }

    public float getPitch() {
        return pitch;
    }

    /** The location of the sound: its event's name. */
    @Override
    public core.spectrum.model.AABB createSession() {
        return new core.spectrum.model.AABB(event.getName());
    }

    /** Resolves the sound against the handler, which holds no sound files: the missing sound, and no pool. */
    @Override
    public app.codec2.WeightedPool resolveEntry(app.curve3.InputEvent handler) {
        sound = app.curve3.InputEvent.NONE;
        return null;
    }

    @Override
    public app.math.Element getRegistry() {
        return sound;
    }

    @Override
    public app.curve6.Anchor getLoader() {
        return app.curve6.Anchor.DEFAULT;
    }

    /** Whether it loops: a plain sound plays once. */
    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return relative;
    }

    /** The ticks before it starts: none. */
    @Override
    public int getCount() {
        return 0;
    }

    /** Its volume: full. */
    @Override
    public float getRatio() {
        return 1.0F;
    }

    @Override
    public float getScale() {
        return pitch;
    }

    @Override
    public double getWeight() {
        return x;
    }

    @Override
    public double getOffset() {
        return y;
    }

    @Override
    public double getLimit() {
        return z;
    }

    /** How it fades with distance: a plain sound names no kind. */
    @Override
    public app.codec.Material getState() {
        return null;
    }
}
