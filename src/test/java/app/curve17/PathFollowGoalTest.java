package app.curve17;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Creature;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry2.PathfindingMob;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;
import app5.Mob;

/** The chase goal of the mobs that add it, asked and ticked as their goal selectors do it. */
class PathFollowGoalTest {

    @Test
    @SuppressWarnings("unchecked")
    void aTargetInReachIsStruckOnceAndThenNotAgainForTwentyUpdates() {
        World world = new World();
        PathfindingMob mob = new PathfindingMob(EntityType.AGENT, world);
        mob.setPosition(0.0, 64.0, 0.0);
        world.addEntity(mob);
        Creature target = new Creature(EntityType.AGENT, world);
        target.setPosition(0.5, 64.0, 0.0);
        world.addEntity(target);
        mob.setActiveCreature(target);
        PathFollowGoal goal = (PathFollowGoal) mob.goalSelector.getGoals().stream()
            .filter(PathFollowGoal.class::isInstance).findFirst().orElseThrow();
        for (int i = 0; i < 20; i++) {
            world.tick();
        }
        assertTrue(goal.canUse());
        goal.start();
        float health = target.getHealth();
        goal.tick();
        assertTrue(target.getHealth() < health);
        assertEquals(20, goal.getRepathTimer());
        float struck = target.getHealth();
        for (int i = 0; i < 19; i++) {
            goal.tick();
        }
        assertEquals(struck, target.getHealth());
        goal.tick();
        assertTrue(target.getHealth() < struck);
    }

    @Test
    void theRegisteredChasersTicksWalkThemToAPlayerAtTheirSpeedUntilTheyStrikeIt() {
        Registration.registerAll();
        // the mob's target goal takes the player: its chase walks the goal's path to the player's block
        closesInAndStrikes("pathfinding_mob", false, 0.25, false);
        // the canine's target is set on it: its chase walks the path, then after the player, at 1.25 times its speed
        closesInAndStrikes("tamable_canine", true, 0.875, false);
        // with a block hung between their eyes (short of the player, so that the last steps pass it) it does not re-path after the player it cannot see: it walks the path its chase found
        closesInAndStrikes("pathfinding_mob", true, 0.25, true);
    }

    private static void closesInAndStrikes(String name, boolean targetSet, double step, boolean outOfSight) {
        World world = new World();
        Mob mob = (Mob) Holder.Registry.get(new ResourceLocation(name)).create(world);
        mob.setPosition(0.5, 64.0, 0.5);
        world.addEntity(mob);
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setPosition(10.5, 64.0, 0.5);
        world.addEntity(player);
        if (targetSet) {
            mob.setTarget(player);
        }
        if (outOfSight) {
            world.setBlock(new app.pathing.PackedVec3i(8, 65, 0), app.geometry.Blocks.STONE.defaultState(), 3);
        }
        mob.getRandom().setSeed(1L);
        float health = player.getHealth();
        int chased = 0;
        double before = 0.0;
        for (int tick = 0; tick < 200 && player.getHealth() == health; tick++) {
            world.tick();
            before = mob.distanceTo(player);
            mob.tick();
            if (mob.getNavigation().getPath() != null || mob.getNavigation().getTargetEntity() == player) {
                assertEquals(Math.max(0.0, before - step), mob.distanceTo(player), 1e-9);
                chased++;
            }
        }
        assertTrue(player.getHealth() < health);
        // struck within its reach: its width (0.6) doubled and squared, plus the player's width, is 2.04 (1.43 blocks)
        assertTrue(before * before <= 2.04, name + " struck " + before + " away");
        assertTrue(chased > 0);
    }
}
