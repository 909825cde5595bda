package app.curve9;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import ai.patrol.ItemStack;
import app.audio.resample.Creature;
import app.curve12.DefaultValues;
import app.curve18.Vec3;
import app.curve20.World;
import app.curve3.ActionResult;
import app.curve4.ProjectileEntity;
import app.pathing.Axis;
import app.pathing.SoundEvent;
import app.search2.EntityType;

/** The contract of a mob that uses a ranged weapon, through its default shots. */
class ProjectileTest {

    /** A weapon user as the contract asks for one: it keeps its charged flag and how often it was discarded. */
    private static final class Shooter implements Projectile {
        boolean charged;
        int discarded;

        @Override
        public void setCharged(boolean charged) {
            this.charged = charged;
        }

        @Override
        public void launch(Creature owner, ItemStack stack, ProjectileEntity projectile, float speed) {
        }

        @Override
        public Creature getOwner() {
            return null;
        }

        @Override
        public void discard() {
            discarded++;
        }

        @Override
        public void apply(Creature creature, float amount) {
        }
    }

    private final World world = new World();

    private long sounds() {
        return world.events.stream().filter(e -> e.kind.equals("sound")).count();
    }

    @Test
    void firingSoundsTheWeaponOnlyWhenTheMobHoldsItAndIsDiscardedEitherWay() {
        Shooter shooter = new Shooter();
        Creature mob = new Creature(EntityType.ZOMBIE, world);
        shooter.fireFrom(mob, 1.6F);
        assertEquals(0, sounds());
        assertEquals(1, shooter.discarded);

        mob.setStack(ActionResult.DEFAULT, new ItemStack(DefaultValues.HAND));
        shooter.fireFrom(mob, 1.6F);
        assertEquals(1, sounds());
        assertEquals(2, shooter.discarded);
    }

    /** The arrow's velocity when a mob at height y shoots a target 10 away on level ground. */
    private Vec3 shotAt(double y) {
        Creature mob = new Creature(EntityType.ZOMBIE, world);
        Creature target = new Creature(EntityType.ZOMBIE, world);
        mob.setPosition(0.0, y, 0.0);
        target.setPosition(10.0, y, 0.0);
        ProjectileEntity arrow = new ProjectileEntity(EntityType.ARROW, world);
        arrow.setPosition(0.0, y, 0.0);
        new Shooter().bowShoot(mob, target, arrow, 0.0F, 1.6F);
        assertSame(SoundEvent.SHOOT, mob.getLastSound());
        return arrow.getVelocity();
    }

    @Test
    void aShotAimsFromTheArrowToTheTargetWithTheDifficultysSpreadAndSoundsAtThePitchOfItsDraw() {
        // a new world is at normal: a spread of 14 - 2 * 4 = 6
        for (double y : new double[] {0.0, 64.0}) {
            double sum = 0.0;
            for (int shot = 0; shot < 20; shot++) {
                Vec3 velocity = shotAt(y);
                assertEquals(1.6, velocity.length(), 0.5);
                sum += velocity.y / velocity.x;
            }
            // up by a third of the target's height and 0.2 a block, on average over the spread
            double up = (new Creature(EntityType.ZOMBIE, world).height / 3.0 + 2.0) / 10.0;
            assertEquals(up, sum / 20, 0.05);
        }
    }

    @Test
    void theAimTurnsByTheAngleAboutAnAxisAcrossIt() {
        Creature mob = new Creature(EntityType.ZOMBIE, world);
        Shooter shooter = new Shooter();
        Axis straight = shooter.computeAxis(mob, new Vec3(10.0, 2.0, 0.0), 0.0F);
        double length = Math.sqrt(104.0);
        assertEquals(10.0 / length, straight.getX(), 1.0E-6);
        assertEquals(2.0 / length, straight.getY(), 1.0E-6);
        assertEquals(0.0, straight.getZ(), 1.0E-6);

        Axis turned = shooter.computeAxis(mob, new Vec3(1.0, 0.0, 0.0), 90.0F);
        assertEquals(0.0, turned.getX(), 1.0E-6);
        assertEquals(1.0, Math.abs(turned.getY()) + Math.abs(turned.getZ()), 1.0E-6);
    }
}
