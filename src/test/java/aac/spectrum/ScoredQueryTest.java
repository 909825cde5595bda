package aac.spectrum;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.audio.resample.Creature;
import app.curve.fit.MovingEntity;
import app.curve10.Bucket;
import app.curve18.Vec3;
import app.math.Keys;
import app.render.Entity;
import app.search2.Context2;
import app.search2.EntityType;

/** The brain step that keeps a mob away from a remembered entity. */
class ScoredQueryTest {

    private static final EntityType<Walker> WALKER = new EntityType<>("walker", null, 0.6F, 1.8F);

    private static final class Walker extends MovingEntity {
        Walker(Context2 world) {
            super(WALKER, world);
        }
    }

    private final Context2 level = new Context2();

    private final Walker mob = new Walker(level);

    private final ScoredQuery<? extends Entity> keepAway = ScoredQuery.createWildcard(Keys.KEY_I, 0.6F, 6, false);

    private Entity remembered(double x) {
        Entity other = new Entity();
        other.setPosition(x, 64.0, 0.5);
        mob.getStore().put(Keys.KEY_I, other);
        return other;
    }

    ScoredQueryTest() {
        mob.setPosition(0.5, 64.0, 0.5);
        mob.random.setSeed(7L);
    }

    @Test
    void aRememberedEntityThreeAwayWithinALimitOfSixSetsAWalkTargetAtTheGivenSpeed() {
        remembered(3.5);
        assertTrue(keepAway.accepts(level, (Creature) mob));
        keepAway.update(level, (Creature) mob, 0L);
        Bucket target = (Bucket) mob.getStore().lookup(Keys.ENTRY).get();
        assertEquals(0.6F, target.getWeight());
        Vec3 spot = target.getDirection();
        assertTrue(Math.abs(spot.x - 0.5) <= 16 && Math.abs(spot.z - 0.5) <= 16 && Math.abs(spot.y - 64.0) <= 7);
    }

    @Test
    void theWalkTargetLiesAwayFromTheRememberedEntity() {
        remembered(3.5);
        for (long seed = 0; seed < 8; seed++) {
            mob.random.setSeed(seed);
            keepAway.update(level, (Creature) mob, 0L);
            Vec3 spot = ((Bucket) mob.getStore().lookup(Keys.ENTRY).get()).getDirection();
            assertTrue(spot.x <= 0.5, "a spot east of the mob, towards the entity: " + spot.x);
        }
    }

    @Test
    void aRememberedEntityBeyondTheLimitIsLeftAlone() {
        remembered(8.5);
        assertFalse(keepAway.accepts(level, (Creature) mob));
        assertFalse(mob.getStore().contains(Keys.ENTRY));
    }

    @Test
    void aMobWalkingAwayTurnsAgainOnceTheEntityComesRoundToTheSideItWalksTo() {
        mob.setPosition(100.5, 64.0, 100.5);
        Entity other = remembered(97.5);
        other.setPosition(97.5, 64.0, 100.5);
        keepAway.update(level, (Creature) mob, 0L);
        assertFalse(keepAway.accepts(level, (Creature) mob), "already walking away");
        other.setPosition(100.5, 64.0, 103.5);
        assertTrue(keepAway.accepts(level, (Creature) mob), "the entity came round to the mob's south, the side it walks to");
    }
}
