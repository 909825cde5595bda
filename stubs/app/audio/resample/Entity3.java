// Stand-in for the host engine's entity as a target or cursor that goals and tasks pass around.
package app.audio.resample;

import app.curve20.World;
import app.search2.EntityType;
import app.render.Entity;

public class Entity3 extends Entity {

    public Entity3() {
    }

    public Entity3(EntityType<?> type, World world) {
        super(type, world);
    }
}
