package app.ai.goal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import aac.spectrum.BlockState;
import aac.spectrum.CollisionType;
import aac.spectrum.ResourceLocation;
import app.AbstractCache2;
import app.audio.resample.Creature;
import app.codec.Material;
import app.codec2.GroundNavigator;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geom.TextStyle;
import app.geometry.Blocks;
import app.path.MenuAction;
import app.pathing.BlockPos;
import app.search.Block;
import app3.EffectType;

class Entity5Test {

    private World world;
    private Entity5 mob;

    @BeforeEach
    void setUp() {
        Registration.registerAll();
        world = new World();
        mob = (Entity5) Holder.Registry.get(new ResourceLocation("entity5")).create(world);
        mob.setPosition(0.0, 64.0, 0.0);
        world.addEntity(mob);
    }

    private Creature creatureAt(double x) {
        Creature creature = new Creature(null, world);
        creature.setPosition(x, 64.0, 0.0);
        world.addEntity(creature);
        return creature;
    }

    @Test
    void onTheClientTheSyncedTargetIdNamesTheBeamTargetAndTheBeamChargesOverEightyTicks() {
        assertEquals(30.0, mob.getAttributeValue(EffectType.MAX_HEALTH));
        assertEquals(6.0, mob.getAttributeValue(EffectType.ATTACK_DAMAGE));
        world.setClientSide(true);
        mob.setOnGround(true);
        Creature target = creatureAt(5.0);
        assertNull(mob.findTarget());

        Entity5.setVariantOf(mob, target.getId());
        assertSame(target, mob.findTarget());
        assertEquals(0.0F, mob.getIdleProgress(0.0F));
        for (int tick = 0; tick < 80; tick++) {
            mob.tick();
        }
        assertEquals(1.0F, mob.getIdleProgress(0.0F));
        mob.tick();
        assertEquals(1.0F, mob.getIdleProgress(0.0F));
    }

    @Test
    void aNewTargetIdDropsTheCachedTargetAndRestartsTheCharge() {
        world.setClientSide(true);
        mob.setOnGround(true);
        Creature first = creatureAt(5.0);
        Creature second = creatureAt(-5.0);
        Entity5.setVariantOf(mob, first.getId());
        assertSame(first, mob.findTarget());
        for (int tick = 0; tick < 40; tick++) {
            mob.tick();
        }
        assertEquals(0.5F, mob.getIdleProgress(0.0F));

        Entity5.setVariantOf(mob, second.getId());
        assertSame(second, mob.findTarget());
        assertEquals(0.0F, mob.getIdleProgress(0.0F));
    }

    @Test
    void theBeamAttackLocksOnChargesAndHitsWithTheAttackDamage() {
        assertEquals(6, mob.goalSelector.getGoals().size());
        GroundNavigator beam = (GroundNavigator) mob.goalSelector.getGoals().get(0);
        Creature target = creatureAt(5.0);
        float health = target.getHealth();
        assertFalse(beam.computeActive());

        mob.setTarget(target);
        assertTrue(beam.computeActive());
        beam.reset();
        assertTrue(mob.isBoosting());
        assertSame(target, mob.findTarget());
        for (int tick = 1; tick < 80; tick++) {
            beam.tick();
        }
        assertEquals(health, target.getHealth());
        beam.tick();
        assertEquals(health - 6.0F, target.getHealth());
        assertNull(mob.getTarget());
        assertFalse(beam.computeActive());
        beam.refresh();
        assertFalse(mob.isBoosting());
    }

    @Test
    void underTheMobsTickItsTargetGoalLetsTheTargetGoWithTheBeamAndTakesItAgainSoTheBeamHitsAgain() {
        Creature target = creatureAt(5.0);
        mob.getRandom().setSeed(1L);
        java.util.List<Integer> hits = new java.util.ArrayList<>();
        float health = target.getHealth();
        for (int tick = 0; tick < 200; tick++) {
            mob.tick();
            if (target.getHealth() < health) {
                health = target.getHealth();
                hits.add(tick);
            }
        }
        // the second hit comes after the target goal took the creature again and the beam charged its 80 ticks anew
        assertEquals(2, hits.size(), hits.toString());
        assertTrue(hits.get(1) - hits.get(0) >= 80, hits.toString());
    }

    @Test
    void followingAPathOnTheServerItMovesByItsOwnTravelKeepingNineTenthsAndSinking() {
        assertTrue(mob.getNavigation().moveTo(10.0, 64.0, 0.0, 1.0));
        mob.setVelocity(new app.curve18.Vec3(0.5, 0.0, 0.0));
        mob.tick();
        assertEquals(0.45, mob.getVelocity().x, 1e-9);
        assertEquals(-0.005, mob.getVelocity().y, 1e-9);
        mob.tick();
        assertEquals(0.405, mob.getVelocity().x, 1e-9);
        assertEquals(-0.0095, mob.getVelocity().y, 1e-9);
    }

    @Test
    void theTargetGoalPassesOverItsOwnKindForTheNearestOtherCreatureItSees() {
        assertEquals(1, mob.targetSelector.getGoals().size());
        @SuppressWarnings("unchecked")
        AbstractCache2<Creature> targeting = (AbstractCache2<Creature>) mob.targetSelector.getGoals().get(0);
        Entity5 sameKind = (Entity5) Holder.Registry.get(new ResourceLocation("entity5")).create(world);
        sameKind.setPosition(2.0, 64.0, 0.0);
        Creature near = creatureAt(10.0);
        Creature far = creatureAt(12.0);
        world.visible.add(sameKind);
        world.visible.add(near);
        world.visible.add(far);

        targeting.clearTarget();
        targeting.reset();
        assertSame(near, mob.getTarget());

        // it must see its target, from eyes at half its width (0.3) up: a block 1 high beside it hides them all
        world.setBlock(new app.pathing.PackedVec3i(1, 64, -1), Blocks.STONE.defaultState(), 3);
        world.setBlock(new app.pathing.PackedVec3i(1, 64, 0), Blocks.STONE.defaultState(), 3);
        targeting.clearTarget();
        targeting.reset();
        assertNull(mob.getTarget());
    }

    private static final BlockPos SPAWN = new BlockPos(0, 60, 0);

    private static final Block LIQUID = new Block(new TextStyle(Material.LIQUID)) {
    };

    /**
     * A world with the block at the spawn position, under open sky (lit, so safe) or under a roof
     * (dark, so unsafe), played at the difficulty.
     */
    private static World level(BlockState state, boolean safe, CollisionType difficulty) {
        World level = new World();
        level.setBlockState(SPAWN, state);
        if (!safe) {
            level.setBlockState(new BlockPos(0, 70, 0), Blocks.STONE.defaultBlockState());
        }
        level.getLevelData().setCollisionType(difficulty);
        return level;
    }

    private static Random rolling(int roll) {
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return roll;
            }
        };
    }

    @Test
    void itSpawnsOnOneRollInTwentyOrWhereUnsafeUnlessPeacefulAndOnlyByMoveOrInLiquid() {
        BlockPos pos = SPAWN;
        BlockState water = LIQUID.defaultBlockState();
        BlockState stone = Blocks.STONE.defaultBlockState();
        assertTrue(Entity5.checkSpawnRules(null, level(water, true, CollisionType.FULL), MenuAction.NATURAL, pos, rolling(0)));
        assertFalse(Entity5.checkSpawnRules(null, level(water, true, CollisionType.FULL), MenuAction.NATURAL, pos, rolling(7)));
        assertTrue(Entity5.checkSpawnRules(null, level(water, false, CollisionType.FULL), MenuAction.NATURAL, pos, rolling(7)));
        assertFalse(Entity5.checkSpawnRules(null, level(water, false, CollisionType.NONE), MenuAction.NATURAL, pos, rolling(0)));
        assertFalse(Entity5.checkSpawnRules(null, level(stone, false, CollisionType.FULL), MenuAction.NATURAL, pos, rolling(0)));
        assertTrue(Entity5.checkSpawnRules(null, level(stone, false, CollisionType.FULL), MenuAction.MOVE, pos, rolling(0)));
    }

    @Test
    void freeUnderItsTicksItIsNotSentOffAndAPlayersBlowStartsItsStrollNearby() {
        for (int x = -20; x <= 20; x++) {
            for (int z = -20; z <= 20; z++) {
                world.setBlock(new app.pathing.PackedVec3i(x, 63, z), Blocks.STONE.defaultState(), 3);
            }
        }
        // seeded: its stroll and wander goals start at random, neither within these ten ticks
        mob.getRandom().setSeed(0L);
        for (int tick = 0; tick < 10; tick++) {
            mob.tick();
            assertTrue(mob.getNavigation().isDone() && mob.getX() == 0.0 && mob.getZ() == 0.0, "walked at tick " + tick);
        }
        app.render2.AbstractCurveFiller player = new app.render2.AbstractCurveFiller();
        // beyond its follow range (16), so its target goal leaves the player be
        player.setPosition(20.0, 64.0, 0.0);
        world.addEntity(player);
        mob.hurt(app.curve20.Context.ofEntity(player), 1.0F);
        mob.tick();
        BlockPos spot = mob.getNavigation().getTargetPos();
        assertFalse(mob.getNavigation().isDone());
        assertTrue(Math.abs(spot.getX()) <= 10 && Math.abs(spot.getZ()) <= 10, spot::toString);
    }

    @Test
    void theHostsHurtPlaysItsHurtSoundAndTheKillingBlowItsDeathSound() {
        mob.hurt(app.curve20.Context.ofEntity(creatureAt(5.0)), 1.0F);
        mob.hurt(app.curve20.Context.ofEntity(creatureAt(5.0)), 100.0F);
        assertEquals(java.util.List.of(app.pathing.SoundEvent.STEP_SOUND, app.pathing.SoundEvent.AMBIENT_SOUND),
            world.events.stream().filter(e -> e.kind.equals("sound")).map(e -> e.subject).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    void aPlayersBlowIsHitBackForTwoButAShotOfHisIsNot() {
        world.setBlock(new app.pathing.PackedVec3i(0, 63, 0), Blocks.STONE.defaultState(), 3);
        app.render2.AbstractCurveFiller player = new app.render2.AbstractCurveFiller();
        player.setPosition(2.0, 64.0, 0.0);
        world.addEntity(player);
        mob.hurt(app.curve20.Context.ofEntity(player), 3.0F);
        assertEquals(27.0F, mob.getHealth());
        assertEquals(18.0F, player.getHealth());
        mob.hurt(app.curve20.Context.create(new app.render.Entity(null, world), player), 3.0F);
        assertEquals(24.0F, mob.getHealth());
        assertEquals(18.0F, player.getHealth());
    }

    @Test
    void theHostsTicksPlayItsIdleSoundWithinAThousandTicks() {
        for (int tick = 0; tick <= 1000; tick++) {
            mob.tick();
        }
        assertTrue(world.events.stream().anyMatch(e -> e.kind.equals("sound") && e.subject == app.pathing.SoundEvent.IDLE_SOUND));
    }

    @Test
    void inLiquidAPathNodeCostsNineAndAHalfPlusTheBrightnessElsewhereTheMobsOwnCost() {
        BlockPos wet = new BlockPos(0, 60, 0);
        BlockPos dry = new BlockPos(4, 60, 0);
        world.setBlockState(wet, LIQUID.defaultBlockState());
        world.setBlockState(dry, Blocks.STONE.defaultBlockState());
        assertEquals(9.5F + world.biomeValueAt(wet), mob.computeCost(wet, world));
        assertEquals(0.0F, mob.computeCost(dry, world));
    }
}
