package app3;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve20.World;
import app.curve7.Cursor;
import app.math.Keys;
import app.search2.Context2;
import app.search2.EntityType;
import app5.Mob;

/** The brain's sensor and walk behaviour, run on mobs of the world as a brain runs them. */
class SensorsTest {

    private final World world = new World();

    private Creature at(double x) {
        Creature creature = new Creature(EntityType.PLAYER, world);
        creature.setPosition(x, 64.0, 0.0);
        return creature;
    }

    @Test
    void theSensorStoresTheFirstVisibleEntityWithinItsRadius() {
        Creature self = at(0.0);
        Creature far = at(5.0);
        Creature near = at(2.0);
        self.getMemory().put(Keys.listKey, List.of(far, near));
        new ScaledRule(3.0F).refreshMatches((Context2) null, self, 0L);
        assertTrue(self.getMemory().find(Keys.entryKey).isPresent());
    }

    @Test
    void nothingIsStoredWhenNoEntityIsNearOrPassesThePredicate() {
        Creature self = at(0.0);
        Creature near = at(2.0);
        self.getMemory().put(Keys.listKey, List.of(at(5.0)));
        new ScaledRule(3.0F).refreshMatches((Context2) null, self, 0L);
        assertFalse(self.getMemory().find(Keys.entryKey).isPresent());

        self.getMemory().put(Keys.listKey, List.of(near));
        new ScaledRule(c -> c != near, 3.0F).refreshMatches((Context2) null, self, 0L);
        assertFalse(self.getMemory().find(Keys.entryKey).isPresent());
        assertTrue(new ScaledRule(3.0F).anyMatches((Context2) null, self));
    }

    @Test
    void theMobWalksToTheRememberedItemOnlyWhenItIsWithinRange() {
        Mob mob = new Mob(EntityType.PLAYER, world);
        mob.setPosition(0.0, 64.0, 0.0);
        Cursor item = new Cursor(ItemStack.EMPTY);
        item.setPosition(5.0, 64.0, 0.0);
        mob.getStore().put(Keys.KEY_C, item);

        TargetSearchTask<Mob> task = new TargetSearchTask<>(1.5F, false, 8);
        assertTrue(task.shouldExecute((Context2) null, mob));
        task.updateTarget((Context2) null, mob, 0L);
        assertEquals(item, mob.getNavigation().getTargetEntity());
        assertEquals(1.5, mob.getNavigation().getSpeed(), 1e-6);

        assertFalse(new TargetSearchTask<Mob>(1.5F, false, 4).shouldExecute((Context2) null, mob));
    }
}
