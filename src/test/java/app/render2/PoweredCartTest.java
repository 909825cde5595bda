package app.render2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ai.memory.goal.AttackGoal;
import app.audio.resample.Creature;
import app.curve20.Registration;
import app.curve20.World;
import app.curve4.SeekerEntity;
import app.geometry.Blocks;
import app.pathing.BlockPos;
import app.search2.Bounds;
import app4.Axis;

/** The powered projectile, as the registered seeker that a creature fires flies on the host's ticks. */
class PoweredCartTest {

    @Test
    void aFiredShotMovesOnByItsMotionEachTickDampedByItsDragInAirAndMoreInWater() {
        Registration.registerAll();
        World world = new World();
        Creature shooter = new Creature(null, world);
        shooter.setPosition(0.5, 64.0, 0.5);
        // the direction is not of unit length: only its direction counts
        SeekerEntity shot = new SeekerEntity(world, shooter, 3.0, 4.0, 0.0);
        world.addEntity(shot);
        shot.tick();
        shot.tick();
        assertFalse(shot.isRemoved());
        // the first tick pushes it to (0.057, 0.076) a tick (drag 0.95), the second moves it that far
        assertEquals(0.557, shot.getX(), 1.0E-6);
        assertEquals(64.076, shot.getY(), 1.0E-6);

        // under a push of 0.1 a shot in water is damped by 0.8 a tick, one in air by 0.95
        for (boolean wet : new boolean[] {false, true}) {
            World pond = new World();
            if (wet) {
                for (int x = 0; x < 4; x++) {
                    pond.setFluid(new BlockPos(x, 64, 0), new Bounds(Axis.WATER));
                }
            }
            SeekerEntity swimmer = new SeekerEntity(pond, new Creature(null, pond), 1.0, 0.0, 0.0);
            swimmer.setPosition(0.5, 64.0, 0.5);
            pond.addEntity(swimmer);
            double[] expected = wet ? new double[] {0.08, 0.144, 0.1952} : new double[] {0.095, 0.18525, 0.2709875};
            for (double speed : expected) {
                swimmer.tick();
                assertEquals(speed, swimmer.getDeltaMovement().x, 1.0E-6, wet ? "in water" : "in air");
            }
        }
    }

    @Test
    void aShotFiredDownOverAPlacedFloorFliesAndLeavesACloudWhereItHits() {
        Registration.registerAll();
        World world = new World();
        world.setBlock(new BlockPos(0, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        Creature shooter = new Creature(null, world);
        shooter.setPosition(0.5, 65.0, 0.5);
        SeekerEntity shot = new SeekerEntity(world, shooter, 0.0, -1.0, 0.0);
        world.addEntity(shot);
        for (int tick = 0; tick < 40 && !shot.isRemoved(); tick++) {
            shot.tick();
        }
        assertTrue(world.getAllEntities().stream().anyMatch(AttackGoal.class::isInstance));
    }

    @Test
    void aShotFiredByATurnedCreatureFacesAsItsShooterDoes() {
        World world = new World();
        Creature shooter = new Creature(null, world);
        shooter.setPositionAndRotation(0.5, 64.0, 0.5, 90.0F, 10.0F);
        SeekerEntity shot = new SeekerEntity(world, shooter, 1.0, 0.0, 0.0);
        assertEquals(90.0F, shot.getYaw());
        assertEquals(10.0F, shot.pitch);
    }
}
