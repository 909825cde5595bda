package app.search2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;
import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.ChunkGenerator;
import app.codec2.FeatureConfig;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve20.World;
import app.curve7.World2;
import app.geometry.Blocks;
import app.math.model.PlaceConfig;
import app.pathing.BlockPos;
import app.search.Block;
import entity.AttachableEntity;

class BlockPlacementFeatureTest {

    private final World world = new World();

    private Feature feature() {
        Registration.registerAll();
        return Feature.REGISTRY.get("block_placement_feature");
    }

    private int count(BlockPos origin, Block block) {
        int n = 0;
        for (int x = -1; x <= 1; x++) {
            for (int y = -2; y <= 2; y++) {
                for (int z = -1; z <= 1; z++) {
                    if (world.getBlockState(origin.offset(x, y, z)).getBlock() == block) {
                        n++;
                    }
                }
            }
        }
        return n;
    }

    @Test
    void theBoxIsFilledAroundTheCentreAndItsEntityLeadsToTheTarget() {
        BlockPos origin = new BlockPos(10, 80, -4);
        BlockPos target = new BlockPos(100, 70, 100);
        assertTrue(feature().place(world, new World2(), new ChunkGenerator(0, 256, 63), new Random(1), origin,
            new PlaceConfig(Optional.of(target), true)));
        AttachableEntity entity = (AttachableEntity) world.getBlockEntity(origin);
        assertSame(Blocks.TERTIARY, world.getBlockState(origin).getBlock());
        assertEquals(1, count(origin, Blocks.TERTIARY));
        assertEquals(45, count(origin, Blocks.PRIMARY) + count(origin, Blocks.SECONDARY) + 1);
        // the origin layer around the centre
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (x != 0 || z != 0) {
                    assertSame(Blocks.PRIMARY, world.getBlockState(origin.offset(x, 0, z)).getBlock());
                }
            }
        }
        assertSame(Blocks.SECONDARY, world.getBlockState(origin.offset(0, 2, 0)).getBlock());
        assertSame(Blocks.SECONDARY, world.getBlockState(origin.offset(0, 1, 1)).getBlock());
        assertSame(Blocks.PRIMARY, world.getBlockState(origin.offset(1, 1, 1)).getBlock());
        assertSame(target, entity.getTarget());
        assertTrue(entity.isRandom());
    }

    @Test
    void withoutATargetTheEntityIsLeftAloneAndOtherConfigsAreRefused() {
        BlockPos origin = new BlockPos(0, 80, 0);
        assertTrue(feature().place(world, new World2(), new ChunkGenerator(0, 256, 63), new Random(1), origin,
            new PlaceConfig(Optional.empty(), false)));
        assertNull(((AttachableEntity) world.getBlockEntity(origin)).getTarget());
        assertThrows(ClassCastException.class, () -> feature().place(world, new World2(),
            new ChunkGenerator(0, 256, 63), new Random(1), origin, FeatureConfig.DEFAULT));
    }
}
