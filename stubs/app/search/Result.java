// Stand-in for the host engine's spawner block entity: the block entity of a spawner block, with the spawner that says which mob it makes.
package app.search;

import java.util.Set;

import app.curve3.BlockEntityBase;
import app.geometry.Blocks;
import app.search2.EntityType;
import block.BlockEntityType;

public class Result extends BlockEntityBase {

    public static final BlockEntityType<Result> TYPE = new BlockEntityType<>(Result::new, Set.of(Blocks.SPAWNER));

    private final Spawner spawner = new Spawner();

    public Result() {
        super(TYPE);
    }

    public Spawner getSpawner() {
        return spawner;
    }

    /** The spawner: the kind of mob it makes. */
    public static class Spawner {

        private EntityType<?> entityType;

        public void setEntityType(EntityType<?> entityType) {
            this.entityType = entityType;
        }
    }
}
