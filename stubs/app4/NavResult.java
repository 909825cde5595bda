// Stand-in for the host engine's pack animal that comes with the travelling merchant: a mob that the merchant leads on a leash.
package app4;

import app.curve20.World;
import app.render.Entity;
import app.search2.EntityType;
import app5.Mob;

public class NavResult extends Mob {

    public NavResult(EntityType<?> type, World world) {
        super(type, world);
    }

    /** Leashes the animal to the entity; the flag would tell the players around, which the headless host has none of. */
    public void apply(Entity holder, boolean broadcast) {
        setLeashHolder(holder);
    }
}
