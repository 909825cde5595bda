package app.curve7;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import aac.spectrum.ResourceLocation;
import app.audio.resample.Creature;
import app.curve.Holder;
import app.curve20.Registration;
import app.curve20.World;
import app.geometry.Blocks;
import app.pathing.PackedVec3i;
import app.render2.AbstractCurveFiller;
import app10.world.Segment7;

/** The fireball attack of the registered mob that shoots from afar. */
class PathSamplerTest {

    private final World world = new World();

    private final FloatingMob mob = registered(world);

    private final PathSampler goal = (PathSampler) mob.goalSelector.getGoals().get(0);

    private static FloatingMob registered(World world) {
        Registration.registerAll();
        return (FloatingMob) Holder.Registry.get(new ResourceLocation("floating_mob")).create(world);
    }

    private void target(double x) {
        Creature target = new Creature(null, world);
        target.setPosition(x, 64, 0);
        mob.setPosition(0, 64, 0);
        mob.setTarget(target);
    }

    private List<Segment7> fireballs() {
        return world.getAllEntities().stream().filter(e -> e instanceof Segment7).map(e -> (Segment7) e)
            .collect(Collectors.toList());
    }

    private long events(int type) {
        return world.events.stream().filter(e -> e.value == type).count();
    }

    /** Runs the goal for the ticks given and tells on which of them the mob was charging. */
    private List<Integer> chargingTicks(int ticks) {
        List<Integer> charging = new ArrayList<>();
        for (int tick = 1; tick <= ticks; tick++) {
            goal.update3();
            if (mob.isCharging()) {
                charging.add(tick);
            }
        }
        return charging;
    }

    @Test
    void aVisibleTargetGetsOneFireballAfterATwentyTickCharge() {
        target(20);
        assertTrue(goal.computeActive());
        goal.reset();
        assertEquals(List.of(11, 12, 13, 14, 15, 16, 17, 18, 19), chargingTicks(20));
        List<Segment7> shots = fireballs();
        assertEquals(1, shots.size());
        assertTrue(shots.get(0).accelX > 0);
        assertEquals(mob, shots.get(0).getOwner());
        assertEquals(1, events(1015));
        assertEquals(1, events(1016));

        // then it cools down: sixty more ticks in range before the next shot
        chargingTicks(59);
        assertEquals(1, fireballs().size());
        chargingTicks(1);
        assertEquals(2, fireballs().size());
    }

    @Test
    void theMobsTickRunsItsAttackGoalSoItShootsAtItsTargetOnTheTwentiethTickAndSixtyTicksLater() {
        world.addEntity(mob);
        target(20);
        for (int tick = 1; tick <= 79; tick++) {
            mob.tick();
            assertEquals(tick < 20 ? 0 : 1, fireballs().size());
        }
        mob.tick();
        assertEquals(2, fireballs().size());
    }

    @Test
    void underItsTicksItTakesAPlayerTwelveBlocksAwayInTheOpenAsItsTargetAndShootsAtIt() {
        mob.setPosition(0, 64, 0);
        world.addEntity(mob);
        mob.getRandom().setSeed(1L);
        AbstractCurveFiller player = new AbstractCurveFiller();
        player.setPosition(12, 64, 0);
        world.addEntity(player);
        for (int tick = 0; tick < 100 && fireballs().isEmpty(); tick++) {
            mob.tick();
        }
        assertSame(player, mob.getTarget());
        assertEquals(1, fireballs().size());
    }

    @Test
    void aTargetBeyondSixtyFourBlocksOrBehindABlockIsNotCharged() {
        target(70);
        assertTrue(chargingTicks(30).isEmpty());
        target(20);
        world.setBlock(new PackedVec3i(10, 64, 0), Blocks.COBBLESTONE.getDefaultState(), 3);
        world.setBlock(new PackedVec3i(10, 65, 0), Blocks.COBBLESTONE.getDefaultState(), 3);
        assertTrue(chargingTicks(30).isEmpty());
        assertTrue(fireballs().isEmpty());
    }

    @Test
    void aChargeBrokenOffRunsBackDownAndWithoutATargetTheGoalDoesNotStart() {
        target(20);
        chargingTicks(15);
        assertTrue(mob.isCharging());
        target(70);
        assertEquals(List.of(1, 2, 3, 4), chargingTicks(10));
        goal.refresh();
        assertFalse(mob.isCharging());
        mob.setTarget((Creature) null);
        assertFalse(goal.computeActive());
    }
}
