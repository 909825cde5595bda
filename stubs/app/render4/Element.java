// Stand-in for an entry of a list the client sorts: it holds one entity, which the comparators
// weigh, see or place.
package app.render4;

import app.render.Entity;

public class Element {

    private final Entity entity;

    public Element(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
