package timeline;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app4.DensitySampler;

class ScatterFeatureTest {

    private final PackedVec3i spot = new PackedVec3i(0, 64, 0);
    private final BlockState stone = Blocks.STONE.defaultState();

    private static DensitySampler feature() {
        Registration.registerAll();
        return Holder.DECORATORS.get(new ResourceLocation("scatter_feature"));
    }

    private static Set<String> placed(World world) {
        Set<String> found = new TreeSet<>();
        for (int x = -16; x <= 16; x++) {
            for (int y = 48; y <= 80; y++) {
                for (int z = -16; z <= 16; z++) {
                    if (!world.getBlockState(new PackedVec3i(x, y, z)).isAir()) {
                        found.add(x + "," + y + "," + z);
                    }
                }
            }
        }
        return found;
    }

    @Test
    void aFreeSpotGrowsBranchesAndTheSameSeedGrowsTheSameShape() {
        World first = new World();
        World second = new World();
        assertTrue(feature().sampleInternal(first, new Random(5), spot, stone));
        assertTrue(feature().sampleInternal(second, new Random(5), spot, stone));
        Set<String> shape = placed(first);
        assertTrue(shape.contains("0,64,0"));
        assertTrue(shape.size() > 3, shape::toString);
        assertEquals(shape, placed(second));
    }

    @Test
    void aTakenSpotGrowsNothing() {
        World world = new World();
        world.setBlock(spot, Blocks.DIRT.defaultState(), 3);
        assertFalse(feature().sampleInternal(world, new Random(5), spot, stone));
        assertEquals(Set.of("0,64,0"), placed(world));
    }

    @Test
    void everySeedBranchesSidewaysFromAFreeSpotRatherThanGrowingOneUprightColumn() {
        for (int seed = 0; seed < 60; seed++) {
            World world = new World();
            assertTrue(feature().sampleInternal(world, new Random(seed), spot, stone));
            Set<String> columns = new TreeSet<>();
            for (String cell : placed(world)) {
                String[] xyz = cell.split(",");
                columns.add(xyz[0] + "," + xyz[2]);
            }
            assertTrue(columns.size() > 1, "seed " + seed + " grew one upright column: " + placed(world));
        }
    }
}
