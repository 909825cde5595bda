// Stand-in for the host engine's painting entity (ShapeRenderer's Block; app.search.Block is the block base): a wall panel showing a motive, facing out from its wall.
package painting;

import app.curve20.World;
import app.render.Entity;
import app.search2.EntityType;
import app2.Direction;
import shapes.SampleBounds;

public class Block extends Entity {

    /** The motive the panel shows. */
    public SampleBounds bounds;

    /** The world whose light the panel is lit by: its own. */
    public World lightMap;

    private Direction facing = Direction.SOUTH;

    public Block(EntityType<?> type, World world, SampleBounds motive) {
        super(type, world);
        this.bounds = motive;
        this.lightMap = world;
    }

    public Direction getFacing() {
        return facing;
    }

    public void setFacing(Direction facing) {
        this.facing = facing;
    }
}
