package app.curve6;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.audio.resample.Creature;
import app.curve12.AbstractRaidMob;
import app.curve20.World;
import app.pathing.PackedVec3i;
import app.search2.EntityType;
import app10.spectrum.mob.Mob3;

class MobGoalsTest {

    private static final EntityType<Mob3> ROAMER = new EntityType<>("roamer", null, 0.6F, 1.8F);

    private final World world = new World();

    private Mob3 roamer() {
        Mob3 mob = new Mob3(ROAMER, world);
        mob.setPosition(0.5, 64.0, 0.5);
        return mob;
    }

    @Test
    void aFreeMobRoamsTowardASpotUpTo512BlocksAwayStepBySixteenBlockStep() {
        Mob3 mob = roamer();
        ChaseGoal goal = new ChaseGoal(mob, 1.0);
        assertTrue(goal.computeActive());

        goal.reset();
        PackedVec3i target = Mob3.getTargetPosition(mob);
        assertTrue(Math.abs(target.getX()) <= 512 && Math.abs(target.getZ()) <= 512 && Math.abs(target.getY() - 64) <= 4);
        assertTrue(mob.isMoving());

        for (int x = -4; x <= 4; x++) {
            for (int z = -4; z <= 4; z++) {
                world.getChunk(x, z);
            }
        }
        goal.update3();
        assertNotNull(mob.getNavigator().getTargetPos());
        assertTrue(Math.abs(mob.getNavigator().getTargetPos().getX()) <= 17, "one step of at most 16 blocks");
        assertTrue(goal.isActive2());

        goal.refresh();
        assertFalse(mob.isMoving());
    }

    @Test
    void withoutLoadedGroundAroundTheStepOrWhenLeashedTheMobStays() {
        Mob3 mob = roamer();
        ChaseGoal goal = new ChaseGoal(mob, 1.0);
        goal.reset();
        goal.update3();
        assertFalse(goal.isActive2(), "no spot whose surroundings are loaded");

        mob.setLeashHolder(roamer());
        assertFalse(goal.computeActive());
    }

    @Test
    void afterAResetTheRaidersTargetGoalWaits200Countdowns() {
        AbstractRaidMob raider = new AbstractRaidMob(null, world);
        NodeCache<Creature> goal = new NodeCache<>(raider, Creature.class, true, creature -> true);
        goal.reset();
        for (int i = 0; i < 199; i++) {
            goal.decrementCount();
            assertFalse(goal.computeActive());
        }
        goal.decrementCount();
        assertTrue(goal.getCount() <= 0);
    }
}
