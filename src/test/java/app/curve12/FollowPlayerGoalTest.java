package app.curve12;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.EnumSet;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.curve20.World;
import app.curve6.PathType;
import app.curve7.Cursor;
import app.curve9.Canvas;
import app3.GoalFlag;

/** The goal asked and ticked as a goal selector does it, in the world the mob lives in. */
class FollowPlayerGoalTest {

    private final World world = new World();

    private final Canvas mob = new Canvas();

    private final Cursor item = new Cursor(ItemStack.EMPTY);

    private FollowPlayerGoal goal;

    @BeforeEach
    void setUp() {
        mob.setWorld(world);
        mob.setPosition(0.5, 64.0, 0.5);
        world.addEntity(mob);
        item.setWorld(world);
        item.setPosition(5.5, 64.0, 0.5);
        world.addEntity(item);
        goal = new FollowPlayerGoal(mob);
    }

    @Test
    void aSelectedEntityFiveAwayIsApproachedAtOnePointTwoWhileThePathIsValid() {
        assertEquals(EnumSet.of(GoalFlag.MOVE), goal.getFlags());
        goal.update3();
        assertSame(item, mob.getNavigation().getTargetEntity());
        assertEquals(1.2, mob.getNavigation().getSpeed(), 1e-6);
    }

    @Test
    void aBarredPathStopsTheTickButNotTheResetAndADeadEntityIsNotSelected() {
        mob.setPathMalus(PathType.PASSABLE, -1.0F);
        goal.update3();
        assertNull(mob.getNavigation().getTargetEntity());
        goal.reset();
        assertSame(item, mob.getNavigation().getTargetEntity());

        Canvas other = new Canvas();
        other.setWorld(world);
        other.setPosition(0.5, 64.0, 0.5);
        item.kill();
        new FollowPlayerGoal(other).reset();
        assertNull(other.getNavigation().getTargetEntity());
    }

    @Test
    void aMobWithATargetOrSomethingToFollowNeverStarts() {
        mob.setFollowTarget(item);
        for (int i = 0; i < 50; i++) {
            assertFalse(goal.computeActive());
        }
    }
}
