package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.math.CropBlock;
import app.pathing.BlockPos;
import app.search2.EntityType;
import curve4.SamplerConfig;

class MoveToPathGoalTest {

    private final World level = new World();
    private final CropBlock crop;
    private final SamplerConfig mob = new SamplerConfig(new EntityType<>("mob", null, 0.7F, 0.6F), level);
    private final BlockPos below = new BlockPos(0, 64, 0);

    MoveToPathGoalTest() {
        Registration.registerAll();
        crop = (CropBlock) Holder.INSTANCE.get(new ResourceLocation("crop_block"));
        mob.setPosition(0.5, 65.0, 0.5);
    }

    /** Seeds the mob's random so that its next roll of one in thirty comes up. */
    private void rollsAGrowth() {
        long seed = 0;
        while (new Random(seed).nextInt(30) != 0) {
            seed++;
        }
        mob.getRandom().setSeed(seed);
    }

    @Test
    void aCropBelowGrowsOneStageWithTheGrowthEffect() {
        level.setBlockState(below, crop.defaultState().setValue(CropBlock.AGE, 3));
        rollsAGrowth();
        new MoveToPathGoal(mob, null).tick();
        BlockState state = level.getBlockState(below);
        assertEquals(4, (int) state.getValue(CropBlock.AGE));
        assertTrue(level.events.stream().anyMatch(e -> e.kind.equals("level") && e.value == 2005));
    }

    @Test
    void aRipeCropStaysAsItIs() {
        level.setBlockState(below, crop.defaultState().setValue(CropBlock.AGE, 7));
        rollsAGrowth();
        new MoveToPathGoal(mob, null).updateNodes();
        assertEquals(7, (int) level.getBlockState(below).getValue(CropBlock.AGE));
        assertFalse(level.events.stream().anyMatch(e -> e.kind.equals("level")));
    }

    @Test
    void tenOfItsKindNearbyKeepTheGoalFromRunning() {
        mob.setPath(true);
        SamplerConfig.setTarget(mob, new BlockPos(5, 64, 5));
        mob.setNearby(10);
        assertFalse(new MoveToPathGoal(mob, null).canUse());
    }
}
