package app5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve13.PathFollower;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.curve3.ActionResult;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.render3.ChestBlock;
import app.audio.resample.FitContext;
import app.search2.Context2;
import app2.Direction;
import search.PathNode;

/** The signal comparing block (app.curve13.PathFollower), registered on its relay base app5.PathGoal. */
class PathFollowerTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    private final Context2 world = new Context2();

    private final PathFollower block = registered();

    private static PathFollower registered() {
        Registration.registerAll();
        return (PathFollower) Holder.INSTANCE.get(new ResourceLocation("path_follower"));
    }

    @Test
    void theSignalBehindIsScheduledKeptAndGivenOutTowardsItsFacing() {
        world.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
        BlockState off = block.getDefaultState();
        world.setBlock(POS, off, 3);
        // the signal comes through the block in front, with air beyond that gives no reading
        world.setBlock(POS.offset(Direction.NORTH), Blocks.STONE.defaultBlockState(), 3);
        world.setSignal(POS.offset(Direction.NORTH), 10);

        // the host tells it that the block in front changed
        off.neighborChanged(world, POS, Blocks.STONE, POS.offset(Direction.NORTH), false);
        assertTrue(world.getBlockTicks().hasScheduledTick(POS, block));

        block.tick(off, world, POS, new Random(0));
        BlockState on = world.toEntry(POS);
        assertTrue(on.get(PathGoal.ENABLED_KEY));
        assertEquals(10, ((PathNode) world.getBlockEntity(POS)).getTicks());
        assertTrue(on.isSignalSource());
        assertEquals(10, on.getSignal(world, POS, Direction.NORTH));
        assertEquals(0, on.getSignal(world, POS, Direction.EAST));

        // a food block beyond gives its reading instead: two for each of its seven bites left
        world.setBlock(POS.offset(Direction.NORTH, 2), Holder.INSTANCE.get(new ResourceLocation("board_tile")).defaultBlockState(), 3);
        assertEquals(14, block.getMaxDistance(world, POS, on));
    }

    @Test
    void itsOutputReachesASecondOneAndThroughItATrapdoor() {
        // a row going south: the signal, this one, a second one reading it, a closed trapdoor
        PackedVec3i second = POS.offset(Direction.SOUTH);
        PackedVec3i trapdoor = POS.offset(Direction.SOUTH, 2);
        world.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(second.below(), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(POS, block.getDefaultState(), 3);
        world.setBlock(second, block.getDefaultState(), 3);
        world.setBlock(trapdoor, Holder.INSTANCE.get(new ResourceLocation("curve14_fence_block")).defaultBlockState(), 3);
        world.setSignal(POS.offset(Direction.NORTH), 10);
        world.setBlock(POS.offset(Direction.NORTH), Blocks.STONE.defaultBlockState(), 3);
        for (int tick = 0; tick < 10; tick++) {
            world.tick();
            // the host runs the due ticks on the placed states
            for (PackedVec3i at : new PackedVec3i[] {POS, second}) {
                if (world.getBlockTicks().verify(at, block)) {
                    world.toEntry(at).tick(world, at, new Random(0));
                }
            }
        }
        assertEquals(10, ((PathNode) world.getBlockEntity(second)).getTicks());
        assertTrue(world.toEntry(second).get(PathGoal.ENABLED_KEY));
        assertTrue((Boolean) world.toEntry(trapdoor).get(app.curve14.FenceBlock.NORTH));
    }

    @Test
    void aChestInFrontGivesTheSignalOfWhatItHolds() {
        world.setBlock(POS, block.getDefaultState(), 3);
        world.setBlock(POS.offset(Direction.NORTH), Blocks.CHEST.defaultBlockState(), 3);
        ChestBlock.Lid chest = (ChestBlock.Lid) world.getBlockEntity(POS.offset(Direction.NORTH));
        for (int i = 0; i < 27; i++) {
            chest.setPage(i, new ItemStack(Blocks.STONE, 64));
        }
        assertEquals(15, block.getMaxDistance(world, POS, world.toEntry(POS)));
    }

    @Test
    void placedByAPlayerLookingNorthItFacesBackAtThePlayerAndReadsTheChestOnThatSide() {
        world.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(POS.offset(Direction.SOUTH), Blocks.CHEST.defaultBlockState(), 3);
        ((ChestBlock.Lid) world.getBlockEntity(POS.offset(Direction.SOUTH))).setPage(0, new ItemStack(Blocks.STONE, 64));
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setWorld(world);
        player.setPosition(0.5, 64, 2.5);
        player.setRotation(180, 0);
        ItemStack stack = new ItemStack(block.asItem());
        player.setItemInHand(ActionResult.SUCCESS, stack);
        // the host's use of its item on the ground
        block.asItem().useOn(new FitContext(world, player, ActionResult.SUCCESS, stack, POS.below(), Direction.UP));
        assertEquals(Direction.SOUTH, world.toEntry(POS).get(PathGoal.defaultInstance));
        assertTrue(world.getBlockTicks().hasScheduledTick(POS, block));
    }

    @Test
    void settingTheStateItAlreadyHasTellsTheBlockBehindNothing() {
        world.setBlock(POS, block.getDefaultState(), 3);
        int told = world.events.size();
        // an equal state, made anew
        world.setBlock(POS, block.getDefaultState().setValue(PathGoal.defaultInstance, Direction.NORTH), 3);
        assertTrue(world.events.subList(told, world.events.size()).stream().noneMatch(e -> e.kind.equals("recalc")));
    }

    @Test
    void usedIntoSubtractModeItTakesTheSignalAtItsSideFromTheOneBehind() {
        // the ground both stand on, without which the host's shape update drops them
        world.setBlock(POS.below(), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(POS.offset(Direction.EAST).below(), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(POS.offset(Direction.NORTH), Blocks.STONE.defaultBlockState(), 3);
        world.setSignal(POS.offset(Direction.NORTH), 10);
        // at its east side another of its kind, with 4 behind it, gives 4 towards this one
        PackedVec3i east = POS.offset(Direction.EAST);
        world.setBlock(east.offset(Direction.EAST), Blocks.STONE.defaultBlockState(), 3);
        world.setSignal(east.offset(Direction.EAST), 4);
        BlockState side = block.getDefaultState().setValue(PathGoal.defaultInstance, Direction.EAST);
        world.setBlock(east, side, 3);
        block.tick(side, world, east, new Random(0));

        world.setBlock(POS, block.getDefaultState(), 3);
        block.use(world.toEntry(POS), world, POS, new AbstractCurveFiller(), ActionResult.DEFAULT, null);
        assertEquals(6, ((PathNode) world.getBlockEntity(POS)).getTicks());
    }
}
