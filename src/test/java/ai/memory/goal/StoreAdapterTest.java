package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve11.InteractionResult;
import app.curve15.Request2;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render.Entity;
import app.search.Record;
import app2.Direction;
import goal.Params;

class StoreAdapterTest {

    private final World world = new World();
    private final PackedVec3i pos = new PackedVec3i(4, 64, 4);
    private final StoreAdapter block;
    private final BlockState state;

    StoreAdapterTest() {
        Registration.registerAll();
        block = (StoreAdapter) Holder.INSTANCE.get(new aac.spectrum.ResourceLocation("store_adapter"));
        state = block.getDefaultState();
        world.setBlock(pos, state, 3);
    }

    private List<ItemStack> drops() {
        return block.getDrops(state, new Request2(world).with(Params.DEFAULT, pos));
    }

    private Record moving(BlockState carried) {
        Record record = (Record) StoreAdapter.create(carried, Direction.NORTH, true, false);
        record.setLevelAndPosition(world, pos);
        world.setBlockEntity(pos, record);
        return record;
    }

    @Test
    void withoutItsBlockEntityTheBlockHasNoShapeAndNoDrops() {
        assertTrue(world.getBlockState(pos).getCollisionShape(world, pos).isEmpty());
        assertTrue(world.getBlockState(pos).getShape(world, pos).isEmpty());
        assertTrue(drops().isEmpty());
    }

    @Test
    void theCarriedBlockGivesTheCollisionAndTheDropsButNoOutline() {
        BlockState carried = Blocks.COBBLESTONE.defaultBlockState();
        moving(carried);
        assertFalse(world.getBlockState(pos).getCollisionShape(world, pos).isEmpty());
        assertTrue(world.getBlockState(pos).getShape(world, pos).isEmpty());
        List<ItemStack> drops = drops();
        assertEquals(1, drops.size());
        assertSame(Blocks.COBBLESTONE.asItem(), drops.get(0).getItem());
    }

    @Test
    void aNeighbourOfAnotherBlockEndsTheMotionAndTheSameBlockDoesNot() {
        moving(Blocks.COBBLESTONE.defaultBlockState());
        // the host's removal hook of the placed block
        block.onRemove(state, world, pos, state, false);
        assertSame(block, world.getBlockState(pos).getBlock());
        block.onRemove(state, world, pos, Blocks.AIR.defaultBlockState(), false);
        assertSame(Blocks.COBBLESTONE, world.getBlockState(pos).getBlock());
    }

    @Test
    void useSchedulesAnUpdateOnlyOnTheServerWithoutABlockEntity() {
        int before = world.events.size();
        assertEquals(InteractionResult.PASS, block.use(state, world, pos, null, app.curve3.ActionResult.SUCCESS, null));
        assertEquals("update", world.events.get(before).kind);
        moving(Blocks.COBBLESTONE.defaultBlockState());
        int now = world.events.size();
        assertEquals(InteractionResult.SUCCESS, block.use(state, world, pos, null, app.curve3.ActionResult.SUCCESS, null));
        assertEquals(now, world.events.size());
    }

    @Test
    void aMobDroppedOnItFallsThroughItWithoutItsBlockEntityAndLandsOnTheCarriedBlock() {
        Entity mob = (Entity) Holder.Registry.get(new aac.spectrum.ResourceLocation("pathfinding_mob")).create(world);
        mob.setPosition(pos.getX() + 0.5, pos.getY() + 3.0, pos.getZ() + 0.5);
        world.addEntity(mob);
        mob.getRandom().setSeed(1L);
        mob.setVelocity(0.0, -1.0, 0.0);
        for (int tick = 0; tick < 4; tick++) {
            mob.tick();
        }
        assertFalse(mob.isOnGround());

        moving(Blocks.COBBLESTONE.defaultBlockState());
        mob.setPosition(pos.getX() + 0.5, pos.getY() + 3.0, pos.getZ() + 0.5);
        mob.setVelocity(0.0, -1.0, 0.0);
        for (int tick = 0; tick < 4; tick++) {
            mob.tick();
        }
        assertTrue(mob.isOnGround());
    }
}
