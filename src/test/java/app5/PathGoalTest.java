package app5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.audio.resample.ItemEntity;
import app.codec.Material;
import app.curve.Holder;
import app.curve20.Registration;
import app.search.Block;
import app.geom.TextStyle;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app2.Direction;
import app8.SegmentLayout;

/**
 * The signal relay base, through a relay whose delay is two ticks (the base leaves the delay to
 * the relay that extends it).
 */
class PathGoalTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    private final Context2 world = new Context2();

    private final PathGoal relay = new PathGoal(new TextStyle(Material.SOLID)) {
        @Override
        public int createPath(BlockState state) {
            return 2;
        }
    };

    private BlockState facingNorth() {
        return relay.getDefaultState().with(SegmentLayout.FACING, Direction.NORTH).with(PathGoal.ENABLED_KEY, false);
    }

    @Test
    void anInputBehindSchedulesATickThatEnablesTheRelayWhichThenPowersItsFacingSide() {
        world.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
        BlockState off = facingNorth();
        world.setBlock(POS, off, 3);
        world.setSignal(POS.offset(Direction.NORTH), 15);

        relay.paint(off, world, POS, Blocks.STONE, POS.offset(Direction.NORTH), false);
        assertTrue(world.getNavigation().hasScheduledTick(POS, relay));
        assertFalse(world.toEntry(POS).get(PathGoal.ENABLED_KEY));

        relay.randomTick(off, world, POS, new Random(0));
        BlockState on = world.toEntry(POS);
        assertTrue(on.get(PathGoal.ENABLED_KEY));
        assertEquals(15, relay.computeExtent(on, world, POS, Direction.NORTH));
        assertEquals(0, relay.computeExtent(on, world, POS, Direction.SOUTH));
        assertEquals(0, relay.computeExtent(off, world, POS, Direction.NORTH));
    }

    @Test
    void anEnabledRelayWithoutInputIsDisabledOnItsTick() {
        BlockState on = facingNorth().with(PathGoal.ENABLED_KEY, true);
        world.setBlock(POS, on, 3);
        relay.randomTick(on, world, POS, new Random(0));
        assertFalse(world.toEntry(POS).get(PathGoal.ENABLED_KEY));
    }

    @Test
    void aRelayWithNothingUnderItBreaksAndDropsItselfOnANeighbourChange() {
        Registration.registerAll();
        Block block = (Block) Holder.INSTANCE.get(new ResourceLocation("path_follower"));
        world.setBlockState(POS, block.defaultBlockState(), 3);
        world.getBlockState(POS).neighborChanged(world, POS, Blocks.STONE, POS.below(), false);
        assertTrue(world.getBlockState(POS).isAir());
        ItemEntity drop = (ItemEntity) world.getAllEntities().get(0);
        assertEquals(block.asItem(), drop.getItem().getItem());
    }
}
