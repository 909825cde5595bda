// Stand-in for the host engine's delayed strike entity: it waits its delay at a place and then strikes there for its owner.
package draw;

import app.audio.resample.Creature;
import app.curve20.World;
import app.render.Entity;

public class DeferredDraw extends Entity {

    private final int delay;

    private final Creature owner;

    public DeferredDraw(World world, double x, double y, double z, float yaw, int delay, Creature owner) {
        super(null, world);
        setPosition(x, y, z);
        this.yaw = yaw;
        this.delay = delay;
        this.owner = owner;
    }

    /** @return the ticks the strike waits */
    public int getDelay() {
        return delay;
    }

    public Creature getOwner() {
        return owner;
    }
}
