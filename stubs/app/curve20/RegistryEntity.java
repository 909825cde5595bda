// Stand-in for the host engine's base criterion trigger instance: a trigger instance with the predicate that the player must meet.
package app.curve20;

import app2.EntityReader;

public class RegistryEntity implements ParsedEntity {

    private final EntityReader player;

    public RegistryEntity(EntityReader player) {
        this.player = player;
    }

    /** The predicate that the player must meet. */
    public EntityReader getShape() {
        return player;
    }
}
