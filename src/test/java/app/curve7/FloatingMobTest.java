package app.curve7;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;

/** The registered mob that shoots from afar, as the host's tick moves it. */
class FloatingMobTest {

    @Test
    void underItsOwnTicksItMovesByItsMotionAndByItsInput() {
        Registration.registerAll();
        World world = new World();
        FloatingMob mob = (FloatingMob) Holder.Registry.get(new ResourceLocation("floating_mob")).create(world);
        mob.setPosition(0.5, 70.0, 0.5);
        world.addEntity(mob);

        // floating, pushed 0.1 a tick east: ten of its ticks take it a block east
        mob.setVelocity(0.1, 0.0, 0.0);
        for (int tick = 0; tick < 10; tick++) {
            mob.tick();
        }
        assertEquals(1.5, mob.getX(), 1e-9);

        // stopped, facing south with full forward input: its motion grows 0.02 a tick that way
        mob.setVelocity(0.0, 0.0, 0.0);
        mob.forwardSpeed = 1.0F;
        mob.tick();
        mob.tick();
        assertEquals(1.5, mob.getX(), 1e-9);
        assertEquals(0.5 + 0.02 + 0.04, mob.getZ(), 1e-6);
    }
}
