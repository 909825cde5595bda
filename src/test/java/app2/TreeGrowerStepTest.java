package app2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ChunkGenerator;
import app.geometry.Blocks;
import app.math.VoiceRenderer;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import text.TextRuns;

/** The grower app.math.VoiceRenderer on the step of app2.AbstractSearch, as a sapling's growth calls it on the level. */
class TreeGrowerStepTest {

    private static final PackedVec3i SAPLING = new PackedVec3i(0, 64, 0);

    private boolean grow(Context2 level, BlockState sapling) {
        level.setBlock(SAPLING, sapling, 3);
        return new VoiceRenderer().step(level, new ChunkGenerator(0, 256, 63), SAPLING, sapling, new Random(1));
    }

    @Test
    void aTreeThatFailsToPlacePutsTheSaplingBack() {
        Context2 level = new Context2();
        BlockState sapling = Blocks.FOLIAGE.defaultBlockState();
        assertFalse(grow(level, sapling));
        assertSame(sapling, level.getBlockState(SAPLING));
    }

    @Test
    void aDownwardFaceInTheBoxPicksTheOtherTreeAndEitherIsPlacedWithoutChecks() {
        TextRuns.PRIMARY.skipChecks = false;
        TextRuns.SECONDARY.skipChecks = false;
        Context2 open = new Context2();
        grow(open, Blocks.FOLIAGE.defaultBlockState());
        assertTrue(TextRuns.PRIMARY.skipChecks);
        assertFalse(TextRuns.SECONDARY.skipChecks);

        TextRuns.PRIMARY.skipChecks = false;
        Context2 roofed = new Context2();
        roofed.setBlock(SAPLING.above().south(2).east(2), Blocks.STONE.defaultBlockState(), 3);
        grow(roofed, Blocks.FOLIAGE.defaultBlockState());
        assertTrue(TextRuns.SECONDARY.skipChecks);
        assertFalse(TextRuns.PRIMARY.skipChecks);
    }
}
