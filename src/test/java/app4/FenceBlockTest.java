package app4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve.PathAccessor;
import app.curve11.InteractionResult;
import app.curve13.PathFollower;
import app.curve3.ActionResult;
import app.curve20.Registration;
import app.curve20.World;
import app.audio.resample.ItemEntity;
import app.curve3.BlockEntityBase;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app2.Direction;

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
    void theRegisteredComparatorReadsTheContentsAndAllThreeSlotFlagsStartFalse() {
        PathAccessor stand = placed();
        PathFollower comparator = (PathFollower) Holder.INSTANCE.get(new ResourceLocation("path_follower"));
        PackedVec3i at = POS.offset(Direction.SOUTH);
        world.setBlockState(at, comparator.getDefaultState(), 3);
        assertEquals(0, comparator.getMaxDistance(world, at, world.getBlockState(at)));
        // one full slot of three: 1 + 14 / 3
        stand.setPage(0, new ItemStack(Blocks.STONE, 64));
        assertEquals(5, comparator.getMaxDistance(world, at, world.getBlockState(at)));
        for (int i = 0; i < 3; i++) {
            assertEquals(Boolean.FALSE, block.defaultState().getValue(FenceBlock.SHAPES[i]));
        }
    }

    @Test
    void placingItFromANamedStackNamesTheBlockEntityAndAnUnnamedOneLeavesItUnnamed() {
        PathAccessor stand = placed();
        ItemStack plain = new ItemStack(Blocks.STONE, 1);
        block.onPlace(world, POS, block.defaultState(), null, plain);
        assertNull(stand.getName());
        ItemStack named = new ItemStack(Blocks.STONE, 1);
        named.setName("Kitchen");
        block.onPlace(world, POS, block.defaultState(), null, named);
        assertEquals("Kitchen", stand.getName());
    }

    @Test
    void replacedByAnotherBlockItDropsItsContentsButAStateOfItsOwnKeepsThem() {
        PathAccessor stand = placed();
        stand.setPage(1, new ItemStack(Blocks.STONE, 2));
        // the host's removal hook of the placed block
        block.onRemove(block.defaultState(), world, POS, block.defaultState().setValue(FenceBlock.SHAPES[0], true), false);
        assertFalse(stand.getPage(1).isEmpty());

        block.onRemove(block.defaultState(), world, POS, Blocks.STONE.defaultBlockState(), false);
        assertTrue(stand.getPage(1).isEmpty());
        long drops = world.getAllEntities().stream().filter(e -> e instanceof ItemEntity).count();
        assertEquals(2, drops);
    }

    @Test
    void brokenThroughTheWorldItDropsItsContents() {
        world.setBlockState(POS, block.defaultState(), 3);
        ((PathAccessor) world.getBlockEntity(POS)).setPage(1, new ItemStack(Blocks.STONE, 2));
        // the host's breaking of the block (destroyBlock)
        world.handleBlock(POS, true, null);
        assertTrue(world.getBlockState(POS).isAir());
        assertEquals(2, world.getAllEntities().stream().filter(e -> e instanceof ItemEntity).count());
    }

    @Test
    void itsParticlesRiseInsideTheRodsColumn() {
        Random random = new Random(7L);
        for (int i = 0; i < 20; i++) {
            block.animateTick(block.defaultState(), world, POS, random);
        }
        assertEquals(20, world.events.size());
        for (World.Event event : world.events) {
            assertEquals("particle", event.kind);
            assertEquals(POS.getX(), event.pos.getX());
            assertEquals(POS.getY(), event.pos.getY());
            assertEquals(POS.getZ(), event.pos.getZ());
        }
    }
}
