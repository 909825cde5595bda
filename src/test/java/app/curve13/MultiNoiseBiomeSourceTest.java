package app.curve13;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Random;

import org.junit.jupiter.api.Test;

import com.google.common.collect.ImmutableList;

import aac.spectrum.BlockState;
import app.codec2.FeatureConfig;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app6.ChunkAccess;

class MultiNoiseBiomeSourceTest {

    private static final BlockState STONE = Blocks.STONE.defaultBlockState();
    private static final BlockState CEILING = Blocks.COBBLESTONE.defaultBlockState();
    private static final BlockState FLOOR = Blocks.GRAVEL.defaultBlockState();

    /** A source that lines ceilings with cobblestone and floors with gravel, and sand near the sea. */
    private static MultiNoiseBiomeSource source(ImmutableList<BlockState> floors) {
        return new MultiNoiseBiomeSource(null) {
            @Override
            public ImmutableList<BlockState> primaryStates() {
                return floors;
            }

            @Override
            public ImmutableList<BlockState> secondaryStates() {
                return ImmutableList.of(CEILING);
            }

            @Override
            public BlockState defaultState() {
                return Blocks.SAND.defaultBlockState();
            }
        };
    }

    @Test
    void theStoneAroundAnOpeningIsLinedFourDeepAboveAndBelow() {
        ChunkAccess chunk = new ChunkAccess();
        for (int y = 0; y <= 128; y++) {
            boolean open = y >= 50 && y <= 52;
            chunk.setBlockState(new BlockPos(3, y, 5), open ? Blocks.AIR.defaultBlockState() : STONE, false);
        }
        MultiNoiseBiomeSource source = source(ImmutableList.of(FLOOR));
        source.setSeed(100L);
        source.carve(new Random(1), chunk, null, 19, 37, 128, 3.0, STONE, Blocks.WATER.defaultBlockState(), 0, 100L,
            new FeatureConfig());
        for (int y = 0; y <= 128; y++) {
            BlockState expected = y >= 53 && y <= 56 ? CEILING : y >= 46 && y <= 49 ? FLOOR
                : y >= 50 && y <= 52 ? Blocks.AIR.defaultBlockState() : STONE;
            assertEquals(expected, chunk.getBlockState(new BlockPos(3, y, 5)), "y " + y);
        }
    }

    @Test
    void aStateListedTwiceIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> source(ImmutableList.of(FLOOR, FLOOR)).setSeed(1L));
    }
}
