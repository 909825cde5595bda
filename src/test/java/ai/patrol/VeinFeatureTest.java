package ai.patrol;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import app.ai.goal.GenerationContext;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;

class VeinFeatureTest {

    private final World world = new World();

    private boolean place(PackedVec3i pos, boolean anchored) {
        Registration.registerAll();
        Feature feature = Feature.REGISTRY.get("vein_feature");
        GenerationContext context = new GenerationContext(Blocks.GRAVEL.defaultBlockState(),
            Blocks.COBBLESTONE.defaultBlockState(), Blocks.DIRT.defaultBlockState(), Blocks.ORE_BLOCK.defaultBlockState(),
            anchored);
        return feature.place(world, new ChunkGenerator(0, 256, 63), new FeatureConfig3(1, 63, 0L), new Random(3), pos,
            context);
    }

    @Test
    void anAnchoredColumnStandsOnItsTargetBlock() {
        PackedVec3i pos = new PackedVec3i(0, 64, 0);
        world.setBlockState(pos, Blocks.GRAVEL.defaultBlockState(), 3);
        assertTrue(place(pos, true));
        for (int y = 64; y <= 66; y++) {
            assertSame(Blocks.COBBLESTONE, world.getBlockState(new PackedVec3i(0, y, 0)).getBlock(), "y " + y);
        }
    }

    @Test
    void anUnanchoredColumnFoundBelowMustEndUnderTheSeaLevel() {
        world.setBlockState(new PackedVec3i(0, 60, 0), Blocks.GRAVEL.defaultBlockState(), 3);
        assertFalse(place(new PackedVec3i(0, 70, 0), false));
        assertSame(Blocks.GRAVEL, world.getBlockState(new PackedVec3i(0, 60, 0)).getBlock());
        assertTrue(world.getBlockState(new PackedVec3i(0, 61, 0)).isAir());
        world.setBlockState(new PackedVec3i(0, 20, 0), Blocks.GRAVEL.defaultBlockState(), 3);
        assertTrue(place(new PackedVec3i(0, 59, 0), false));
        assertFalse(world.getBlockState(new PackedVec3i(0, 21, 0)).isAir());
    }
}
