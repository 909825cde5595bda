// Stand-in for the host engine's mob that offers something to a villager: a mob with an offering flag.
package app.math;

import app.curve20.World;
import app.search2.EntityType;
import app5.Mob;

public class GameContext extends Mob {

    private boolean enabled;

    public GameContext(EntityType<?> type, World world) {
        super(type, world);
    }

    /** Whether the mob holds out what it offers. */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
