// Stand-in for the host engine's living entity base, as models and blocks check for it.
package app.geometry2;

import app.curve20.World;
import app.search2.EntityType;
import app.audio.resample.Creature;

public class LivingEntity extends Creature {

    public LivingEntity() {
    }

    public LivingEntity(EntityType<?> type, World world) {
        super(type, world);
    }
}
