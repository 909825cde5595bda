package app.pathing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.ai.goal.Environment;
import app.ai.goal.WanderingMob;
import app.audio.resample.Creature;
import app.curve18.Option;
import app.curve20.World;
import app.math.Keys;
import app.render.Entity;
import app.search2.Context2;
import app.search2.EntityType;
import app5.Mob;

class BehavioursTest {

    private final World world = new World();

    @Test
    void theAnchorGoalStartsWithoutAPathAndSendsABusyMobToASpotNearItAtItsSpeed() {
        WanderingMob mob = new WanderingMob(null, world);
        mob.setPosition(10.0, 64.0, -20.0);
        mob.getRandom().setSeed(5L);
        CurveRenderer2 goal = new CurveRenderer2(mob, 1.25, 10);
        assertTrue(goal.computeActive());

        goal.reset();
        assertTrue(mob.isSilent());
        Mob.MoveControl mover = mob.getMover();
        mover.moveTo(30.0, 64.0, -20.0, 0.5);
        goal.update3();
        assertEquals(1.25, mover.getSpeed());
        assertTrue(Math.abs(mover.getWantedX() - 10.5) <= 4.0 && Math.abs(mover.getWantedZ() + 19.5) <= 4.0);
        assertTrue(Math.abs(mover.getWantedY() - 64.0) <= 8.0);
        goal.refresh();
        assertFalse(mob.isSilent());

        mob.getNavigation().moveTo(12.0, 64.0, -20.0, 1.0);
        assertFalse(goal.computeActive(), "a mob on a path keeps to it");
    }

    @Test
    void theAttackEndsForAFoeInAnotherWorldAndClearsTheTarget() {
        Creature mob = new Creature(null, world);
        Creature foe = new Creature(null, new World());
        mob.getMemories().put(Keys.TARGET, foe);
        PredicateFilter<Creature, Entity> stop = new PredicateFilter<>(16, (self, target) -> false);

        assertTrue(stop.tryResolve(new Context2(), mob));
        stop.start(new Context2(), mob, 0L);
        assertFalse(mob.getMemories().contains(Keys.TARGET));
    }

    @Test
    void aNearFoeInTheSameWorldIsKeptUnlessThePredicateLetsItGo() {
        Creature mob = new Creature(null, world);
        Creature foe = new Creature(null, world);
        foe.setPosition(3.0, 0.0, 0.0);
        mob.setLastContacted(foe);

        assertFalse(new PredicateFilter<Creature, Entity>(16, (self, target) -> false).accepts(new Context2(), mob));
        assertTrue(new PredicateFilter<Creature, Entity>(16, (self, target) -> target == foe).accepts(new Context2(), mob));
        assertTrue(new PredicateFilter<Creature, Entity>(2, (self, target) -> false).accepts(new Context2(), mob),
            "a foe out of range is let go");
    }

    @Test
    void aRememberedSpotIsGivenUpThreeHundredTicksAfterItWasSet() {
        Creature mob = new Creature(null, world);
        Context2 level = new Context2();
        mob.getStore().put(Keys.TIMESTAMP, 0L);
        mob.getStore().put(Keys.OPTION, Option.of(level.getScope(), new PackedVec3i(40, 64, 40)));
        PathFollower stale = new PathFollower(15, 3);

        stale.start(level, mob, 299L);
        assertTrue(mob.getStore().contains(Keys.OPTION));
        assertFalse(stale.canContinue(level, mob, 299L));
        stale.start(level, mob, 300L);
        assertFalse(mob.getStore().contains(Keys.OPTION));
        assertFalse(mob.getStore().contains(Keys.TIMESTAMP));
        assertEquals(level.now(), mob.getStore().find(Keys.GAVE_UP).get());
    }

    @Test
    void theWideMobStrikesAFoeWithinTwiceItsWidthLessATenthSquaredPlusTheFoesWidth() {
        Environment mob = new Environment(new EntityType<>("wide_mob", null, 1.1F, 2.0F), world);
        for (double x : new double[] {2.1, 2.2}) {
            Creature foe = new Creature(new EntityType<>("foe", null, 0.6F, 1.8F), world);
            foe.setPosition(x, 64.0, 0.0);
            mob.setPosition(0.0, 64.0, 0.0);
            mob.setActiveCreature(foe);
            new PathCostFunction(mob).update();
            assertEquals(x < 2.15, foe.getLastContacted() == mob, "reach 4.6, distance squared " + x * x);
        }
    }
}
