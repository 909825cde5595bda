package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.audio.resample.Creature;
import app.curve20.World;
import app.geom.CacheKey;
import app.render2.AbstractCurveFiller;
import app.search2.Context2;
import app.search2.EntityType;
import app3.EffectType;

class AbstractMobTest {

    private static final EntityType<Creature> KIND = new EntityType<>("critter", null, 0.6F, 0.6F);

    private World level;
    private app.path.World mob;

    @BeforeEach
    void setUp() {
        level = new World();
        mob = new app.path.World(new EntityType<>("guard", null, 0.6F, 1.8F), level);
        mob.setPosition(0.5, 64.0, 0.5);
        mob.setEffect(EffectType.RANGE, 16.0);
        level.addEntity(mob);
    }

    private <T extends Creature> T at(T creature, double x) {
        creature.setPosition(x, 64.0, 0.5);
        level.addEntity(creature);
        return creature;
    }

    @Test
    void withOddsZeroTheNearestOfTheTypeInTheBoxIsFoundEveryCallAndGoesToTheMobOnReset() {
        Creature near = at(new Creature(KIND, level), 6.5);
        at(new Creature(KIND, level), 10.5);
        at(new Creature(KIND, level), 30.5);
        AbstractMob<Creature> goal = new AbstractMob<>(mob, Creature.class, 0, false, false, null);
        for (int i = 0; i < 20; i++) {
            assertTrue(goal.computeActive());
            assertSame(near, goal.entity);
        }
        goal.reset();
        assertSame(near, mob.findCreature());
    }

    @Test
    void oneCallInOddsSearchesAndThePredicateAndBoxLimitTheChoice() {
        Creature near = at(new Creature(KIND, level), 6.5);
        Creature second = at(new Creature(KIND, level), 10.5);
        int searched = 0;
        AbstractMob<Creature> goal = new AbstractMob<>(mob, Creature.class, 10, false, false, null);
        for (int i = 0; i < 2000; i++) {
            if (goal.computeActive()) {
                searched++;
            }
        }
        assertTrue(searched > 120 && searched < 280, "searched " + searched);

        AbstractMob<Creature> picky = new AbstractMob<>(mob, Creature.class, 0, false, false, c -> c != near);
        assertTrue(picky.computeActive());
        assertSame(second, picky.entity);

        near.setPosition(40.5, 64.0, 0.5);
        second.setPosition(0.5, 64.0, 30.5);
        assertFalse(picky.computeActive());
        assertNull(picky.entity);
    }

    @Test
    void playersAreFoundAnywhereInRangeWithoutABox() {
        CacheKey player = at(new CacheKey(new Context2()), 14.5);
        player.setPosition(0.5, 72.0, 12.5);
        AbstractMob<AbstractCurveFiller> goal = new AbstractMob<>(mob, AbstractCurveFiller.class, 0, false, false, null);
        assertTrue(goal.computeActive());
        assertSame(player, goal.entity);
        player.setPosition(0.5, 64.0, 20.5);
        assertFalse(goal.computeActive());
        assertEquals(null, goal.entity);
    }
}
