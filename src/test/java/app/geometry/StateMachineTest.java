package app.geometry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.CollisionType;
import app.audio.resample.Creature;
import app.audio.resample.MoveState;
import app.curve.Options;
import app.curve20.World;
import app.curve5.CreatureEntity;
import app.curve6.ActionResult;
import app.search2.EntityType;

/** The debuff spell goal, started and cast as the host runs a spell goal. */
class StateMachineTest {

    private final World world = new World();

    private final CreatureEntity caster = new CreatureEntity(EntityType.CASTER, world);

    private final StateMachine spell = new StateMachine(caster, new Options());

    private Creature target() {
        Creature target = new Creature(EntityType.CREATURE, world);
        world.addEntity(target);
        caster.setTarget(target);
        return target;
    }

    /** Starts the goal if it may start and casts it once its warm-up is over. */
    private boolean cast() {
        if (!spell.hasValidState()) {
            return false;
        }
        spell.captureState();
        spell.register();
        return true;
    }

    @Test
    void aNewTargetIsSlowedFor400TicksOnceAndNotAgainUntilTheTargetChanges() {
        world.setDifficulty(CollisionType.HARD);
        Creature first = target();
        assertTrue(cast());
        assertEquals(1, first.getEffects().size());
        ActionResult effect = first.getEffects().get(0);
        assertSame(MoveState.HALTED, effect.getEffect());
        assertEquals(400, effect.getDuration());

        assertFalse(cast());
        assertEquals(1, first.getEffects().size());

        Creature second = target();
        assertTrue(cast());
        assertEquals(1, second.getEffects().size());
    }

    @Test
    void withoutATargetOrOnANormalWorldNothingIsCast() {
        world.setDifficulty(CollisionType.HARD);
        assertFalse(cast());
        world.setDifficulty(CollisionType.FULL);
        Creature target = target();
        assertFalse(cast());
        assertTrue(target.getEffects().isEmpty());
    }

    @Test
    void runAsTheHostRunsAGoalTheSpellIsCastAtTheEndOfItsWarmUpAndNotStartedAgainOnTheSameTarget() {
        world.setDifficulty(CollisionType.HARD);
        assertFalse(spell.canUse());
        Creature target = target();
        assertTrue(spell.canUse());
        spell.start();
        int ticks = 0;
        while (ticks < 100 && spell.canContinueToUse()) {
            spell.tick();
            ticks++;
        }
        assertEquals(20, ticks);
        assertEquals(1, target.getEffects().size());
        assertFalse(spell.canUse());
    }
}
