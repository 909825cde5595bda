package app.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Creature;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve19.Particle;
import app.curve20.World;
import app.search2.FlyingCreature;

class ParticleSpawnerTest {

    private final World world = new World();

    private final FlyingCreature creature = new FlyingCreature(null, world);

    private final ParticleSpawner goal = new ParticleSpawner(creature);

    private Creature target(World in, double x) {
        Creature target = new Creature(null, in);
        target.setPosition(x, 64, 0);
        creature.setPosition(0, 64, 0);
        creature.setTarget(target);
        return target;
    }

    private List<Particle> shots() {
        return world.getAllEntities().stream().filter(e -> e instanceof Particle).map(e -> (Particle) e)
                .collect(Collectors.toList());
    }

    @Test
    void aTargetAtEightGetsOneBurstOfThreeShotsAfterTheCharge() {
        target(world, 8);
        assertTrue(goal.computeActive());
        goal.reset();

        goal.update3();
        assertTrue(creature.isEmitting());
        for (int tick = 1; tick < 100; tick++) {
            goal.update3();
            if (tick == 59) {
                assertEquals(0, shots().size());
            }
        }
        List<Particle> shots = shots();
        assertEquals(3, shots.size());
        assertFalse(creature.isEmitting());
        for (Particle shot : shots) {
            assertEquals(creature, shot.getOwner());
            assertEquals(64.0 + creature.getBbHeight() * 0.5 + 0.5, shot.getY(), 1e-9);
            assertTrue(shot.accelX > 0);
        }
        assertEquals(3, world.events.stream().filter(e -> e.value == 1018).count());
    }

    @Test
    void withinTwoItStrikesAtMostOnceInTwentyUpdates() {
        Creature target = target(world, 1.5);
        float health = target.getHealth();
        for (int tick = 0; tick < 21; tick++) {
            goal.update3();
        }
        assertEquals(health - 2 * 2.0F, target.getHealth(), 1e-6);
        assertEquals(1.5, creature.getMoveControl().getWantedX(), 1e-9);
        assertTrue(shots().isEmpty());
    }

    @Test
    void anUnreachableTargetIsChasedForFourUpdatesOnly() {
        Creature target = target(new World(), 30);
        for (int tick = 1; tick <= 6; tick++) {
            target.setPosition(30 + tick, 64, 0);
            goal.update3();
            assertEquals(tick < 5 ? 30 + tick : 34, creature.getMoveControl().getWantedX(), 1e-9);
        }
        goal.refresh();
        target.setPosition(50, 64, 0);
        goal.update3();
        assertEquals(50, creature.getMoveControl().getWantedX(), 1e-9);
        assertTrue(shots().isEmpty());
    }

    @Test
    void underItsTicksTheRegisteredCreatureChasesATargetBeyondItsRangeUntilItShoots() {
        Registration.registerAll();
        FlyingCreature flyer = (FlyingCreature) Holder.Registry.get(new ResourceLocation("flying_creature")).create(world);
        flyer.setPosition(0.5, 64, 0.5);
        world.addEntity(flyer);
        Creature target = new Creature(null, world);
        target.setPosition(40.5, 64, 0.5);
        world.addEntity(target);
        flyer.setTarget(target);

        // 40 away, beyond the 32 within which it shoots: its goal has its move control take it nearer each tick
        for (int tick = 0; tick < 100; tick++) {
            flyer.tick();
        }
        double distance = target.getX() - flyer.getX();
        assertTrue(distance < 32.0 && distance > 31.0, () -> "stands " + distance + " from the target");
        assertEquals(3, shots().size());
    }

    @Test
    void itStartsOnlyForALiveTarget() {
        assertFalse(goal.computeActive());
        Creature target = target(world, 8);
        target.remove();
        assertFalse(goal.computeActive());
    }
}
