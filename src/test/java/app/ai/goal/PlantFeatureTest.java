package app.ai.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ChunkGenerator;
import app.curve10.HalfSlabBlock;
import app.curve2.Feature;
import app.curve20.Registration;
import app.curve7.World2;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app2.WorldGenLevel;
import app4.ConfigHolder;

class PlantFeatureTest {

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    /** A generation level whose surface is at height 64 and whose blocks are the test's own, air elsewhere. */
    private final WorldGenLevel level = (WorldGenLevel) Proxy.newProxyInstance(WorldGenLevel.class.getClassLoader(),
        new Class<?>[] {WorldGenLevel.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "heightOf":
                    if (args.length == 3) {
                        return 64;
                    }
                    break;
                case "toEntry":
                    return at((BlockPos) args[0]);
                case "setBlock":
                    BlockPos pos = (BlockPos) args[0];
                    blocks.put(new BlockPos(pos.getX(), pos.getY(), pos.getZ()), (BlockState) args[1]);
                    return true;
                default:
                    break;
            }
            if (method.isDefault()) {
                return InvocationHandler.invokeDefault(proxy, method, args);
            }
            throw new UnsupportedOperationException(method.toString());
        });

    private BlockState at(BlockPos pos) {
        return blocks.getOrDefault(new BlockPos(pos.getX(), pos.getY(), pos.getZ()), Blocks.AIR.defaultBlockState());
    }

    /** Draws the given stem length (1 to 10) and cap age (20 to 23). */
    private static Random drawing(int stems, int age) {
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return bound == 10 ? stems - 1 : age - 20;
            }
        };
    }

    private boolean place(int stems, int age) {
        Registration.registerAll();
        PlantFeature feature = (PlantFeature) Feature.REGISTRY.get("plant_feature");
        return feature.place(level, (World2) null, (ChunkGenerator) null, drawing(stems, age), new PackedVec3i(3, 0, -2),
            (ConfigHolder) null);
    }

    @Test
    void inOpenAirItGrowsTheStemsAtTheSurfaceAndCapsThemWithAnAgedTop() {
        assertTrue(place(4, 22));
        for (int y = 64; y < 68; y++) {
            assertSame(Blocks.GRASS, at(new BlockPos(3, y, -2)).getBlock());
        }
        BlockState cap = at(new BlockPos(3, 68, -2));
        assertSame(Blocks.DIRT, cap.getBlock());
        assertEquals(22, cap.getValue(HalfSlabBlock.AGE));
        assertSame(Blocks.AIR, at(new BlockPos(3, 69, -2)).getBlock());
        assertEquals(5, blocks.size());
    }

    @Test
    void aColumnCutShortIsCappedOneLowerUnlessThatSitsOnACapAndNothingGrowsOnABlock() {
        blocks.put(new BlockPos(3, 67, -2), Blocks.STONE.defaultBlockState());
        assertTrue(place(6, 20));
        assertSame(Blocks.GRASS, at(new BlockPos(3, 64, -2)).getBlock());
        assertSame(Blocks.DIRT, at(new BlockPos(3, 65, -2)).getBlock());
        assertEquals(20, at(new BlockPos(3, 65, -2)).getValue(HalfSlabBlock.AGE));
        assertSame(Blocks.AIR, at(new BlockPos(3, 66, -2)).getBlock());

        blocks.clear();
        blocks.put(new BlockPos(3, 63, -2), Blocks.DIRT.defaultBlockState());
        blocks.put(new BlockPos(3, 65, -2), Blocks.STONE.defaultBlockState());
        assertFalse(place(6, 20));
        assertEquals(2, blocks.size());

        blocks.clear();
        blocks.put(new BlockPos(3, 64, -2), Blocks.STONE.defaultBlockState());
        assertFalse(place(6, 20));
        assertEquals(1, blocks.size());
    }
}
