// Stand-in for the host engine's spellcasting mob: a mob whose spell goals cast at its target.
package ai.memory.goal;

import app.curve20.World;
import app.search2.EntityType;
import app5.Mob;

public class AnimalEntity extends Mob {

    public AnimalEntity() {
        super();
    }

    public AnimalEntity(EntityType<?> type, World world) {
        super(type, world);
    }
}
