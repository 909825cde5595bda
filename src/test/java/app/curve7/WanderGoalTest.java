package app.curve7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import ai.patrol.ItemStack;
import app.curve.Holder;
import app.curve17.PageLayout;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.search2.Context2;
import app2.Direction;
import app3.Actor;
import app8.SegmentLayout;
import sampling.StateProperties;

/** The pod that grows on the side of a supporting block. */
class WanderGoalTest {

    private static final PackedVec3i POD = new PackedVec3i(0, 64, 0);

    private static final PackedVec3i NORTH = POD.north();

    private final Context2 level = new Context2();

    private final WanderGoal pod = registered();

    private static WanderGoal registered() {
        Registration.registerAll();
        return (WanderGoal) Holder.INSTANCE.get(new ResourceLocation("wander_goal"));
    }

    private BlockState facing(Direction facing, int stage) {
        return pod.getDefaultState().with(SegmentLayout.defaultInstance, facing).with(StateProperties.STAGE, stage);
    }

    private int stage() {
        return level.getBlockState(POD).get(StateProperties.STAGE);
    }

    @Test
    void aPodGrowsOneStageAtATimeUpToTheLast() {
        level.setBlock(POD, facing(Direction.NORTH, 0), 3);
        pod.populateRandom(level, level.random, POD, level.getBlockState(POD));
        assertEquals(1, stage());
        assertTrue(pod.isRandomlyTicking(level.getBlockState(POD)));

        // the host's random tick grows it one time in five
        for (int tick = 0; tick < 200; tick++) {
            pod.randomTick(level.getBlockState(POD), level, POD, level.random);
        }
        assertEquals(2, stage());
        assertFalse(pod.isRandomlyTicking(level.getBlockState(POD)));
    }

    @Test
    void itIsPlacedFacingTheSupportAndTurnsToAirWhenTheSupportGoes() {
        level.setBlock(NORTH, Blocks.WOOD.getDefaultState(), 3);
        AbstractCurveFiller player = new AbstractCurveFiller();
        Actor placement = new Actor(level, player, null, new ItemStack(pod),
            new PageLayout(new Vec3(0.5, 64.5, 1.0), Direction.NORTH, POD.south(), false));
        BlockState placed = pod.getPlacementState(placement);
        assertSame(Direction.NORTH, placed.get(SegmentLayout.defaultInstance));
        assertEquals(0, placed.get(StateProperties.STAGE));
        assertFalse(facing(Direction.EAST, 0).canSurvive(level, POD));

        level.setBlock(POD, placed, 3);
        BlockState air = Blocks.AIR.getDefaultState();
        assertSame(placed, pod.updateShape(placed, Direction.EAST, air, level, POD, POD.east()));
        level.setBlock(NORTH, air, 3);
        assertSame(Blocks.AIR, pod.updateShape(placed, Direction.NORTH, air, level, POD, NORTH).getBlock());
    }

    @Test
    void withNothingToHoldOnToItCannotBePlaced() {
        Actor placement = new Actor(level, new AbstractCurveFiller(), null, new ItemStack(pod),
            new PageLayout(new Vec3(0.5, 64.5, 1.0), Direction.NORTH, POD.south(), false));
        assertNull(pod.getPlacementState(placement));
    }
}
