package app.curve16;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.curve20.World;
import app.curve6.PathType;
import app.curve7.Cursor;
import app.geometry.Blocks;
import app.render2.PathContext;

class CollectItemsGoalTest {

    private final World world = new World();

    private final PathContext mob = new PathContext();

    private final CollectItemsGoal goal = new CollectItemsGoal(mob);

    CollectItemsGoalTest() {
        mob.setWorld(world);
        mob.setPosition(0.5, 64.0, 0.5);
        world.addEntity(mob);
    }

    private Cursor dropAt(double x) {
        Cursor item = new Cursor(new ItemStack(Blocks.DEFAULT));
        item.setPosition(x, 64.0, 0.5);
        world.addEntity(item);
        return item;
    }

    @Test
    void anItemThreeAwayIsFetchedAndOnceStoredTheGoalRestsTenToFiftyNineSecondsWhileIdle() {
        Cursor item = dropAt(3.5);
        assertTrue(goal.computeActive());
        goal.reset();
        assertSame(item, mob.getNavigation().getTargetEntity());
        assertEquals(1.2, mob.getNavigation().getSpeed(), 1e-6);

        // the host hands the item to the mob when it reaches it
        item.remove();
        mob.putStack(PathType.DEFAULT_TYPE, item.getStack());
        goal.refresh();
        assertTrue(mob.getStack(PathType.DEFAULT_TYPE).isEmpty());
        List<Cursor> stored = world.getEntitiesOfClass(Cursor.class, mob.getBoundingBox().inflate(1.0, 1.0, 1.0),
            PathContext.entitySelector());
        assertEquals(1, stored.size());
        assertSame(item.getStack(), stored.get(0).getStack());

        // the stored item lies right there, yet the goal stays off for 200 to 1180 ticks
        assertFalse(goal.computeActive());
        mob.tickCount += 199;
        assertFalse(goal.computeActive());
        mob.tickCount += 981;
        assertTrue(goal.computeActive());
    }

    @Test
    void onlyAFreeMobStartsAndOnlyForItemsWithinSix() {
        dropAt(7.0);
        assertFalse(goal.computeActive());
        dropAt(6.0);
        mob.setBusy(true);
        assertFalse(goal.computeActive());
        mob.setBusy(false);
        assertTrue(goal.computeActive());
    }

    @Test
    void aMobAlreadyHoldingAnItemLetsGoOfItWhenItHasNoTarget() {
        mob.putStack(PathType.DEFAULT_TYPE, new ItemStack(Blocks.DEFAULT));
        assertTrue(goal.computeActive());
        goal.update3();
        assertTrue(mob.getStack(PathType.DEFAULT_TYPE).isEmpty());
        assertEquals(1, world.getEntitiesOfClass(Cursor.class, mob.getBoundingBox().inflate(1.0, 1.0, 1.0)).size());
    }
}
