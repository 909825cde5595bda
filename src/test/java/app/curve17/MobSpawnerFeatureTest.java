package app.curve17;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.ChunkGenerator;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.curve7.World2;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search.Result;

/** The registered monster room placed on a world as the host places features. */
class MobSpawnerFeatureTest {

    private final World world = new World();

    private final PackedVec3i pos = new PackedVec3i(0, 64, 0);

    private boolean place() {
        Registration.registerAll();
        Feature<?> room = Feature.REGISTRY.get("mob_spawner_feature");
        return ((MobSpawnerFeature) room).place(world, new World2(), new ChunkGenerator(0, 256, 63), new Random(3), pos, null);
    }

    @Test
    void aWalledSpotWithOneOpeningAtFloorLevelGetsTheRoomAndItsSpawnerAndAnOpenSpotNothing() {
        assertFalse(place());
        assertTrue(world.getBlockState(pos).isAir());

        // a square of stone at floor level with one gap on the east side, whichever size the room draws
        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                if (z != 0 || x < 3) {
                    world.setBlock(pos.offset(x, 0, z), Blocks.STONE.defaultBlockState(), 2);
                }
            }
        }
        assertTrue(place());
        assertSame(Blocks.SPAWNER, world.getBlockState(pos).getBlock());
        assertInstanceOf(Result.class, world.getBlockEntity(pos), "the spawner's block entity that holds its mob");
    }
}
