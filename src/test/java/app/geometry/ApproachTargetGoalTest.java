package app.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.curve20.World;
import app.pathing.BlockPos;
import app.search2.EntityType;
import app5.Mob;

/** The caravan follow goal, run on a mob of the world as its goal selector runs it. */
class ApproachTargetGoalTest {

    private final World world = new World();

    private final Mob follower = animal(0);

    private final ApproachTargetGoal goal = new ApproachTargetGoal(follower, 2.1);

    private Mob animal(double x) {
        Mob mob = new Mob(EntityType.CARAVAN_ANIMAL, world);
        mob.setPosition(x, 64, 0);
        world.addEntity(mob);
        return mob;
    }

    private Mob leashed(double x) {
        Mob mob = animal(x);
        mob.setLeashHolder(new Mob());
        return mob;
    }

    @Test
    void aLeashedCaravanAnimalSixBlocksAwayIsJoinedAndFollowedTwoBlocksShort() {
        Mob head = leashed(6);
        assertTrue(goal.computeActive());
        assertSame(head, follower.getCaravanHead());
        goal.update3();
        assertEquals(new BlockPos(4, 64, 0), follower.getNavigation().getTargetPos());
        assertEquals(2.1, follower.getNavigation().getSpeed());
    }

    @Test
    void theTailOfACaravanComesFirstAndOnlyAChainEndingAtALeashedHeadIsJoined() {
        Mob head = leashed(8);
        Mob middle = animal(5);
        middle.joinCaravan(head);
        assertTrue(goal.computeActive());
        assertSame(middle, follower.getCaravanHead());

        follower.leaveCaravan();
        head.setLeashHolder(null);
        assertFalse(goal.computeActive());
        assertNull(follower.getCaravanHead());
    }

    @Test
    void aLeashedMobOrAHeadCloserThanTwoBlocksIsNotFollowed() {
        leashed(1.5);
        assertFalse(goal.computeActive());
        follower.setLeashHolder(new Mob());
        leashed(6);
        assertFalse(goal.computeActive());
    }

    @Test
    void moreThan26BlocksBehindItSpeedsUpByAFifthUpToThreeAndStoppingLeavesTheCaravan() {
        Mob head = leashed(6);
        goal.computeActive();
        head.setPosition(30, 64, 0);
        assertTrue(goal.isActive2());
        goal.update3();
        assertEquals(2.1 * 1.2, follower.getNavigation().getSpeed(), 1e-9);
        assertTrue(goal.isActive2());
        assertTrue(goal.isActive2());
        goal.update3();
        assertEquals(2.1 * 1.2 * 1.2, follower.getNavigation().getSpeed(), 1e-9);

        goal.refresh();
        assertFalse(follower.inCaravan());
        assertFalse(head.hasCaravanTail());
    }
}
