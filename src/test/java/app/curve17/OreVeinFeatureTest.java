package app.curve17;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.BlockPos;

class OreVeinFeatureTest {

    private static final BlockPos CHUNK = new BlockPos(32, 0, -48);

    private static Feature<?> registered() {
        Registration.registerAll();
        return Feature.REGISTRY.get("ore_vein_feature");
    }

    private static List<BlockPos> place(World world, int calls) {
        Feature<?> feature = registered();
        Random random = new Random(7);
        List<BlockPos> all = new ArrayList<>();
        for (int i = 0; i < calls; i++) {
            all.addAll(feature.placeVein(world, null, random, null, CHUNK)
                .collect(Collectors.toList()));
        }
        return all;
    }

    @Test
    void aboutOneCallIn700GivesOnePositionThreeToNineAboveTheSurfaceOfTheChunk() {
        World world = new World();
        // the ground of the chunk tops out at 63, so its surface is 64
        for (int x = 32; x < 48; x++) {
            for (int z = -48; z < -32; z++) {
                world.setBlock(new BlockPos(x, 63, z), Blocks.STONE.defaultBlockState(), 3);
            }
        }
        List<BlockPos> all = place(world, 7000);
        assertTrue(all.size() >= 4 && all.size() <= 16, () -> all.size() + " positions");
        for (BlockPos pos : all) {
            assertTrue(pos.getX() >= 32 && pos.getX() < 48 && pos.getZ() >= -48 && pos.getZ() < -32, pos::toString);
            assertTrue(pos.getY() >= 67 && pos.getY() <= 73, pos::toString);
        }
    }

    @Test
    void aColumnWithoutSurfaceAboveZeroGivesNothing() {
        assertEquals(0, place(new World(), 7000).size());
    }
}
