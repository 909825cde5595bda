package app6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import app.curve2.Feature;
import app.curve7.World2;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search.Block;
import setup.config.EmptyFeatureConfig;

/** The small shrine: a two-layer base, a fill cross, a rim with four targets, pillars and a roof. */
class DiskFeatureTest {

    @BeforeAll
    static void register() {
        Registration.registerAll();
    }

    /** Ground of replaceable blocks at y 62 to 64 under x and z from -3 to 3. */
    private static World ground() {
        World world = new World();
        for (int x = -3; x <= 3; x++) {
            for (int z = -3; z <= 3; z++) {
                for (int y = 62; y <= 64; y++) {
                    world.setBlock(new PackedVec3i(x, y, z), Blocks.REPLACEABLE.defaultBlockState());
                }
            }
        }
        return world;
    }

    private static boolean place(World world, PackedVec3i origin) {
        Feature<?> feature = Feature.REGISTRY.get("app6_disk_feature");
        return ((DiskFeature) feature).place(world, (World2) null, null, new Random(0), origin, EmptyFeatureConfig.INSTANCE);
    }

    private static Block at(World world, int x, int y, int z) {
        return world.getBlockState(new PackedVec3i(x, y, z)).getBlock();
    }

    @Test
    void flatGroundAtY64GetsTheShrine() {
        World world = ground();
        assertTrue(place(world, new PackedVec3i(0, 70, 0)));
        assertEquals(Blocks.SURFACE, at(world, 2, 63, -2));
        assertEquals(Blocks.SURFACE, at(world, -2, 64, 2));
        assertEquals(Blocks.FILL, at(world, 0, 64, 0));
        assertEquals(Blocks.FILL, at(world, 1, 64, 0));
        assertEquals(Blocks.FILL, at(world, 0, 64, -1));
        assertEquals(Blocks.SURFACE, at(world, 1, 64, 1));
        assertEquals(Blocks.SURFACE, at(world, -2, 65, -2));
        assertEquals(Blocks.TARGET, at(world, 2, 65, 0));
        assertEquals(Blocks.TARGET, at(world, 0, 65, -2));
        for (int y = 65; y <= 67; y++) {
            assertEquals(Blocks.SURFACE, at(world, 1, y, -1));
            assertEquals(Blocks.SURFACE, at(world, -1, y, 1));
        }
        assertEquals(Blocks.SURFACE, at(world, 0, 68, 0));
        assertEquals(Blocks.TARGET, at(world, 1, 68, 1));
        assertTrue(world.isEmptyBlock(new PackedVec3i(0, 65, 0)));
    }

    @Test
    void aGapTwoDeepUnderTheFootprintRefusesAndOneDeepDoesNot() {
        World world = ground();
        world.setBlock(new PackedVec3i(2, 63, 2), Blocks.AIR.defaultBlockState());
        assertTrue(place(world, new PackedVec3i(0, 64, 0)));
        World gap = ground();
        gap.setBlock(new PackedVec3i(2, 63, 2), Blocks.AIR.defaultBlockState());
        gap.setBlock(new PackedVec3i(2, 62, 2), Blocks.AIR.defaultBlockState());
        assertFalse(place(gap, new PackedVec3i(0, 64, 0)));
        assertEquals(Blocks.REPLACEABLE, at(gap, 0, 64, 0));
    }

    @Test
    void groundThatIsNotReplaceableRefuses() {
        World world = new World();
        world.setBlock(new PackedVec3i(0, 64, 0), Blocks.STONE.defaultBlockState());
        assertFalse(place(world, new PackedVec3i(0, 64, 0)));
    }
}
