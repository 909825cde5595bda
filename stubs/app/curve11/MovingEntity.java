// Stand-in for the host engine's sound instance: a sound event to play at a pitch.
package app.curve11;

import app.curve.DrawContext;

public class MovingEntity {

    private final DrawContext event;

    private final float pitch;

    public MovingEntity(DrawContext event, float pitch) {
        this.event = event;
        this.pitch = pitch;
    }

    public static MovingEntity create(DrawContext event, float pitch) {
        return new MovingEntity(event, pitch);
    }

    public DrawContext getEvent() {
        return event;
    }

    public float getPitch() {
        return pitch;
    }
}
