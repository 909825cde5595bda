// Stand-in for the host engine's mob with a brain, as brain tasks take it: what it remembers and whether it has a target.
package sampling.curve;

import aac.spectrum.Blackboard;
import ai.patrol.ItemStack;
import app.curve20.World;
import app.search2.EntityType;
import app5.Mob;

public class Cursor extends Mob {

    /** Whether the creature has a target, as its status tells it. */
    public interface Status {
        boolean hasTarget();
    }

    public Cursor(EntityType<?> type, World world) {
        super(type, world);
    }

    /** The creature's memories. */
    public Blackboard entries() {
        return getMemory();
    }

    /** The stack in the creature's other hand, which its behaviours track. */
    public ItemStack getState() {
        return getOffHandStack();
    }

    public Status getStatus() {
        return () -> getTarget() != null;
    }
}
