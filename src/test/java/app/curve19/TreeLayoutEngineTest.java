package app.curve19;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.MoveState;
import app.codec2.NodeViewImpl;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve6.ActionResult;
import app.curve9.AbstractArrow;
import app.geometry.Blocks;
import app.path.MenuAction;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app.search2.EntityType;
import app2.Direction;

class TreeLayoutEngineTest {

    private final Context2 level = new Context2();

    @SuppressWarnings("unchecked")
    private final EntityType<TreeLayoutEngine> type;

    private final TreeLayoutEngine mob;

    @SuppressWarnings("unchecked")
    TreeLayoutEngineTest() {
        Registration.registerAll();
        type = (EntityType<TreeLayoutEngine>) Holder.Registry.get(new ResourceLocation("tree_layout_engine"));
        mob = type.create(level);
    }

    @Test
    void itsArrowsSlowWhatTheyHitFor600Ticks() {
        ItemStack bow = new ItemStack(Blocks.STONE);
        AbstractArrow arrow = mob.computeMovement(bow, 1.0F);
        assertTrue(arrow instanceof NodeViewImpl);
        assertSame(mob, arrow.getOwner());
        assertEquals(1, ((NodeViewImpl) arrow).getResults().size());
        ActionResult slowness = ((NodeViewImpl) arrow).getResults().get(0);
        assertSame(MoveState.SLOW, slowness.getEffect());
        assertEquals(600, slowness.getDuration());
    }

    @Test
    void itSpawnsInTheDarkOnABlockUnderOpenSkyOrWhenIdle() {
        PackedVec3i spot = new PackedVec3i(0, 64, 0);
        level.setBlock(spot.below(), Blocks.STONE.defaultBlockState(), 3);
        // under open sky by day it is too light
        assertFalse(TreeLayoutEngine.canPlace(type, level, MenuAction.NATURAL, spot, new Random(1)));
        // by night it spawns there
        level.setLightLevel(Direction.SKY, spot, 0);
        assertTrue(TreeLayoutEngine.canPlace(type, level, MenuAction.NATURAL, spot, new Random(1)));

        // under a roof only when idle
        PackedVec3i roofed = new PackedVec3i(5, 64, 0);
        level.setBlock(roofed.below(), Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(roofed.above(3), Blocks.STONE.defaultBlockState(), 3);
        assertTrue(TreeLayoutEngine.canPlace(type, level, MenuAction.IDLE, roofed, new Random(1)));
        assertFalse(TreeLayoutEngine.canPlace(type, level, MenuAction.NATURAL, roofed, new Random(1)));
        // and with nothing under it, not at all
        level.setBlock(roofed.below(), Blocks.AIR.defaultBlockState(), 3);
        assertFalse(TreeLayoutEngine.canPlace(type, level, MenuAction.IDLE, roofed, new Random(1)));
    }
}
