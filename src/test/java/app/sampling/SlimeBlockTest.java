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
import app.curve15.Mode;
import app.geometry.Blocks;
import app.pathing.BlockPos;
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

    @Test
    void aSkullEndsAtItsFirstHitInAnExplosionThereThatBreaksBlocksOnlyWhileTheGriefingRuleAllows() {
        Registration.registerAll();
        // a mob, a stone wall 3 high and a second mob on the skull's way: it hits the first mob only
        World world = new World();
        Creature first = standing(world, 3.5);
        wall(world);
        Creature second = standing(world, 9.5);
        float health = second.getHealth();
        SlimeBlock skull = flown(world);
        assertFalse(world.getAllEntities().contains(skull));
        assertEquals(first.getHealth(), health - 8.0F);
        assertEquals(health, second.getHealth());
        assertEquals(1, world.events.stream().filter(e -> e.kind.equals("explode")).count());
        // where it hit the first mob, short of the wall
        assertTrue(world.events.stream().filter(e -> e.kind.equals("explode")).findFirst().get().pos.getX() < 4);
        assertFalse(world.getBlockState(new BlockPos(6, 64, 0)).isAir());

        // with no mob on its way it explodes at the wall and breaks it; where the rule forbids, the wall stands
        for (boolean griefing : new boolean[] {true, false}) {
            World walled = new World();
            walled.getGameRules().set(Mode.MOB_GRIEFING, griefing);
            wall(walled);
            SlimeBlock shot = flown(walled);
            assertFalse(walled.getAllEntities().contains(shot));
            assertEquals(1, walled.events.stream().filter(e -> e.kind.equals("explode")).count());
            assertEquals(griefing, walled.getBlockState(new BlockPos(6, 64, 0)).isAir());
            assertFalse(walled.getBlockState(new BlockPos(6, 66, 0)).isAir());
        }
    }

    @Test
    void aSkullInWaterFliesOnThroughItAndEndsAtTheWallBeyond() {
        Registration.registerAll();
        World pond = new World();
        for (int x = 0; x < 6; x++) {
            pond.setBlock(new BlockPos(x, 64, 0), Blocks.WATER.defaultBlockState(), 3);
            pond.setBlock(new BlockPos(x, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        }
        wall(pond);
        SlimeBlock skull = flown(pond);
        assertFalse(pond.getAllEntities().contains(skull));
        // one explosion, at the wall, not in the water it set out in
        assertEquals(1, pond.events.stream().filter(e -> e.kind.equals("explode")).count());
        assertTrue(pond.events.stream().filter(e -> e.kind.equals("explode")).findFirst().get().pos.getX() >= 5);
        assertEquals(Blocks.WATER, pond.getBlockState(new BlockPos(0, 64, 0)).getBlock());
        assertFalse(pond.getBlockState(new BlockPos(0, 63, 0)).isAir());
    }

    private static Creature standing(World world, double x) {
        Creature mob = new Creature(null, world);
        mob.setPosition(x, 64.0, 0.5);
        world.addEntity(mob);
        return mob;
    }

    private static void wall(World world) {
        for (int y = 64; y < 67; y++) {
            world.setBlock(new BlockPos(6, y, 0), Blocks.STONE.defaultBlockState(), 3);
        }
    }

    /** A skull fired along x by a mob at the origin, ticked as the host ticks what is in its world, for 40 ticks. */
    private static SlimeBlock flown(World world) {
        world.getChunk(0, 0);
        SlimeBlock skull = new SlimeBlock(world, standing(world, 0.5), 1.0, 0.0, 0.0);
        world.addEntity(skull);
        for (int tick = 0; tick < 40 && world.getAllEntities().contains(skull); tick++) {
            skull.tick();
        }
        return skull;
    }
}
