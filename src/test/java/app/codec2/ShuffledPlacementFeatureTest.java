package app.codec2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ChunkGenerator;
import ai.patrol.FeatureConfig3;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.curve13.Filter2;
import app.geometry.Blocks;
import app.math.LootContainer;
import ai.patrol.ItemStack;
import app.render2.AbstractCurveFiller;
import app.pathing.BlockPos;

class ShuffledPlacementFeatureTest {

    private final World world = new World();

    /** A stone floor at 63 under chunk (0, 0). */
    ShuffledPlacementFeatureTest() {
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                world.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
    }

    private BlockPos place(long seed) {
        Registration.registerAll();
        Feature feature = Feature.REGISTRY.get("shuffled_placement_feature");
        assertTrue(feature.place(world, new ChunkGenerator(0, 256, 63), new FeatureConfig3(0), new Random(seed),
            new BlockPos(5, 64, 7), FeatureConfig.DEFAULT));
        List<BlockPos> bases = new ArrayList<>();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                if (world.getBlockState(new BlockPos(x, 64, z)).getBlock() == Blocks.base) {
                    bases.add(new BlockPos(x, 64, z));
                }
            }
        }
        assertEquals(1, bases.size());
        return bases.get(0);
    }

    @Test
    void theFirstShuffledColumnGetsTheBaseBlockAndFillAround() {
        BlockPos base = place(11L);
        BlockState fill = Blocks.fill.getDefaultState();
        assertEquals(fill, world.getBlockState(base.above()));
        assertEquals(fill, world.getBlockState(new BlockPos(base.getX() + 1, 64, base.getZ())));
        assertEquals(fill, world.getBlockState(new BlockPos(base.getX(), 64, base.getZ() - 1)));
    }

    @Test
    void theHiddenChestGetsTheLootTableWhichAPlayerOpeningItRolls() {
        LootContainer chest = (LootContainer) world.getBlockEntity(place(11L));
        assertEquals(Filter2.ANY, chest.lootTable);
        AbstractCurveFiller player = new AbstractCurveFiller();
        assertNotNull(chest.createContainer(1, player.font, player));
        assertNull(chest.lootTable);

        // broken, it leaves no container behind
        BlockPos base = new BlockPos(chest.getBlockPos());
        world.setBlock(base, Blocks.AIR.defaultBlockState(), 3);
        assertNull(world.getBlockEntity(base));
    }

    @Test
    void aStackPutInTheHiddenChestUpdatesTheChestsNeighbours() {
        BlockPos base = place(11L);
        LootContainer chest = (LootContainer) world.getBlockEntity(base);
        world.events.clear();
        chest.setInventorySlotContents(0, new ItemStack(Blocks.STONE, 1));
        assertTrue(world.events.stream().anyMatch(e -> "neighbors".equals(e.kind) && base.equals(e.pos)));
    }
}
