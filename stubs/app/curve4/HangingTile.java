// Stand-in for the host engine's hanging entity: an entity fixed to the block it hangs on, such as a leash knot.
package app.curve4;

import app.curve20.World;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.search2.EntityType;

public class HangingTile extends Entity {

    /** The block it hangs on. */
    protected PackedVec3i pos;

    public HangingTile(EntityType<? extends HangingTile> type, World world) {
        super(type, world);
    }

    public HangingTile(EntityType<? extends HangingTile> type, World world, PackedVec3i pos) {
        this(type, world);
        this.pos = pos;
    }
}
