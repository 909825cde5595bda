// Stand-in for the host engine's spellcasting mob: a mob whose spell goals cast at its target.
package ai.memory.goal;

import app.curve20.World;
import app.search2.EntityType;
import app5.Mob;

import java.util.ArrayList;
import java.util.List;

public class AnimalEntity extends Mob {

    /** The parts of the mob that are active now (its models keep their head still while any is). */
    private final List<Object> activeParts = new ArrayList<>();

    public AnimalEntity() {
        super();
    }

    public AnimalEntity(EntityType<?> type, World world) {
        super(type, world);
    }

    public List<Object> getActiveParts() {
        return activeParts;
    }
}
