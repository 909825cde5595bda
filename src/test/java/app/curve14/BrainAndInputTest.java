package app.curve14;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.ai.goal.Track;
import app.audio.resample.Creature;
import app.curve20.World;
import app.geometry.BaseFilter;
import app.math.Keys;
import app.search2.Context2;
import app.search2.EntityType;
import items.ItemEntity3;
import sampling.curve.Cursor;

class BrainAndInputTest {

    private final World world = new World();

    private final Cursor mob = new Cursor(new EntityType<>("brainy", null, 0.6F, 1.95F), world);

    /** The task as the brain holds it: a behaviour over the host's entity. */
    private final BaseFilter task = new SplineEvaluator<Cursor>(3);

    private boolean starts() {
        return task.tryResolve(new Context2(), mob);
    }

    @Test
    void withATargetAndNoMatchingItemEntryTheTaskStartsAndClearsTheEntry() {
        mob.setTarget(new Creature(new EntityType<>("target", null, 0.6F, 1.8F), world));
        mob.entries().put(Keys.ENTRY, "to clear");
        assertTrue(starts());
        task.start(new Context2(), mob, 0L);
        assertFalse(mob.entries().contains(Keys.ENTRY));
    }

    @Test
    void theTaskWaitsWithoutATargetOrWhileTheItemEntryIsTheOneForItsIndex() {
        assertFalse(starts());
        mob.setTarget(new Creature(new EntityType<>("target", null, 0.6F, 1.8F), world));
        mob.entries().put(Keys.ITEM, new ItemEntity3(mob, 3));
        assertFalse(starts());
        mob.entries().put(Keys.ITEM, new ItemEntity3(mob, 2));
        assertTrue(starts());
    }

    @Test
    void heldKeysGiveMovementThatOppositesCancelAndSneakingSlows() {
        Track keys = new Track();
        SplineAnimator input = new SplineAnimator(keys);
        keys.startTrack.setActive(true);
        keys.leftTrack.setActive(true);
        keys.loopTrack.setActive(true);
        input.applyProgress(true);
        assertEquals(0.3F, input.startValue, 1e-6F);
        assertEquals(0.3F, input.endValue, 1e-6F);
        assertTrue(input.clamped);
        assertFalse(input.flipped);

        keys.endTrack.setActive(true);
        keys.leftTrack.setActive(false);
        keys.rightTrack.setActive(true);
        input.applyProgress(false);
        assertEquals(0.0F, input.startValue);
        assertEquals(-1.0F, input.endValue);
    }
}
