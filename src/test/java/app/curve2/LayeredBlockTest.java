package app.curve2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.audio.resample.FitContext;
import app.curve.Holder;
import app.curve11.InteractionResult;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.curve20.World;
import app.curve3.ActionResult;
import app.geometry.Blocks;
import app4.Axis2;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.search2.Context2;
import app2.Direction;
import app3.Actor;

class LayeredBlockTest {

    private static Obstacle block() {
        Registration.registerAll();
        return (Obstacle) Holder.INSTANCE.get(new ResourceLocation("obstacle"));
    }

    private final World world = new World();

    private final PackedVec3i pos = new PackedVec3i(0, 64, 0);

    /** A placement at the position holding the layered block's own item. */
    private Actor placingAt(PackedVec3i at) {
        Actor actor = new Actor(world, new AbstractCurveFiller(), ActionResult.DEFAULT, new ItemStack(block()),
            new PageLayout(Vec3.ZERO, Direction.UP, at.below(), false));
        actor.position = at;
        return actor;
    }

    @Test
    void placingItOnItselfAddsALayerUpToEight() {
        Obstacle block = block();
        world.setBlock(pos, block.defaultBlockState().setValue(Obstacle.AGE, 3), 3);
        assertTrue(world.getBlockState(pos).allows(placingAt(pos)));
        assertEquals(4, (int) block.getPlacementState(placingAt(pos)).getValue(Obstacle.AGE));

        world.setBlock(pos, block.defaultBlockState().setValue(Obstacle.AGE, 8), 3);
        assertFalse(world.getBlockState(pos).allows(placingAt(pos)));
        assertEquals(8, (int) block.getPlacementState(placingAt(pos)).getValue(Obstacle.AGE));
    }

    @Test
    void anotherBlocksItemUsedOnTheGroundUnderItReplacesOnlyASingleLayer() {
        Obstacle block = block();
        world.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        world.setBlock(pos, block.defaultBlockState().setValue(Obstacle.AGE, 3), 3);
        // the host's use of stone's item on the top of the stone under the layers
        ItemStack stone = new ItemStack(Blocks.STONE.asItem());
        FitContext use = new FitContext(world, null, ActionResult.SUCCESS, stone, pos.below(), Direction.UP);
        assertEquals(InteractionResult.FAIL, Blocks.STONE.asItem().useOn(use));
        assertEquals(3, (int) world.getBlockState(pos).getValue(Obstacle.AGE));
        world.setBlock(pos, block.defaultBlockState().setValue(Obstacle.AGE, 1), 3);
        assertEquals(InteractionResult.SUCCESS, Blocks.STONE.asItem().useOn(use));
        assertSame(Blocks.STONE, world.getBlockState(pos).getBlock());
    }

    @Test
    void itTakesRandomTicksAndMeltsAwayOnlyInBlockLightAboveEleven() {
        Obstacle block = block();
        Context2 level = new Context2();
        BlockState state = block.defaultBlockState();
        level.setBlock(pos, state, 3);
        assertTrue(block.isRandomlyTicking(state));
        level.setLightLevel(Direction.BLOCK, pos, 11);
        block.randomTick(state, level, pos, new Random(1));
        assertSame(block, level.getBlockState(pos).getBlock());
        level.setLightLevel(Direction.BLOCK, pos, 12);
        block.randomTick(state, level, pos, new Random(1));
        assertTrue(level.getBlockState(pos).isAir());
    }

    /** The placed state at pos, with the given number of layers. */
    private BlockState placed(int layers) {
        world.setBlock(pos, block().defaultBlockState().setValue(Obstacle.AGE, layers), 3);
        return world.getBlockState(pos);
    }

    @Test
    void eachLayerIsTwoPixelsAndEightMakeAFullCube() {
        assertEquals(2.0 / 16.0, placed(1).getShape(world, pos).max(Axis2.Y), 1e-9);
        // collision sits one layer lower: one layer has none and no sturdy top
        assertTrue(placed(1).getCollisionShape(world, pos).isEmpty());
        assertFalse(placed(1).isFaceSturdy(world, pos, Direction.UP));
        assertEquals(1.0, placed(8).getShape(world, pos).max(Axis2.Y), 1e-9);
        assertEquals(14.0 / 16.0, placed(8).getCollisionShape(world, pos).max(Axis2.Y), 1e-9);
    }

    /** The host's survival check of the placed state. */
    private boolean survives() {
        return world.getBlockState(pos).canSurvive(world, pos);
    }

    @Test
    void itStandsOnlyOnWhatIsBelowIt() {
        Obstacle block = block();
        world.setBlock(pos, block.defaultBlockState(), 3);
        assertFalse(survives());
        world.setBlock(pos.below(), Blocks.STONE.defaultBlockState(), 3);
        assertTrue(survives());
        // what cannot hold it takes its place below: the shape update turns the layer to air
        world.setBlock(pos.below(), Blocks.STATE_A.defaultBlockState(), 3);
        assertTrue(world.getBlockState(pos).isAir());
    }

    @Test
    void aLayerThatCanNoLongerStandGoesToAirWhenItsNeighbourChanges() {
        Obstacle block = block();
        world.setBlock(pos, block.defaultBlockState(), 3);
        assertTrue(block.updateShape(block.defaultBlockState(), Direction.DOWN, Blocks.AIR.defaultBlockState(), world, pos, pos.below()).isAir());
    }
}
