package app.geometry2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.Context;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app.rules.HostileMode;
import app.search2.EntityType;
import app3.GoalFlag;

/** The registered small mob, whose block-clearing goal its goal selector runs once it is hurt. */
class PathfindingMobTest {

    @Test
    void theRegisteredMobWithItsEightHealthUncoversTheHidingBlockBesideItTwentyTicksAfterAPlayerHitsIt() {
        Registration.registerAll();
        World world = new World();
        PathfindingMob mob = (PathfindingMob) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(world);
        assertEquals(8.0F, mob.getMaxHealth());
        mob.setPosition(0.5, 64.0, 0.5);
        world.addEntity(mob);
        PackedVec3i beside = new PackedVec3i(1, 64, 0);
        world.setBlock(beside, Blocks.INFESTED_STONE.defaultBlockState(), 3);
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setPosition(4.5, 64.0, 0.5);
        world.addEntity(player);

        // with mob griefing off (a new world has it on) the hiding block turns back into stone
        world.getGameRules().set(app.curve15.Mode.MOB_GRIEFING, false);
        mob.hurt(Context.ofEntity(player), 1.0F);
        int tick = 0;
        while (tick < 300 && world.getBlockState(beside).getBlock() != Blocks.STONE) {
            mob.tick();
            tick++;
        }
        assertEquals(20, tick);
    }

    @Test
    void theRegisteredMobStartsAtItsMaxHealthOfEightAndDiesOfEightDamage() {
        Registration.registerAll();
        World world = new World();
        PathfindingMob mob = (PathfindingMob) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(world);
        mob.setPosition(0.5, 64.0, 0.5);
        world.addEntity(mob);
        assertEquals(8.0F, mob.getHealth());

        mob.hurt(Context.DAMAGE, 7.0F);
        assertTrue(mob.isAlive());
        mob.hurt(Context.DAMAGE, 1.0F);
        assertFalse(mob.isAlive());
    }

    @Test
    void theRegisteredMobTakesOnlyAPlayerItSeesAsItsTarget() {
        Registration.registerAll();
        World world = new World();
        PathfindingMob mob = (PathfindingMob) Holder.Registry.get(new ResourceLocation("pathfinding_mob")).create(world);
        mob.setPosition(0.5, 64.0, 0.5);
        world.addEntity(mob);
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setPosition(4.5, 64.0, 0.5);
        world.addEntity(player);
        mob.getRandom().setSeed(1L);
        // made with no world, the player is in the world it is added to
        // the mob stands in a pen of stone 3 high, its moving goals held back and griefing off so it stays there; the player stands 4 blocks off
        mob.goalSelector.addFlag(GoalFlag.MOVE);
        world.getConfig().set(HostileMode.FLAGGED, false);
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                world.setBlock(new PackedVec3i(x, 63, z), Blocks.STONE.defaultState(), 3);
                for (int y = 64; y < 67 && Math.abs(x) <= 1 && Math.abs(z) <= 1 && (x != 0 || z != 0); y++) {
                    world.setBlock(new PackedVec3i(x, y, z), Blocks.STONE.defaultState(), 3);
                }
            }
        }

        // its target goal, which the mob's tick runs, must see its target
        for (int tick = 0; tick < 100; tick++) {
            mob.tick();
        }
        assertNull(mob.getTarget());

        // nor over the pen lowered to 1 high: its eyes are 0.13 up
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                for (int y = 65; y < 67 && (x != 0 || z != 0); y++) {
                    world.setBlock(new PackedVec3i(x, y, z), Blocks.AIR.defaultState(), 3);
                }
            }
        }
        for (int tick = 0; tick < 100; tick++) {
            mob.tick();
        }
        assertNull(mob.getTarget());

        // through a gap in the pen wall it sees the player
        for (int y = 64; y < 67; y++) {
            world.setBlock(new PackedVec3i(1, y, 0), Blocks.AIR.defaultState(), 3);
        }
        for (int tick = 0; tick < 100 && mob.getTarget() == null; tick++) {
            mob.tick();
        }
        assertSame(player, mob.getTarget());
    }

    @Test
    @SuppressWarnings("unchecked")
    void theMobSpawnsOnABlockOnlyWithNoPlayerWithinFiveBlocks() {
        Registration.registerAll();
        EntityType<PathfindingMob> type =
            (EntityType<PathfindingMob>) Holder.Registry.get(new ResourceLocation("pathfinding_mob"));
        World world = new World();
        PackedVec3i spot = new PackedVec3i(0, 64, 0);
        world.setBlock(spot.below(), Blocks.STONE.defaultBlockState(), 3);
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setPosition(3.5, 64.0, 0.5);
        world.addEntity(player);
        assertFalse(PathfindingMob.canSpawnAt(type, world, null, spot, new Random(1)));
        player.setPosition(7.5, 64.0, 0.5);
        assertTrue(PathfindingMob.canSpawnAt(type, world, null, spot, new Random(1)));
    }
}
