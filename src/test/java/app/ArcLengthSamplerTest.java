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

    @Test
    @SuppressWarnings("unchecked")
    void aTargetInReachIsStruckAndOneWithinTwiceTheReachGetsTheStanceOnceTheTimerIsLow() {
        Registration.registerAll();
        World world = new World();
        TamableCanine canine = (TamableCanine) Holder.Registry.get(new ResourceLocation("tamable_canine")).create(world);
        canine.setPosition(0.0, 64.0, 0.0);
        world.addEntity(canine);
        Creature target = new Creature(EntityType.AGENT, world);
        target.setPosition(0.5, 64.0, 0.0);
        world.addEntity(target);
        canine.setActiveCreature(target);
        ArcLengthSampler goal = (ArcLengthSampler) canine.goalSelector.getGoals().stream()
            .filter(ArcLengthSampler.class::isInstance).findFirst().orElseThrow();
        for (int i = 0; i < 20; i++) {
            world.tick();
        }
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
    void theTargetSetOnTheCanineIsTheOneItsAttackGoalChases() {
        Registration.registerAll();
        World world = new World();
        TamableCanine canine = (TamableCanine) Holder.Registry.get(new ResourceLocation("tamable_canine")).create(world);
        canine.setPosition(0.0, 64.0, 0.0);
        world.addEntity(canine);
        Creature prey = new Creature(EntityType.AGENT, world);
        prey.setPosition(1.5, 64.0, 0.0);
        world.addEntity(prey);
        canine.setTarget(prey);
        ArcLengthSampler goal = (ArcLengthSampler) canine.goalSelector.getGoals().stream()
            .filter(ArcLengthSampler.class::isInstance).findFirst().orElseThrow();
        for (int i = 0; i < 20; i++) {
            world.tick();
        }
        assertTrue(goal.computeActive());
    }

    @Test
    void aTargetOutOfReachStartsTheGoalWithAPathToIt() {
        Registration.registerAll();
        World world = new World();
        TamableCanine canine = (TamableCanine) Holder.Registry.get(new ResourceLocation("tamable_canine")).create(world);
        canine.setPosition(0.0, 64.0, 0.0);
        world.addEntity(canine);
        Creature prey = new Creature(EntityType.AGENT, world);
        prey.setPosition(10.0, 64.0, 0.0);
        world.addEntity(prey);
        canine.setTarget(prey);
        ArcLengthSampler goal = (ArcLengthSampler) canine.goalSelector.getGoals().stream()
            .filter(ArcLengthSampler.class::isInstance).findFirst().orElseThrow();
        for (int i = 0; i < 20; i++) {
            world.tick();
        }
        assertTrue(goal.computeActive());
        goal.reset();
        assertEquals(10, canine.getNavigation().getPath().target().getX());
    }

    @Test
    void onceStartedOnATargetInReachTheGoalGoesOn() {
        Registration.registerAll();
        World world = new World();
        TamableCanine canine = (TamableCanine) Holder.Registry.get(new ResourceLocation("tamable_canine")).create(world);
        world.addEntity(canine);
        Creature prey = new Creature(EntityType.AGENT, world);
        prey.setPosition(0.8, 0.0, 0.0);
        world.addEntity(prey);
        canine.setTarget(prey);
        ArcLengthSampler goal = (ArcLengthSampler) canine.goalSelector.getGoals().stream()
            .filter(ArcLengthSampler.class::isInstance).findFirst().orElseThrow();
        for (int i = 0; i < 20; i++) {
            world.tick();
        }
        assertTrue(goal.computeActive());
        goal.reset();
        goal.update();
        assertTrue(goal.shouldContinue());
    }
}
