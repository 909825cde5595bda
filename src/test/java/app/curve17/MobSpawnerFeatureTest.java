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
import app2.Direction;
import model.Directions;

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
    void solidGroundWithTwoDoorwaysGetsTheRoomWithItsCeilingOpenDoorwaysAChestAgainstAWallAndTheSpawner() {
        assertFalse(place());

        // solid stone round the spot, with a doorway two high running out east and west at z = 0
        for (int x = -6; x <= 6; x++) {
            for (int y = -2; y <= 5; y++) {
                for (int z = -5; z <= 5; z++) {
                    boolean doorway = z == 0 && y <= 1 && y >= 0 && Math.abs(x) >= 3;
                    world.setBlock(pos.offset(x, y, z), (doorway ? Blocks.AIR : Blocks.STONE).defaultBlockState(), 2);
                }
            }
        }
        assertTrue(place());
        assertSame(Blocks.SPAWNER, world.getBlockState(pos).getBlock());
        assertInstanceOf(Result.class, world.getBlockEntity(pos), "the spawner's block entity that holds its mob");
        assertSame(Blocks.STONE, world.getBlockState(pos.offset(0, 4, 0)).getBlock());
        assertTrue(world.getBlockState(pos.offset(1, 0, 0)).isAir());
        assertFalse(world.getBlockState(pos.offset(1, -1, 0)).isAir());
        for (int x : new int[] {-6, -4, -3, 3, 4, 6}) {
            assertTrue(world.getBlockState(pos.offset(x, 0, 0)).isAir() && world.getBlockState(pos.offset(x, 1, 0)).isAir());
        }
        int chestsByWalls = 0;
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                if (world.getBlockState(pos.offset(x, 0, z)).isOf(Blocks.CHEST)) {
                    for (Direction side : Directions.HORIZONTAL) {
                        chestsByWalls += world.getBlockState(pos.offset(x, 0, z).relative(side)).isOf(Blocks.COBBLESTONE) ? 1 : 0;
                    }
                }
            }
        }
        assertTrue(chestsByWalls > 0);
    }
}
