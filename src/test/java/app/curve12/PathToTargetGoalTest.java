package app.curve12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve4.ProjectileEntity;
import app.curve9.Projectile;
import app.math.Keys;
import app.search2.EntityType;

/** The brain behaviour started and ticked as a mob's brain does it, on a mob with a ranged weapon. */
class PathToTargetGoalTest {

    /** A pathfinding mob that fires a ranged weapon, as the behaviour's bounds ask for; it keeps what it shot at. */
    private static final class Shooter extends app.path.World implements Projectile {
        final List<Creature> shots = new ArrayList<>();

        Shooter(World world) {
            super(EntityType.ARCHER, world);
        }

        @Override
        public void apply(Creature target, float amount) {
            shots.add(target);
        }

        @Override
        public void setCharged(boolean charged) {
        }

        @Override
        public void launch(Creature owner, ItemStack stack, ProjectileEntity projectile, float speed) {
        }

        @Override
        public void discard() {
        }
    }

    private final World world = new World();

    @Test
    void aRememberedTargetInReachIsChargedForThenShotOnceAfterAWaitOfTwentyToThirtyNineTicks() {
        Shooter mob = new Shooter(world);
        mob.setPosition(0.0, 64.0, 0.0);
        Creature target = new Creature(EntityType.AGENT, world);
        target.setPosition(1.5, 64.0, 0.0);
        world.visible.add(target);
        PathToTargetGoal<Shooter, Creature> goal = new PathToTargetGoal<>();
        assertFalse(goal.canContinue(null, mob, 0L));

        mob.getMemory().put(Keys.TARGET_KEY, target);
        mob.setStack(ActionResult.DEFAULT, new ItemStack(DefaultValues.TARGET));
        assertTrue(goal.tryResolve(null, mob));
        goal.start(null, mob, 0L);
        int waited = 0;
        while (mob.shots.isEmpty() && waited < 200 && goal.canContinue(null, mob, waited)) {
            goal.tick(null, mob, ++waited);
        }
        // one tick starts the charge, one ends it, 20 to 39 wait, one shoots
        assertTrue(waited >= 23 && waited <= 42, "waited " + waited);
        assertEquals(List.of(target), mob.shots);
    }
}
