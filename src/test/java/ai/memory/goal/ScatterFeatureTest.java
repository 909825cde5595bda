package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import ai.patrol.ChunkGenerator;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import config.PlacementConfig;

class ScatterFeatureTest {

    @SuppressWarnings("unchecked")
    private static List<BlockPos> positions(World world, BlockPos origin) {
        Registration.registerAll();
        ScatterFeature feature = (ScatterFeature) Feature.REGISTRY.get("goal_scatter_feature");
        return (List<BlockPos>) feature.generate(world, new ChunkGenerator(0, 256, 63),
            new Random(3), new PlacementConfig(1.0F, 0, 0, 0), origin).collect(Collectors.toList());
    }

    @Test
    void sixteenPositionsOnePerFourBlockCellOffsetOneToThree() {
        List<BlockPos> all = positions(new World(), new BlockPos(0, 70, 0));
        assertEquals(16, all.size());
        boolean[] cells = new boolean[16];
        for (BlockPos pos : all) {
            int cellX = pos.getX() / 4;
            int cellZ = pos.getZ() / 4;
            assertTrue(pos.getX() % 4 >= 1 && pos.getX() % 4 <= 3, pos::toString);
            assertTrue(pos.getZ() % 4 >= 1 && pos.getZ() % 4 <= 3, pos::toString);
            assertTrue(cellX < 4 && cellZ < 4, pos::toString);
            cells[cellX * 4 + cellZ] = true;
        }
        for (boolean cell : cells) {
            assertTrue(cell);
        }
    }

    @Test
    void eachPositionSitsOnTheSurfaceOfItsColumnAndFollowsTheOrigin() {
        World world = new World();
        for (int x = 100; x < 116; x++) {
            for (int z = -16; z < 0; z++) {
                world.setBlock(new BlockPos(x, 40 + x - 100, z), Blocks.COBBLESTONE.defaultBlockState(), 3);
            }
        }
        for (BlockPos pos : positions(world, new BlockPos(100, 0, -16))) {
            assertTrue(pos.getX() >= 100 && pos.getX() < 116 && pos.getZ() >= -16 && pos.getZ() < 0, pos::toString);
            assertEquals(41 + pos.getX() - 100, pos.getY(), pos::toString);
        }
    }
}
