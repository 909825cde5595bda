// Stand-in for the host engine's living entity as the models see it: an entity with limbs to animate.
package app.render;

import app.curve20.World;
import app.search2.EntityType;
import app.curve20.Context;


public class Entity8 extends app.audio.resample.Entity3 {

    public Entity8() {
    }

    public Entity8(EntityType<?> type, World world) {
        super(type, world);
    }

    /** Hurts the entity, under the name a herd uses to pass its damage on to its members. */
    public boolean hurtUnlessFed(Context source, float amount) {
        return hurt(source, amount);
    }
}
