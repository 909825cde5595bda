// Stand-in for the host engine's sound instance: a sound event to play at a pitch.
package app.curve11;

import app.curve.DrawContext;

public class MovingEntity {

    private final DrawContext event;

    private final float pitch;

    /** Where it plays; a sound made without a position plays at the listener. */
    private double x, y, z;

    public MovingEntity(DrawContext event, float pitch) {
        this.event = event;
        this.pitch = pitch;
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

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public DrawContext getEvent() {
        return event;
    }

    public float getPitch() {
        return pitch;
    }
}
