package app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Creature;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.TamableCanine;
import app.search2.EntityType;

/** The canine's attack goal, asked and ticked as its goal selector does it. */
class ArcLengthSamplerTest {

    private final World world = new World();

    private TamableCanine canine;

    /** The registered canine at the origin with a target at x, and its attack goal once the clock has run 20 ticks. */
    private ArcLengthSampler targeting(Creature target, double x) {
        Registration.registerAll();
        canine = (TamableCanine) Holder.Registry.get(new ResourceLocation("tamable_canine")).create(world);
        canine.setPosition(0.0, 64.0, 0.0);
        world.addEntity(canine);
        target.setPosition(x, 64.0, 0.0);
        world.addEntity(target);
        canine.setTarget(target);
        ArcLengthSampler goal = (ArcLengthSampler) canine.goalSelector.getGoals().stream()
            .filter(ArcLengthSampler.class::isInstance).findFirst().orElseThrow();
        for (int i = 0; i < 20; i++) {
            world.tick();
        }
        return goal;
    }

    @Test
    void aTargetInReachIsStruckAndOneWithinTwiceTheReachGetsTheStanceOnceTheTimerIsLow() {
        Creature target = new Creature(EntityType.AGENT, world);
        ArcLengthSampler goal = targeting(target, 0.5);
        assertTrue(goal.computeActive());
        goal.reset();
        canine.setSitting(true);
        float health = target.getHealth();
        goal.update();
        assertTrue(target.getHealth() < health);
        assertFalse(canine.isSitting());

        target.setPosition(2.5, 64.0, 0.0);
        for (int i = 0; i < 9; i++) {
            goal.update();
        }
        assertFalse(canine.isSitting());
        goal.update();
        assertTrue(canine.isSitting());
    }

    @Test
    void aTargetOutOfReachStartsTheGoalWithAPathToIt() {
        ArcLengthSampler goal = targeting(new Creature(EntityType.AGENT, world), 10.0);
        assertTrue(goal.computeActive());
        goal.reset();
        assertEquals(10, canine.getNavigation().getPath().target().getX());
    }

    @Test
    void theTargetSetOnTheCanineIsChasedAndOnceStartedInReachTheGoalGoesOn() {
        ArcLengthSampler goal = targeting(new Creature(EntityType.AGENT, world), 0.8);
        assertTrue(goal.computeActive());
        goal.reset();
        goal.update();
        assertTrue(goal.shouldContinue());
    }
}
