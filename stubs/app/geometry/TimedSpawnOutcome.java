// Stand-in for the host engine's spawner block entity: spawns what its key names, now and then, from a seed.
package app.geometry;

import app.curve3.BlockEntityBase;
import assets.spawn.tables.SpawnTableKey;
import block.BlockEntityType;

public class TimedSpawnOutcome extends BlockEntityBase {

    private long seed;

    public TimedSpawnOutcome(BlockEntityType<?> type) {
        super(type);
    }

    /** Sets what the spawner spawns and the seed of its timing. */
    public void onSpawned(SpawnTableKey spawns, long seed) {
        this.seed = seed;
    }
}
