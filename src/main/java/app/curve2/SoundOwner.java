package app.curve2;

import app.render.Entity;

/**
 * What a mount hands its states on to (AbstractContainer.copyStateTo): the two states, and the
 * entity it is linked to.
 */
public class SoundOwner {

    public Object primaryState;

    public Object secondaryState;

    private Entity linked;

    public void linkTo(Entity entity) {
        this.linked = entity;
    }

    public Entity getLinked() {
        return linked;
    }
}
