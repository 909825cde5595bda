package app.curve17;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.ai.goal.Entity5;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;

class WanderGoalTest {

    @Test
    void theRegisteredWaterMobWandersAStraightLineAtItsSpeedAndOneHeightFor21To40TicksAndNotThroughStone() {
        Registration.registerAll();
        World world = new World();
        Entity5 mob = (Entity5) Holder.Registry.get(new ResourceLocation("entity5")).create(world);
        mob.setPosition(0.0, 64.0, 0.0);
        world.addEntity(mob);
        WanderGoal goal = (WanderGoal) mob.goalSelector.getGoals().stream().filter(WanderGoal.class::isInstance)
            .findFirst().orElseThrow();
        mob.getRandom().setSeed(3);
        int checks = 1;
        while (!goal.computeActive()) {
            checks++;
        }
        assertTrue(checks > 1, "starts on about one check in fifty");
        goal.reset();
        double[] first = null;
        int ticks = 0;
        while (goal.shouldContinue()) {
            goal.tick();
            ticks++;
            double[] step = {mob.getX() / ticks, mob.getZ() / ticks};
            if (first == null) {
                first = step;
                // its speed, a half block a tick
                assertEquals(0.5, Math.hypot(step[0], step[1]), 1e-9);
            }
            assertEquals(first[0], step[0], 1e-9);
            assertEquals(first[1], step[1], 1e-9);
            assertEquals(64.0, mob.getY());
        }
        assertTrue(ticks >= 21 && ticks <= 40, ticks + " ticks");
        assertFalse(goal.shouldContinue());

        // in a ring of stone two blocks out, it goes no farther than the stone, whatever its heading
        mob.setPosition(0.5, 64.0, 0.5);
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                if (Math.abs(x) == 2 || Math.abs(z) == 2) {
                    world.setBlock(new PackedVec3i(x, 64, z), Blocks.STONE.defaultBlockState(), 3);
                }
            }
        }
        goal.reset();
        while (goal.shouldContinue()) {
            goal.tick();
            assertTrue(Math.abs(mob.getX() - 0.5) <= 1.2 && Math.abs(mob.getZ() - 0.5) <= 1.2, mob.getX() + ", " + mob.getZ());
        }
        assertTrue(Math.max(Math.abs(mob.getX() - 0.5), Math.abs(mob.getZ() - 0.5)) > 1.1, "it walked up to the wall");
    }
}
