package app.curve6;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.search2.Context2;
import app2.Direction;

class FrostedBlockTest {

    private static final PackedVec3i POS = new PackedVec3i(0, 64, 0);

    private final Context2 world = new Context2();

    private final TaskAssigner block = registered();

    private static TaskAssigner registered() {
        Registration.registerAll();
        return (TaskAssigner) Holder.INSTANCE.get(new ResourceLocation("task_assigner"));
    }

    private BlockState stage(int stage) {
        return block.defaultState().with(TaskAssigner.homeSlot, stage);
    }

    private int stageAt(PackedVec3i pos) {
        return (Integer) world.getBlockState(pos).get(TaskAssigner.homeSlot);
    }

    @Test
    void atTheLastStageInBrightLightItTurnsToWaterAndAgesItsNeighbours() {
        PackedVec3i east = POS.relative(Direction.EAST);
        world.setBlockState(POS, stage(3), 3);
        world.setBlockState(east, stage(1), 3);
        // two more of its kind beside the east one, which, told of the melting, would melt too with fewer
        world.setBlockState(east.relative(Direction.NORTH), stage(0), 3);
        world.setBlockState(east.relative(Direction.SOUTH), stage(0), 3);

        block.tick(stage(3), world, POS, new Random(1));

        assertSame(Blocks.WATER, world.getBlockState(POS).getBlock());
        assertEquals(2, stageAt(east));
        assertTrue(world.getTickScheduler().hasScheduledTick(east, block));
        assertFalse(world.getTickScheduler().hasScheduledTick(POS, block), "the melted block is not ticked again");
    }

    @Test
    void belowItsStageLightItOnlyComesBackLater() {
        world.setBlockState(POS, stage(1), 3);
        world.setLightLevel(Direction.SKY, POS, 9);

        block.randomTick(stage(1), world, POS, new Random(1));

        assertEquals(1, stageAt(POS));
        assertTrue(world.getTickScheduler().hasScheduledTick(POS, block));
    }

    @Test
    void inBrightLightAnEarlierStageMovesOnByOne() {
        world.setBlockState(POS, stage(0), 3);

        block.tick(stage(0), world, POS, new Random(1));

        assertEquals(1, stageAt(POS));
        assertTrue(world.getTickScheduler().hasScheduledTick(POS, block));
    }
}
