package app.audio.resample;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.curve.Holder;
import app.curve20.ClientState;
import app.curve20.Registration;
import app.curve20.World;
import app.curve7.Level5;
import transform.AffineTransform2;
import ai.patrol.ItemStack;
import app.curve11.InteractionResult;
import app.curve12.DefaultValues;
import app.curve3.ActionResult;
import app.curve3.Candidate2;
import app.render2.AbstractCurveFiller;

class PathNavigationTest {

    private final Level5 level = new Level5();

    private PathNavigation packAnimal() {
        Registration.registerAll();
        return (PathNavigation) Holder.Registry.get(new ResourceLocation("path_navigation")).create(level);
    }

    @Test
    void theProgramsOwnWorldsTheStartsAndTheClientsHoldIt() {
        ClientState.main(new String[] {"1"});
        for (World world : new World[] {ClientState.get().getWorld(), new AffineTransform2()}) {
            Object made = Holder.Registry.get(new ResourceLocation("path_navigation")).create(world);
            assertSame(world, ((PathNavigation) made).getWorld());
        }
    }

    @Test
    void itMatesWithAnotherOfItsKindOnceBothAreTameAndInLove() {
        PathNavigation first = packAnimal();
        PathNavigation second = packAnimal();
        assertFalse(first.isMateFor(second));
        for (PathNavigation animal : new PathNavigation[] {first, second}) {
            animal.setTame(true);
            animal.setInLoveTime(600);
        }
        assertTrue(first.isMateFor(second));
        assertFalse(first.isMateFor(first));
    }

    @Test
    void twoOfItsKindInLoveSideBySideHaveAYoungOneOfTheirKindUnderTheirTicks() {
        PathNavigation first = packAnimal();
        PathNavigation second = packAnimal();
        first.setPosition(0.5, 64.0, 0.5);
        second.setPosition(2.5, 64.0, 0.5);
        for (PathNavigation animal : new PathNavigation[] {first, second}) {
            animal.setTame(true);
            animal.setInLoveTime(600);
            level.addEntity(animal);
        }
        // their breeding goal, which their ticks run, has them breed once
        for (int tick = 0; tick < 100; tick++) {
            first.tick();
            second.tick();
        }
        List<Object> young = level.getAllEntities().stream()
            .filter(e -> e instanceof PathNavigation && ((PathNavigation) e).isBaby()).collect(Collectors.toList());
        assertEquals(1, young.size());
        assertSame(Holder.Registry.get(new ResourceLocation("path_navigation")), ((PathNavigation) young.get(0)).getType());
        assertEquals(0, first.getInLoveTime());
        assertEquals(0, second.getInLoveTime());
    }

    @Test
    void whenItDiesTheSaddleItCarriesFallsIntoItsWorld() {
        PathNavigation animal = packAnimal();
        animal.setAnchor(null);
        animal.hurt(app.curve20.Context.DAMAGE, 1000.0F);
        assertTrue(level.getAllEntities().stream().anyMatch(e -> e instanceof app.curve7.Cursor
            && ((app.curve7.Cursor) e).getStack().getItem() == app.curve12.DefaultValues.SADDLE));
    }

    @Test
    void whenHurtItMakesItsHurtSoundAndWhenKilledItsDeathSound() {
        PathNavigation animal = packAnimal();
        animal.hurt(app.curve20.Context.DAMAGE, 1.0F);
        assertSame(app.pathing.SoundEvent.CREATED, animal.getLastSound());
        animal.hurt(app.curve20.Context.DAMAGE, 1000.0F);
        assertSame(app.pathing.SoundEvent.BLOCKED, animal.getLastSound());
    }

    @Test
    void tameAndInLoveAndHitByAPlayerItLosesTheHealthOnceAndFallsOutOfLove() {
        PathNavigation animal = packAnimal();
        animal.setTame(true);
        animal.setInLoveTime(300);
        float health = animal.getHealth();
        assertTrue(animal.hurt(app.curve20.Context.ofEntity(new AbstractCurveFiller()), 1.0F));
        assertEquals(health - 1.0F, animal.getHealth());
        assertEquals(0, animal.getInLoveTime());
    }

    @Test
    void thePlayersUseFeedsHealsOpensAndMountsIt() {
        PathNavigation animal = packAnimal();
        AbstractCurveFiller player = new AbstractCurveFiller();
        // stone is no food of it: the use passes and the stone stays
        ItemStack stone = new ItemStack(DefaultValues.STONE, 3);
        player.setItemInHand(Candidate2.MAIN_HAND, stone);
        assertEquals(InteractionResult.PASS, animal.mobInteract(player, ActionResult.DEFAULT));
        assertEquals(3, stone.getCount());
        // a hurt wild one fed a golden carrot from the off hand (CANDIDATE) heals 4 and its temper rises 5
        animal.setHealth(10.0F);
        ItemStack carrots = new ItemStack(DefaultValues.GOLDEN_CARROT, 3);
        player.setItemInHand(Candidate2.OFF_HAND, carrots);
        assertEquals(InteractionResult.SUCCESS, animal.mobInteract(player, ActionResult.CANDIDATE));
        assertEquals(14.0F, animal.getHealth());
        assertEquals(5, animal.getIndex());
        assertEquals(0, animal.getInLoveTime());
        assertEquals(2, carrots.getCount());
        // tame, the next carrot puts it in love
        animal.setTame(true);
        assertEquals(InteractionResult.SUCCESS, animal.mobInteract(player, ActionResult.CANDIDATE));
        assertEquals(600, animal.getInLoveTime());
        assertEquals(1, carrots.getCount());
        // crouching, the player opens its saddle inventory
        player.setSneaking(true);
        assertEquals(InteractionResult.SUCCESS, animal.mobInteract(player, ActionResult.DEFAULT));
        assertSame(animal.children, player.getOpenContainer());
        // with an empty hand the player gets on
        player.setSneaking(false);
        player.setItemInHand(Candidate2.MAIN_HAND, ItemStack.EMPTY);
        assertEquals(InteractionResult.SUCCESS, animal.mobInteract(player, ActionResult.DEFAULT));
        assertSame(animal, player.getVehicle());
    }

    @Test
    void underItsTicksItFollowsANearbyPlayerWhoHoldsItsFoodButNotOneWhoHoldsStone() {
        PathNavigation animal = packAnimal();
        animal.setPosition(0.5, 64.0, 0.5);
        animal.getRandom().setSeed(1);
        level.addEntity(animal);
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setPosition(8.5, 64.0, 0.5);
        level.addEntity(player);
        player.setItemInHand(Candidate2.MAIN_HAND, new ItemStack(DefaultValues.STONE, 3));
        for (int tick = 0; tick < 60; tick++) {
            animal.tick();
        }
        assertTrue(animal.distanceTo(player) > 4.0);
        // a golden carrot in the off hand draws it to the player, and after the player as the player goes
        player.setItemInHand(Candidate2.OFF_HAND, new ItemStack(DefaultValues.GOLDEN_CARROT, 3));
        for (int tick = 0; tick < 60; tick++) {
            animal.tick();
        }
        assertEquals(0.0, animal.distanceTo(player), 1e-9);
        player.setPosition(8.5, 64.0, 12.5);
        // at the tempting goal's 0.7 of its movement speed, 0.225 as its attributes say: 0.1575 a tick
        animal.tick();
        assertEquals(12.0 - 0.7 * 0.225, animal.distanceTo(player), 1e-6);
        for (int tick = 0; tick < 80; tick++) {
            animal.tick();
        }
        assertEquals(0.0, animal.distanceTo(player), 1e-9);
    }

    /** A tame saddled one on a stone floor at 0, 64, 0, that the player got on. */
    private PathNavigation riddenBy(AbstractCurveFiller player) {
        PathNavigation animal = packAnimal();
        for (int x = -5; x <= 5; x++) {
            for (int z = -5; z <= 5; z++) {
                level.setBlock(new app.pathing.BlockPos(x, 63, z), app.geometry.Blocks.STONE.defaultBlockState(), 3);
            }
        }
        animal.setPosition(0.0, 64.0, 0.0);
        animal.setTame(true);
        animal.setAnchor(null);
        animal.mobInteract(player, ActionResult.DEFAULT);
        return animal;
    }

    @Test
    void ridingItIsSteeredByTheRidersForwardAndSidewaysInputThroughItsTicks() {
        AbstractCurveFiller player = new AbstractCurveFiller();
        PathNavigation animal = riddenBy(player);
        // its rider, in its level, holds its food: its tempt goal does not walk it after its own rider
        level.addEntity(animal);
        level.addEntity(player);
        player.setItemInHand(Candidate2.MAIN_HAND, new ItemStack(DefaultValues.GOLDEN_CARROT, 3));
        // a seed under which it does not rear at an idle sound in these ticks
        animal.getRandom().setSeed(2);
        // with no input it stands, its goals running
        for (int i = 0; i < 200; i++) {
            animal.tick();
        }
        assertEquals(0.0, animal.getX(), 1e-9);
        assertEquals(0.0, animal.getZ(), 1e-9);
        // forward along the rider's facing, up to a steady pace on the ground
        player.forwardSpeed = 1.0F;
        animal.tick();
        assertEquals(0.0, animal.getX(), 1e-9);
        assertEquals(0.02, animal.getZ(), 1e-6);
        for (int i = 0; i < 40; i++) {
            animal.tick();
        }
        double z = animal.getZ();
        animal.tick();
        assertEquals(0.05, animal.getZ() - z, 1e-6);
        // let go, it comes to a stop
        player.forwardSpeed = 0.0F;
        for (int i = 0; i < 40; i++) {
            animal.tick();
        }
        z = animal.getZ();
        animal.tick();
        assertEquals(0.0, animal.getZ() - z, 1e-6);
        // sideways at half the input
        player.sidewaysSpeed = 1.0F;
        animal.tick();
        assertEquals(0.01, animal.getX(), 1e-6);
        assertEquals(z, animal.getZ(), 1e-6);
    }

    @Test
    void hurtItRearsAboutOneTimeInThreeAndWhileItRearsItStandsUnderItsRider() {
        AbstractCurveFiller player = new AbstractCurveFiller();
        PathNavigation animal = riddenBy(player);
        animal.getRandom().setSeed(5);
        int rears = 0;
        for (int i = 0; i < 300; i++) {
            animal.setHealth(animal.getMaxHealth());
            animal.hurt(app.curve20.Context.DAMAGE, 1.0F);
            if (animal.isLooping()) {
                rears++;
                for (int t = 0; t < 20; t++) {
                    animal.tick();
                }
                assertFalse(animal.isLooping());
            }
        }
        assertEquals(101, rears);
        // hurt until it rears: for its 20 ticks it does not go under forward input, then it goes
        player.forwardSpeed = 1.0F;
        while (!animal.isLooping()) {
            animal.hurt(app.curve20.Context.DAMAGE, 1.0F);
        }
        double z = animal.getZ();
        for (int t = 0; t < 20; t++) {
            animal.tick();
            assertEquals(z, animal.getZ(), 1e-9);
        }
        animal.tick();
        assertFalse(animal.isLooping());
        assertEquals(z + 0.02, animal.getZ(), 1e-6);
    }

    @Test
    void aRiderThrownOffGetsOffOnTheFloorBesideItOnItsRightOrElseOnItsLeftOrElseOnItsSpot() {
        AbstractCurveFiller player = new AbstractCurveFiller();
        PathNavigation animal = riddenBy(player);
        animal.setPosition(0.5, 64.0, 0.5);
        // the dimension portal there does not block movement: the rider still gets off on the floor under it
        level.setBlock(new app.pathing.BlockPos(-1, 64, 0), Holder.INSTANCE.get(new ResourceLocation("particle_block_entity")).defaultBlockState(), 3);
        // facing south, it lets its right-handed rider off on its right (west), half its width and the rider's (1.0) off
        animal.ejectPassengers();
        assertEquals(-0.5, player.getX(), 1e-9);
        assertEquals(64.0, player.getY(), 1e-9);
        assertEquals(0.5, player.getZ(), 1e-9);

        for (int y = 64; y < 68; y++) {
            level.setBlock(new app.pathing.BlockPos(-1, y, 0), app.geometry.Blocks.STONE.defaultBlockState(), 3);
        }
        animal.mobInteract(player, ActionResult.DEFAULT);
        animal.ejectPassengers();
        assertEquals(1.5, player.getX(), 1e-9);
        assertEquals(64.0, player.getY(), 1e-9);

        // with a hole in the floor there too, no floor beside it: on its own spot
        level.setBlock(new app.pathing.BlockPos(1, 63, 0), app.geometry.Blocks.AIR.defaultBlockState(), 3);
        animal.mobInteract(player, ActionResult.DEFAULT);
        animal.ejectPassengers();
        assertEquals(0.5, player.getX(), 1e-9);
        assertEquals(64.0, player.getY(), 1e-9);
    }

    @Test
    void itCarriesItsRiderSoAMobAfterTheNearestCreatureFindsTheRiderWhereItRode() {
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setPosition(0.0, 64.0, 0.0);
        PathNavigation animal = riddenBy(player);
        level.addEntity(animal);
        level.addEntity(player);
        app.ai.goal.Entity5 hunter = (app.ai.goal.Entity5) Holder.Registry.get(new ResourceLocation("entity5")).create(level);
        hunter.setPosition(0.0, 64.0, -2.0);
        // held in place, so only where the others stand decides the nearest
        hunter.goalSelector.addFlag(app3.GoalFlag.MOVE);
        level.addEntity(hunter);
        Creature other = new Creature(null, level);
        other.setPosition(0.0, 64.0, -6.0);
        level.addEntity(other);
        // ridden 5 blocks on, away from the hunter, neither it nor its rider is the nearest
        animal.getRandom().setSeed(2);
        player.forwardSpeed = 1.0F;
        for (int i = 0; i < 100; i++) {
            animal.tick();
        }
        assertTrue(animal.getZ() > 4.5);
        // the target goal its ticks run takes the nearest
        for (int i = 0; i < 100 && hunter.getTarget() == null; i++) {
            hunter.tick();
        }
        assertSame(other, hunter.getTarget());
    }

    @Test
    void hitOnceByAPlayerItPanicsAWhileThenForgetsThePlayerAndSettles() {
        PathNavigation animal = packAnimal();
        animal.setPosition(0.5, 64.0, 0.5);
        level.addEntity(animal);
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setPosition(3.5, 64.0, 0.5);
        level.addEntity(player);
        // seeded: unseeded, about 1 run in 100 the panic's random spot left its navigation idle after the first tick
        animal.getRandom().setSeed(1L);
        animal.hurt(app.curve20.Context.ofEntity(player), 1.0F);
        // its next tick starts the panic: a run to a spot nearby at 1.2
        animal.tick();
        assertSame(player, animal.getAttacker());
        assertFalse(animal.getNavigation().isIdle());
        assertEquals(1.2, animal.getNavigation().getSpeed());
        // the player is forgotten as its hurt passes, and no panic starts again
        int panicking = 0;
        for (int tick = 1; tick <= 2000; tick++) {
            animal.tick();
            if (tick > 100 && !animal.getNavigation().isIdle()) {
                panicking++;
            }
        }
        assertEquals(0, panicking);
        assertEquals(null, animal.getAttacker());
    }
}
