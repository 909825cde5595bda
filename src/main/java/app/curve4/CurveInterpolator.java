package app.curve4;

import app.audio.resample.Creature;

/** The event a living renderer posts on the client's bus before it draws a creature's name tag; a handler may have the tag skipped. */
public class CurveInterpolator {

    private final Creature entity;
    private boolean skip;

    public CurveInterpolator(Creature entity) {
        this.entity = entity;
    }

    public Creature getEntity() {
        return entity;
    }

    public boolean shouldSkip() {
        return skip;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }
}
