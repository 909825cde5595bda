// Stand-in for the host engine's travelling merchant: the mob that the visitor spawner brings, with how long it stays, the place it heads for and the id it is known by.
package app.curve13;

import java.util.UUID;

import app.curve20.World;
import app.pathing.PackedVec3i;
import app.search2.EntityType;

public class NavPacket extends app.path.World {

    /** The level the mob is in, that places around it are looked up in. */
    public final World source;

    private int timeout;

    private PackedVec3i goal;

    public NavPacket(EntityType<?> type, World world) {
        super(type, world);
        this.source = world;
    }

    /** The id the mob is known by. */
    public UUID getOwnerId() {
        return getUUID();
    }

    /** How many ticks the mob stays before it goes. */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** The place the mob heads for. */
    public PackedVec3i getGoal() {
        return goal;
    }

    public void setGoal(PackedVec3i goal) {
        this.goal = goal;
    }

    /** Keeps the mob within the radius of the position. */
    public void moveTo(PackedVec3i center, int radius) {
        setArea(center, radius);
    }
}
