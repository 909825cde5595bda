// Stand-in for the host engine's living entity as the models see it: an entity with limbs to animate.
package app.render;

import app.curve20.World;
import app.search2.EntityType;


public class Entity8 extends app.audio.resample.Entity3 {

    public Entity8() {
    }

    public Entity8(EntityType<?> type, World world) {
        super(type, world);
    }
}
