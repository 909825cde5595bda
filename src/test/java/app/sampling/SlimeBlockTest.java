package app.sampling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import aac.spectrum.CollisionType;
import aac.spectrum.ResourceLocation;
import app.audio.resample.Creature;
import app.audio.resample.MoveState;
import app.curve.Holder;
import app.curve12.Player3;
import app.curve20.Registration;
import app.curve20.World;
import app3.Callback;

/** The explosive projectile and the powered projectile it is. */
class SlimeBlockTest {

    private static SlimeBlock made(World world) {
        Registration.registerAll();
        return (SlimeBlock) Holder.Registry.get(new ResourceLocation("slime_block")).create(world);
    }

    @Test
    void aHitCreatureLosesFiveHealthAndCarriesTheEffectFor200TicksOnANormalWorldAnd800OnAHardOne() {
        for (CollisionType difficulty : new CollisionType[] {CollisionType.FULL, CollisionType.HARD}) {
            World world = new World();
            world.setDifficulty(difficulty);
            SlimeBlock skull = made(world);
            Creature target = new Creature(null, world);
            float health = target.getHealth();

            skull.onEntityHit(new Player3(target));

            assertEquals(health - 5.0F, target.getHealth());
            int ticks = difficulty == CollisionType.HARD ? 800 : 200;
            assertTrue(target.getEffects().stream()
                .anyMatch(effect -> effect.getEffect() == MoveState.effect && effect.getDuration() == ticks), difficulty::toString);
        }
    }

    @Test
    void aShotTakesATenthOfItsDirectionAsItsPowerAndTheSavedPowerLoadsBack() {
        World world = new World();
        SlimeBlock shot = new SlimeBlock(world, 0.0, 64.0, 0.0, 3.0, 4.0, 0.0);
        assertEquals(0.06, shot.motionX, 1e-9);
        assertEquals(0.08, shot.motionY, 1e-9);
        assertEquals(0.0, shot.motionZ, 1e-9);

        Callback tag = new Callback();
        shot.addAdditionalSaveData(tag);
        SlimeBlock loaded = made(world);
        loaded.readAdditionalSaveData(tag);
        assertEquals(0.06, loaded.motionX, 1e-9);
        assertEquals(0.08, loaded.motionY, 1e-9);
    }

    @Test
    void aShotFliesOnWhileItsShooterLivesAndIsDiscardedOnceTheShooterIsDead() {
        World world = new World();
        world.getChunk(0, 0);
        Creature shooter = new Creature(null, world);
        shooter.setPosition(0.5, 64.0, 0.5);
        SlimeBlock shot = new SlimeBlock(world, shooter, 3.0, 4.0, 0.0);
        shot.tick();
        assertFalse(shot.isRemoved());
        assertTrue(shot.getDeltaMovement().x > 0.0, "pushed by its power");

        shooter.kill();
        shot.tick();
        assertTrue(shot.isRemoved());
    }

    @Test
    void aSkullFiredByACreatureHitsForEight() {
        World world = new World();
        SlimeBlock skull = made(world);
        Creature shooter = new Creature(null, world);
        skull.setOwner(shooter);
        Creature target = new Creature(null, world);
        float health = target.getHealth();

        // the host's hit hook
        skull.onHit(new Player3(target));

        assertEquals(health - 8.0F, target.getHealth());
    }
}
