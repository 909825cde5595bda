// Stand-in for the host engine's spellcasting mob, as the debuff spell goal names it: a mob with a target, and the flags of its kind, which read how hard its world is where it stands.
package app.curve5;

import aac.spectrum.CollisionType;
import ai.memory.goal.AnimalEntity;
import app.curve20.World;
import app.search2.EntityType;

public class CreatureEntity extends AnimalEntity {

    /** The flags of each kind of entity, looked up by the kind. */
    public final KindFlags registry = new KindFlags();

    public CreatureEntity(EntityType<?> type, World world) {
        super(type, world);
    }

    /** The flags of the mob's kind: how hard its world is at the place where it stands. */
    public final class KindFlags {

        public Flags lookup(EntityType<?> kind) {
            return new Flags(level.raycast(blockPosition()).getDistance());
        }
    }

    /** The flags of one kind, by index: the flag of a difficulty's index is set where the world is at least that hard. */
    public static final class Flags {

        private final float difficulty;

        Flags(float difficulty) {
            this.difficulty = difficulty;
        }

        public boolean hasFlag(int flag) {
            return difficulty >= CollisionType.values()[flag].getBaseRate();
        }
    }
}
