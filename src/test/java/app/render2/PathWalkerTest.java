package app.render2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve18.DataStream;
import app.curve20.Registration;
import app.geometry.Blocks;
import world.path.Walkers;

/** A chunk section: its 16x16x16 states and the counts kept of them. */
class PathWalkerTest {

    private static final BlockState AIR = Blocks.AIR.defaultBlockState();
    private static final BlockState STONE = Blocks.STONE.defaultBlockState();

    @BeforeAll
    static void register() {
        Registration.registerAll();
    }

    /** A block that ticks at random: the frosted block app.curve6.TaskAssigner, as registered. */
    private static BlockState ticking() {
        return Holder.INSTANCE.get(new ResourceLocation("task_assigner")).defaultBlockState();
    }

    @Test
    void settingStoneInAnEmptySectionCountsOneBlockAndAirEmptiesItAgain() {
        PathWalker section = new PathWalker(64);
        assertTrue(section.isShifted());
        assertSame(AIR, section.resolve(1, 2, 3, STONE));
        assertSame(STONE, section.find(1, 2, 3));
        assertFalse(section.isShifted());
        assertFalse(section.needsShift());

        assertSame(STONE, section.resolve(1, 2, 3, AIR));
        assertTrue(section.isShifted());
        assertTrue(PathWalker.isShifted(Walkers.NONE));
    }

    @Test
    void aRecountCountsAWaterBlockOnceAsAFluidAsSettingItDoes() {
        PathWalker section = new PathWalker(0);
        section.resolve(4, 4, 4, Blocks.WATER.defaultBlockState(), false);
        section.shiftOffsets();
        assertTrue(section.needsShift(), "the fluid is counted");
        section.resolve(4, 4, 4, AIR, false);
        assertTrue(section.isShifted(), "empty again");
        assertFalse(section.needsShift());
    }

    @Test
    void aRandomlyTickingBlockMakesTheSectionTickUntilItIsReplaced() {
        PathWalker section = new PathWalker(0);
        section.resolve(4, 4, 4, ticking(), false);
        assertTrue(section.needsShift());
        section.resolve(4, 4, 4, STONE, false);
        assertFalse(section.needsShift());
        assertFalse(section.isShifted());
    }

    @Test
    void aSectionSentOverTheNetworkIsReadBackStateForStateAndRecounted() {
        PathWalker sent = new PathWalker(16);
        sent.resolve(0, 0, 0, STONE);
        sent.resolve(15, 15, 15, ticking());
        DataStream stream = new DataStream();
        sent.writeTo(stream);
        assertEquals(sent.getWeight(), stream.readableBytes());

        PathWalker read = new PathWalker(16);
        read.readFrom(stream);
        assertSame(STONE, read.find(0, 0, 0));
        assertSame(ticking(), read.find(15, 15, 15));
        assertSame(AIR, read.find(7, 7, 7));
        assertFalse(read.isShifted(), "the count of blocks comes with the states");
        assertFalse(read.needsShift(), "the ticking count does not");
        read.shiftOffsets();
        assertTrue(read.needsShift());
        assertTrue(read.filter(state -> state == STONE));
        assertFalse(read.filter(state -> state == Blocks.DIRT.defaultBlockState()));
    }
}
