package ai.memory.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.pathing.PackedVec3i;
import app.search.Block;
import app.search2.Context2;
import app2.Direction;

/** The registered block whose light runs opposite to the signal below it. */
class MemoryTargetGoalTest {

    @Test
    void eachChangeOfTheSignalBelowTogglesItTwoTicksLater() {
        Registration.registerAll();
        Block block = (Block) Holder.INSTANCE.get(new ResourceLocation("memory_target_goal"));
        Context2 world = new Context2();
        BlockPos pos = new BlockPos(0, 65, 0);
        BlockPos below = new BlockPos(0, 64, 0);
        world.setBlockState(pos, block.defaultBlockState(), 3);
        world.setBlockState(below, Blocks.STONE.defaultBlockState(), 3);
        world.setSignal(below, 15);
        world.getBlockState(pos).neighborChanged(world, pos, Blocks.STONE, below, false);
        List<Long> toggles = new ArrayList<>();
        boolean lit = true;
        for (int tick = 0; tick < 8; tick++) {
            world.tick();
            // the host runs the due recheck on the placed state
            if (world.getBlockTicks().verify(new PackedVec3i(pos), block)) {
                world.getBlockState(pos).tick(world, new PackedVec3i(pos), new Random(0));
            }
            if (world.getBlockState(pos).getValue(MemoryTargetGoal.memoryModuleType) != lit) {
                lit = !lit;
                toggles.add(world.getGameTime());
                // the signal below follows the light back, and the host tells the block
                world.setSignal(below, lit ? 15 : 0);
                world.getBlockState(pos).neighborChanged(world, pos, Blocks.STONE, below, false);
            }
        }
        assertEquals(List.of(2L, 4L, 6L, 8L), toggles);
    }

    @Test
    void litItGivesFifteenOnEverySideButDownAndDirectPowerOnlyUp() {
        Registration.registerAll();
        Block block = (Block) Holder.INSTANCE.get(new ResourceLocation("memory_target_goal"));
        Context2 world = new Context2();
        BlockPos pos = new BlockPos(0, 65, 0);
        world.setBlockState(pos, block.defaultBlockState(), 3);
        aac.spectrum.BlockState lit = world.getBlockState(pos);
        assertTrue(lit.isSignalSource());
        // the side points from the reader to it: a reader above asks DOWN, the block it stands on UP
        assertEquals(15, lit.getSignal(world, pos, Direction.EAST));
        assertEquals(15, lit.getSignal(world, pos, Direction.DOWN));
        assertEquals(0, lit.getSignal(world, pos, Direction.UP));
        assertEquals(15, block.getDirectSignal(lit, world, new PackedVec3i(pos), Direction.DOWN));
        assertEquals(0, block.getDirectSignal(lit, world, new PackedVec3i(pos), Direction.UP));
        assertEquals(0, block.getDirectSignal(lit, world, new PackedVec3i(pos), Direction.NORTH));
        aac.spectrum.BlockState unlit = lit.setValue(MemoryTargetGoal.memoryModuleType, false);
        assertEquals(0, unlit.getSignal(world, pos, Direction.EAST));
    }

    @Test
    void litItPowersTheBlockAboveAndNotTheOneItStandsOnAndPutsOutASecondOneOnTop() {
        Registration.registerAll();
        Block block = (Block) Holder.INSTANCE.get(new ResourceLocation("memory_target_goal"));
        Block trapdoor = (Block) Holder.INSTANCE.get(new ResourceLocation("curve14_fence_block"));
        Context2 world = new Context2();
        BlockPos stone = new BlockPos(0, 64, 0);
        world.setBlockState(stone, Blocks.STONE.defaultBlockState(), 3);
        world.setBlockState(stone.above(), block.defaultBlockState(), 3);
        assertFalse(world.isConnected(stone));
        assertTrue(world.isConnected(stone.above(2)));

        // set on a closed trapdoor, under another
        BlockPos under = new BlockPos(4, 64, 0);
        world.setBlockState(under, trapdoor.defaultBlockState(), 3);
        world.setBlockState(under.above(2), trapdoor.defaultBlockState(), 3);
        world.setBlockState(under.above(), block.defaultBlockState(), 3);
        assertFalse((Boolean) world.getBlockState(under).getValue(app.curve14.FenceBlock.NORTH));
        assertSame(block, world.getBlockState(under.above()).getBlock());
        assertTrue((Boolean) world.getBlockState(under.above(2)).getValue(app.curve14.FenceBlock.NORTH));

        // a second one set on top of the first on the stone
        BlockPos upper = stone.above(2);
        world.setBlockState(upper, block.defaultBlockState(), 3);
        for (int tick = 0; tick < 4; tick++) {
            world.tick();
            if (world.getBlockTicks().verify(new PackedVec3i(upper), block)) {
                world.getBlockState(upper).tick(world, new PackedVec3i(upper), new Random(0));
            }
        }
        assertEquals(false, world.getBlockState(upper).getValue(MemoryTargetGoal.memoryModuleType));
        assertEquals(true, world.getBlockState(stone.above()).getValue(MemoryTargetGoal.memoryModuleType));
    }

    @Test
    void onlyWhileLitTheClientShowsItsOwnParticle() {
        Registration.registerAll();
        Block block = (Block) Holder.INSTANCE.get(new ResourceLocation("memory_target_goal"));
        Context2 world = new Context2();
        PackedVec3i pos = new PackedVec3i(0, 65, 0);
        aac.spectrum.BlockState lit = block.defaultBlockState();
        block.animateTick(lit.setValue(MemoryTargetGoal.memoryModuleType, false), world, pos, new Random(1));
        assertEquals(0, world.events.size());
        block.animateTick(lit, world, pos, new Random(1));
        assertEquals(1, world.events.size());
        assertEquals(app.geometry.ParticleType.MEMORY_TARGET, world.events.get(0).subject);
    }

    @Test
    void placedOrRemovedItTellsTheNeighboursOfEachOfItsSixNeighboursUnlessMoved() {
        Registration.registerAll();
        Block block = (Block) Holder.INSTANCE.get(new ResourceLocation("memory_target_goal"));
        Context2 world = new Context2();
        PackedVec3i pos = new PackedVec3i(0, 65, 0);
        aac.spectrum.BlockState air = Blocks.AIR.defaultBlockState();
        block.onPlace(block.defaultBlockState(), world, pos, air, false);
        assertEquals(6, world.events.stream().filter(e -> "neighbors".equals(e.kind)).count());
        block.onRemove(block.defaultBlockState(), world, pos, air, true);
        assertEquals(6, world.events.size());
        block.onRemove(block.defaultBlockState(), world, pos, air, false);
        assertEquals(12, world.events.stream().filter(e -> "neighbors".equals(e.kind)).count());
    }

    @Test
    void placedOnPoweredStoneItGoesOutAndItFallsWhenTheStoneGoes() {
        Registration.registerAll();
        Block block = (Block) Holder.INSTANCE.get(new ResourceLocation("memory_target_goal"));
        Context2 world = new Context2();
        BlockPos pos = new BlockPos(0, 65, 0);
        BlockPos below = new BlockPos(0, 64, 0);
        world.setBlockState(below, Blocks.STONE.defaultBlockState(), 3);
        world.setSignal(below, 15);
        world.setBlockState(pos, block.defaultBlockState(), 3);
        for (int tick = 0; tick < 20; tick++) {
            world.tick();
            if (world.getBlockTicks().verify(new PackedVec3i(pos), block)) {
                world.getBlockState(pos).tick(world, new PackedVec3i(pos), new Random(0));
            }
        }
        assertEquals(false, world.getBlockState(pos).getValue(MemoryTargetGoal.memoryModuleType));
        world.setBlockState(below, Blocks.AIR.defaultBlockState(), 3);
        assertTrue(world.getBlockState(pos).isAir());
    }
}
