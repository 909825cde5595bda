package app.render;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve.fit.EntityAction;
import app.curve12.DefaultValues;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve6.AbstractAgent;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;
import app5.Mob;

class RangedGoalsTest {

    private final World world = new World();

    /** A ranged mob of the host's archer type (no mob of the tree shoots): what it shoots at, and with what power, is kept. */
    private static final class Archer extends AbstractAgent implements EntityAction {

        final List<Float> shots = new ArrayList<>();

        Archer(World world) {
            super(EntityType.ARCHER, world);
        }

        @Override
        public void apply(Creature creature, float amount) {
            shots.add(amount);
        }
    }

    private Archer archerAimingAt(Creature target) {
        Archer archer = new Archer(world);
        archer.setPosition(0.0, 64.0, 0.0);
        archer.setStack(ActionResult.DEFAULT, new ItemStack(DefaultValues.TARGET_FLAG));
        archer.getRandom().setSeed(3L);
        archer.setTarget(target);
        return archer;
    }

    private Creature targetAt(double x) {
        Creature target = new Mob(new EntityType<>("target", null, 0.6F, 1.8F), world);
        target.setPosition(x, 64.0, 0.0);
        return target;
    }

    @Test
    void aSeenTargetInRangeStopsTheMobWhichFiresEachTimeItHasDrawnForTwentyTicks() {
        Creature target = targetAt(5.0);
        Archer archer = archerAimingAt(target);
        Turret<Archer> goal = new Turret<>(archer, 1.0, 20, 15.0F);
        assertTrue(goal.computeActive());
        goal.reset();
        for (int tick = 1; tick <= 100; tick++) {
            archer.tick();
            goal.update3();
            if (tick < 20) {
                // not seen long enough yet: it walks up to the target
                assertSame(target, archer.getNavigation().getTargetEntity());
            }
        }
        // it holds still once the target was seen 20 ticks; it draws 20 ticks, shoots and waits
        // 20 before it draws again: shots at ticks 21 and 61, the next at 101
        assertTrue(archer.getNavigation().isIdle());
        assertEquals(2, archer.shots.size());
        assertEquals(1.0F, archer.shots.get(0));
    }

    @Test
    void theGoalNeedsATargetAndTheHeldItemAndLetsGoOfTheItemWhenItStops() {
        Creature target = targetAt(5.0);
        Archer archer = archerAimingAt(target);
        Turret<Archer> goal = new Turret<>(archer, 1.0, 20, 15.0F);
        archer.setStack(ActionResult.DEFAULT, ItemStack.EMPTY);
        assertFalse(goal.computeActive());
        archer.setStack(ActionResult.DEFAULT, new ItemStack(DefaultValues.TARGET_FLAG));
        archer.setTarget((Creature) null);
        assertFalse(goal.computeActive());

        archer.setTarget(target);
        goal.reset();
        archer.tick();
        goal.update3();
        assertTrue(archer.hasMoveTarget());
        goal.refresh();
        assertFalse(archer.hasMoveTarget());
        assertSame(target, archer.getTarget());
    }

    @Test
    void anUnseenTargetMakesTheMobLetGoOfTheItemAfterSixtyTicks() {
        Creature target = targetAt(5.0);
        Archer archer = archerAimingAt(target);
        Turret<Archer> goal = new Turret<>(archer, 1.0, 20, 15.0F);
        goal.reset();
        archer.tick();
        goal.update3();
        assertTrue(archer.hasMoveTarget());
        target.setWorld(new World());
        for (int tick = 0; tick < 61; tick++) {
            archer.tick();
            goal.update3();
        }
        assertFalse(archer.hasMoveTarget());
        assertTrue(archer.shots.isEmpty());
    }

    private Mob mob() {
        Mob mob = new Mob(new EntityType<>("watcher", null, 0.6F, 2.9F), world);
        mob.setPosition(0.0, 64.0, 0.0);
        return mob;
    }

    private AbstractCurveFiller playerAt(double x) {
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setWorld(world);
        player.setPosition(x, 64.0, 0.0);
        world.addEntity(player);
        return player;
    }

    @Test
    void aLinkedPlayerInRangeBecomesTheTargetOnTheFifthTick() {
        Mob mob = mob();
        AbstractCurveFiller player = playerAt(5.0);
        playerAt(3.0);
        RailCarrier goal = new RailCarrier(mob);
        assertFalse(goal.computeActive());
        mob.setLinked(player, true);
        assertTrue(goal.computeActive());
        goal.reset();
        for (int tick = 1; tick <= 4; tick++) {
            goal.update3();
            assertNull(mob.getTarget());
        }
        goal.update3();
        assertSame(player, mob.getTarget());
        assertTrue(goal.isActive2());

        // no longer linked, the pending cart found by a new check is dropped at once
        assertTrue(goal.computeActive());
        mob.setLinked(player, false);
        assertFalse(goal.isActive2());
    }

    @Test
    void aLinkedPlayerBeyondTheFollowRangeIsNotFound() {
        Mob mob = mob();
        AbstractCurveFiller player = playerAt(40.0);
        mob.setLinked(player, true);
        RailCarrier goal = new RailCarrier(mob);
        assertFalse(goal.computeActive());
    }
}
