package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve.PathAccessor;
import app.curve11.InteractionResult;
import app.curve3.ActionResult;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.BlockEntityBase;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;

/** The registered stand with its container block entity. */
class FenceBlockTest {

    private static final PackedVec3i POS = new PackedVec3i(2, 64, 3);

    private final World world = new World();

    private final FenceBlock block = registered();

    private static FenceBlock registered() {
        Registration.registerAll();
        return (FenceBlock) Holder.INSTANCE.get(new ResourceLocation("app4_fence_block"));
    }

    private PathAccessor placed() {
        world.setBlockState(POS, block.defaultState(), 3);
        BlockEntityBase entity = block.newBlockEntity(world);
        world.setBlockEntity(POS, entity);
        return (PathAccessor) entity;
    }

    @Test
    void serverSideUseOpensTheStandsBlockEntityForThePlayer() {
        PathAccessor stand = placed();
        AbstractCurveFiller player = new AbstractCurveFiller();
        assertEquals(InteractionResult.SUCCESS, block.use(block.defaultState(), world, POS, player, (ActionResult) null, null));
        assertSame(stand, player.getOpenMenu());
    }

    @Test
    void clientSideUsePassesAndOpensNothing() {
        placed();
        world.setClientSide(true);
        AbstractCurveFiller player = new AbstractCurveFiller();
        assertEquals(InteractionResult.PASS, block.use(block.defaultState(), world, POS, player, (ActionResult) null, null));
        assertNull(player.getOpenMenu());
    }

    @Test
    void theComparatorReadsTheContentsAndAllThreeSlotFlagsStartFalse() {
        PathAccessor stand = placed();
        assertEquals(0, block.getAnalogOutputSignal(block.defaultState(), world, POS));
        stand.setPage(0, new ItemStack(Blocks.STONE, 64));
        assertTrue(block.getAnalogOutputSignal(block.defaultState(), world, POS) > 0);
        for (int i = 0; i < 3; i++) {
            assertEquals(Boolean.FALSE, block.defaultState().getValue(FenceBlock.SHAPES[i]));
        }
    }
}
