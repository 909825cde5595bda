package app.curve4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.EnumSet;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import ai.memory.goal.Config;
import app.ai.goal.WanderingMob;
import app.audio.resample.Creature;
import app.curve.Holder;
import app.curve18.Vec3;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.geometry.LivingEntity2;
import app.geometry.ParticleType;
import app.math.Keys;
import app.pathing.BlockPos;
import app.search2.Bounds;
import app.search2.Context2;
import app.search2.EntityType;
import app3.GoalFlag;
import app4.Axis;
import rules.WorldFlag;
import sampling.Actor;

class GoalsTest {

    private final World world = new World();

    @Test
    void aHuntedWaterMobSwimsAwayFromItsAttackerWithBubbles() {
        WanderingMob fish = new WanderingMob(new EntityType<>("fish", null, 0.5F, 0.5F), world);
        fish.setPosition(0.0, 64.0, 0.0);
        WanderingMob hunter = new WanderingMob(new EntityType<>("hunter", null, 0.6F, 1.8F), world);
        hunter.setPosition(3.0, 64.0, 0.0);
        fish.setTarget(hunter);
        fish.setActive(true);
        Seeker flee = new Seeker(fish, new Config());
        assertTrue(flee.computeActive());

        world.setFluid(new BlockPos(-3, 64, 0), Axis.WATER.defaultBounds());
        world.setBlock(new BlockPos(-3, 64, 0), Blocks.STONE.defaultBlockState(), 3);
        flee.reset();
        for (int tick = 0; tick < 5; tick++) {
            flee.updateTask();
        }
        // three blocks away the mob swims at full speed, 3 / 20 a tick, straight away from the hunter
        Vec3 motion = fish.getVelocity();
        assertEquals(-0.15, motion.x, 1.0E-6);
        assertEquals(0.0, motion.z, 1.0E-6);
        assertEquals(1, world.events.stream().filter(e -> e.subject == ParticleType.BUBBLE).count());

        hunter.setPosition(11.0, 64.0, 0.0);
        assertFalse(flee.computeActive());
    }

    /** A seed whose first roll of one in fifty hits and whose first roll of one in a thousand misses. */
    private static long youngOnlySeed() {
        long seed = 0;
        while (new Random(seed).nextInt(50) != 0 || new Random(seed).nextInt(1000) == 0) {
            seed++;
        }
        return seed;
    }

    @Test
    void anEatingMobIsBusyForFortyTicksAndTurnsTheGrassBlockUnderItIntoDirtAtTickThirtySix() {
        Actor sheep = new Actor(new EntityType<>("sheep", null, 0.9F, 1.3F), world);
        sheep.setPosition(0.5, 64.0, 0.5);
        world.setBlock(new BlockPos(0, 63, 0), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        world.getFlags().set(WorldFlag.DIRTY, true);
        RefreshScheduler eat = new RefreshScheduler(sheep);
        assertEquals(EnumSet.of(GoalFlag.MOVE, GoalFlag.LOOK, GoalFlag.JUMP), eat.getFlags());

        eat.reset();
        for (int tick = 1; tick <= 40; tick++) {
            assertTrue(eat.isActive2());
            eat.update3();
            assertEquals(tick >= 36, sheep.isFed(), "tick " + tick);
        }
        assertFalse(eat.isActive2());
        assertTrue(world.getBlockState(new BlockPos(0, 63, 0)).is(Blocks.DIRT));
        assertTrue(world.getBlockState(new BlockPos(0, 65, 0)).isAir());
    }

    @Test
    void onlyAYoungMobOnGrassEatsAtOneInFiftyAndWithoutTheRuleTheBlockIsLeft() {
        world.getFlags().set(WorldFlag.DIRTY, false);
        Actor lamb = new Actor(new EntityType<>("sheep", null, 0.9F, 1.3F), world);
        lamb.setPosition(0.5, 64.0, 0.5);
        Actor sheep = new Actor(new EntityType<>("sheep", null, 0.9F, 1.3F), world);
        sheep.setPosition(0.5, 64.0, 0.5);
        lamb.setChild(true);
        lamb.random.setSeed(youngOnlySeed());
        sheep.random.setSeed(youngOnlySeed());
        assertFalse(new RefreshScheduler(lamb).computeActive());
        world.setBlock(new BlockPos(0, 63, 0), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        lamb.random.setSeed(youngOnlySeed());
        assertTrue(new RefreshScheduler(lamb).computeActive());
        assertFalse(new RefreshScheduler(sheep).computeActive());

        RefreshScheduler eat = new RefreshScheduler(lamb);
        eat.reset();
        for (int tick = 0; tick < 40; tick++) {
            eat.update3();
        }
        assertTrue(lamb.isFed());
        assertTrue(world.getBlockState(new BlockPos(0, 63, 0)).is(Blocks.GRASS_BLOCK));
    }

    @Test
    void onlyAYoungOrEligibleAnimalWalksToTheBlock() {
        world.setFluid(new BlockPos(2, 64, 0), new Bounds(Axis.WATER));
        LivingEntity2 calf = new LivingEntity2(new EntityType<>("cow", null, 0.9F, 1.4F), world);
        calf.setPosition(0.5, 64.0, 0.5);
        calf.setFire(5);
        LivingEntity2 cow = new LivingEntity2(new EntityType<>("cow", null, 0.9F, 1.4F), world);
        cow.setPosition(0.5, 64.0, 0.5);
        cow.setFire(5);

        assertFalse(new RangeSolver(calf).computeActive());
        calf.setChild(true);
        assertTrue(new RangeSolver(calf).computeActive());
        assertFalse(new RangeSolver(cow).computeActive());
        cow.setEligible(true);
        assertTrue(new RangeSolver(cow).computeActive());
    }

    @Test
    void theWrapperStartsAndStopsItsGoalOnceAndOrdersByPriority() {
        Actor sheep = new Actor(new EntityType<>("sheep", null, 0.9F, 1.3F), world);
        RefreshScheduler eat = new RefreshScheduler(sheep);
        DelegatingSampler wrapped = new DelegatingSampler(5, eat);
        wrapped.reset();
        eat.update3();
        wrapped.reset();
        assertTrue(wrapped.isRunning());
        assertEquals(39, eat.getRemaining());
        assertTrue(wrapped.isActive2());

        wrapped.refresh();
        wrapped.refresh();
        assertFalse(wrapped.isRunning());
        assertFalse(wrapped.isActive2());
        assertTrue(wrapped.isBefore(new DelegatingSampler(3, eat)));
        assertFalse(new DelegatingSampler(3, eat).isBefore(wrapped));
    }

    @Test
    void theSensorStoresEveryLoadedSpotOfTheBoxAroundTheAgentEveryFortyTicks() {
        Context2 level = new Context2();
        level.getChunk(0, 0);
        Creature agent = new Creature(new EntityType<>("villager", null, 0.6F, 1.95F), level);
        agent.setPosition(8.5, 64.0, 8.5);
        Registration.registerAll();
        PathPlanner sensor = (PathPlanner) Holder.SENSOR_TYPES.get(new ResourceLocation("path_planner")).get();
        for (int tick = 1; tick < 40; tick++) {
            sensor.tick(level, agent);
        }
        assertFalse(agent.getBlackboard().contains(Keys.CANDIDATES));
        sensor.tick(level, agent);
        assertEquals(405, ((List<?>) agent.getBlackboard().get(Keys.CANDIDATES).get()).size());

        // at a chunk corner only the quarter of the box in the loaded chunk is kept
        agent.setPosition(0.5, 64.0, 0.5);
        for (int tick = 0; tick < 40; tick++) {
            sensor.tick(level, agent);
        }
        assertEquals(5 * 5 * 5, ((List<?>) agent.getBlackboard().get(Keys.CANDIDATES).get()).size());
    }
}
