package app.render2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.Base;
import ai.patrol.ItemStack;
import app.curve12.AbstractRaidMob;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve6.PathType;
import app.curve7.Cursor;
import app.geom.PathNavigator;
import app.search2.EntityType;

/** The raider's item pickup goal. */
class NearbyEntityGoalTest {

    @Test
    void aGroundedRaiderOnAPathWalksToAnItemTenBlocksAwayAndPicksItUpWhenThere() {
        World world = new World();
        AbstractRaidMob raider = new AbstractRaidMob(new EntityType<>("raider", null, 0.6F, 1.95F), world);
        raider.setPosition(0.5, 64.0, 0.5);
        raider.setOnGround(true);
        world.addEntity(raider);
        ItemStack stack = new ItemStack(new Base("flag"));
        Cursor item = new Cursor(stack);
        item.setPosition(10.5, 64.0, 0.5);
        world.addEntity(item);
        raider.getNavigation().moveTo(3.0, 64.0, 0.0, 1.0);
        NearbyEntityGoal<AbstractRaidMob> goal = new NearbyEntityGoal<>(raider, raider);

        assertTrue(goal.computeActive());
        assertEquals(10, raider.getNavigation().getTargetPos().getX());
        goal.update3();
        assertFalse(stack == raider.getStack(ActionResult.DEFAULT), "still ten blocks off");

        raider.setPosition(10.5, 64.0 - raider.getEyeHeight(), 0.5);
        goal.update3();
        assertSame(stack, raider.getStack(ActionResult.DEFAULT));
    }

    @Test
    void aRaiderThatAlreadyWearsTheLeadersStackLeavesItemsAlone() {
        World world = new World();
        AbstractRaidMob raider = new AbstractRaidMob(new EntityType<>("raider", null, 0.6F, 1.95F), world);
        raider.setOnGround(true);
        raider.getNavigation().moveTo(3.0, 64.0, 0.0, 1.0);
        raider.setPathCost(PathType.DANGER, PathNavigator.defaultOptions());
        assertFalse(new NearbyEntityGoal<AbstractRaidMob>(raider, raider).computeActive());
    }
}
