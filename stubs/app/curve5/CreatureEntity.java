// Stand-in for the host engine's spellcasting mob, as the debuff spell goal names it: a mob with a target, and the flags set for each kind of entity.
package app.curve5;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import ai.memory.goal.AnimalEntity;
import app.curve20.World;
import app.search2.EntityType;

public class CreatureEntity extends AnimalEntity {

    /** The flags set for each kind of entity, looked up by the kind. */
    public final KindFlags registry = new KindFlags();

    public CreatureEntity(EntityType<?> type, World world) {
        super(type, world);
    }

    /** The flags of each kind of entity; a kind that none were set for has none. */
    public static final class KindFlags {

        private final Map<EntityType<?>, BitSet> byKind = new HashMap<>();

        public Flags lookup(EntityType<?> kind) {
            return new Flags(byKind.computeIfAbsent(kind, k -> new BitSet()));
        }
    }

    /** The flags of one kind, by index. */
    public static final class Flags {

        private final BitSet set;

        Flags(BitSet set) {
            this.set = set;
        }

        public void setFlag(int flag, boolean on) {
            set.set(flag, on);
        }

        public boolean hasFlag(int flag) {
            return set.get(flag);
        }
    }
}
