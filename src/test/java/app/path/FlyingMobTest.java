package app.path;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import app.ai.goal.WanderingMob;
import app.curve16.State;
import app.curve20.World;
import app.pathing.BlockPos;
import app.render2.AbstractCurveFiller;
import app.search2.EntityType;
import app3.EffectType;
import app4.Axis;

/** The swim move control of a wandering mob, ticked as the mob ticks its move control. */
class FlyingMobTest {

    private static final EntityType<WanderingMob> TYPE = new EntityType<>("wandering_mob", null, 0.6F, 1.8F);

    private final World world = new World();

    private final WanderingMob mob = new WanderingMob(TYPE, world);

    private final FlyingMob control = new FlyingMob(mob);

    private final AbstractCurveFiller player = new AbstractCurveFiller();

    FlyingMobTest() {
        mob.setPosition(0.5, 64.0, 0.5);
        world.addEntity(mob);
        player.setPosition(10.0, 64.0, 0.0);
        world.addEntity(player);
    }

    /** The wanted position, and the mob's navigation on its way there. */
    private void wantAt(double x, double y, double z) {
        mob.getNavigation().moveTo(x, y, z, 1.0);
        control.setWantedPosition(x, y, z, 1.0);
    }

    @Test
    void inWaterItTurnsEastAndIsPushedTowardAWantedPositionFourBlocksEast() {
        world.setFluid(new BlockPos(0, 64, 0), Axis.WATER.defaultBounds());
        wantAt(4.5, 64.0, 0.5);
        control.tick();

        assertEquals(270.0F, mob.yRot, 1e-4F);
        assertEquals(mob.yRot, mob.yRotO);
        float speed = 0.125F * (float) mob.getAttributeValue(EffectType.MOVEMENT_SPEED);
        assertEquals(speed, mob.getSpeed(), 1e-6F);
        assertEquals(speed * 4.0 * 0.005, mob.getDeltaMovement().x, 1e-7);
        assertEquals(0.0, mob.getDeltaMovement().y, 1e-9);
        assertEquals(0.0, mob.getDeltaMovement().z, 1e-9);
    }

    @Test
    void aTargetAboveMakesItRiseAndWithoutAWantedPositionItStops() {
        world.setFluid(new BlockPos(0, 64, 0), Axis.WATER.defaultBounds());
        player.setPosition(2.0, 70.0, 0.0);
        mob.setTarget(player);
        mob.setSpeed(0.3F);
        control.tick();

        assertEquals(0.002, mob.getDeltaMovement().y, 1e-9);
        assertEquals(0.0F, mob.getSpeed());
    }

    @Test
    void outOfWaterItFallsAndTheDefaultControlTakesOver() {
        wantAt(4.5, 64.0, 0.5);
        control.tick();

        assertEquals(-0.008, mob.getDeltaMovement().y, 1e-9);
        assertEquals(0.0, mob.getDeltaMovement().x, 1e-9);
        assertEquals(State.WAIT, control.operation);
        assertEquals(270.0F, mob.yaw, 1e-4F);
        assertEquals((float) mob.getAttributeValue(EffectType.MOVEMENT_SPEED), mob.getSpeed(), 1e-6F);
    }
}
