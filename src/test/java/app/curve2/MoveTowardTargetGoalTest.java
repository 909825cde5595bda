package app.curve2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Creature;
import app.curve.Holder;
import app.curve11.AgeableCreature;
import app.curve20.Registration;
import app.curve7.Level5;
import app.search2.EntityType;
import app3.GoalFlag;

class MoveTowardTargetGoalTest {

    private static final EntityType<Walker> WALKER = new EntityType<>("walker", (type, world) -> new Walker((Level5) world), 0.9F, 0.9F);

    /** A creature that walks. */
    private static final class Walker extends AgeableCreature {
        Walker(Level5 level) {
            super(WALKER, level);
        }

        @Override
        public AgeableCreature createChild(AgeableCreature partner) {
            return null;
        }
    }

    private final Level5 level = new Level5();

    @Test
    void aTargetWithinTheRadiusStartsAWalkTowardsIt() {
        Walker walker = new Walker(level);
        walker.setPosition(0.5, 64, 0.5);
        Creature target = new Creature(EntityType.PLAYER, level);
        target.setPosition(5.5, 64, 0.5);
        walker.setTarget(target);
        PathFollower goal = new PathFollower(walker, 1.0, 8.0F);
        walker.goalSelector.addGoal(2, goal);

        assertTrue(goal.getFlags().contains(GoalFlag.MOVE));
        assertTrue(goal.computeActive());
        goal.reset();
        assertNotNull(walker.getNavigation().getTargetPos());
        assertTrue(goal.isActive2());

        goal.refresh();
        target.setPosition(20.5, 64, 0.5);
        assertFalse(goal.computeActive());
    }

    @Test
    void theNearestTargetGoalOfARegisteredMobTakesMoveAndLookAndATargetWithinItsRange() {
        Registration.registerAll();
        app.path.World mob = (app.path.World) Holder.Registry.get(new ResourceLocation("path_navigation")).create(level);
        mob.setPosition(0.5, 64, 0.5);
        PathWidget goal = new PathWidget(mob, Creature.class, 8.0F, 1.0F);
        assertTrue(goal.getFlags().containsAll(java.util.EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK)));
        Creature far = new Creature(EntityType.PLAYER, level);
        far.setPosition(10.5, 64, 0.5);
        assertFalse(goal.offer(far));
        Creature near = new Creature(EntityType.PLAYER, level);
        near.setPosition(5.5, 64, 0.5);
        assertTrue(goal.offer(near));
    }

    @Test
    void withoutATargetItDoesNotStart() {
        Walker walker = new Walker(level);
        assertFalse(new PathFollower(walker, 1.0, 8.0F).computeActive());
    }
}
