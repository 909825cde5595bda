/*
 * Declares projectile behaviour and two default firing helpers. fireFrom resolves the hand's
 * stack, plays a use sound if something is held, then discards the projectile. bowShoot aims at a
 * target, turns the direction through computeAxis and shoots with a difficulty-based term.
 */
package app.curve9;

import javax.annotation.Nullable;

import app.audio.resample.Creature;

import app.pathing.SoundEvent;
import app.pathing.Matrix4f;
import app.pathing.Axis;

import app.curve3.ActionResult;

import app.curve.fit.EntityAction;

import app.curve4.ProjectileEntity;

import app.curve12.DefaultValues;

import ai.patrol.ItemStack;

import app.curve15.PathHelper;

import app4.MathHelper;

import app.curve17.Sounds;

import app.curve18.Vec3;

public interface Projectile extends EntityAction {
    void setCharged(boolean charged);

    void launch(
            Creature owner,
            ItemStack stack,
            ProjectileEntity projectile,
            float speed
    );

    @Nullable
    Creature getOwner();

    void discard();

    default void fireFrom(Creature creature, float speed) {
        // The hand is first resolved to a type, and that type, not the hand, picks the stack and
        // is passed to the sound.
        final ActionResult type = PathHelper.resolveNodeType(creature, DefaultValues.HAND);
        ItemStack usedStack = creature.getStack(type);
        // Only the sound depends on holding something; discard runs either way.
        if (creature.isHolding(DefaultValues.HAND)) {
            Sounds.playUseSound(creature.level, creature, type, usedStack, speed, 14 - creature.level.getDifficulty().getId() * (0xa4 & 0x7b16));
        }
        discard();
    }

    default void bowShoot(Creature creature, Creature target, ProjectileEntity proj, float pitch, float dot) {
        double dx = target.getX() - creature.getX();
        double dz = target.getZ() - creature.getZ();
        // Horizontal distance ignores height and feeds the upward lift on the next aim line.
        double horizontal = MathHelper.sqrt(dx * dx + dz * dz);
        // Aims from the projectile to a third of the target's height, raised by 0.2 per unit of
        // horizontal distance. For example, a target 10 apart adds 2.0.
        double dy = target.getEyeY(0.33333333333333331D) - proj.getY() + horizontal * 0.20000000298023224D;
        Axis axis = computeAxis(
                creature,
                new Vec3(dx, dy, dz),
                pitch
        );
        proj.shoot(
                axis.getX(),
                axis.getY(),
                axis.getZ(),
                dot,
                14 - creature.level.getDifficulty().getId() * (0xffff8008 ^ 0xffff800c)
        );
        // nextFloat lies in [0, 1), so the divisor lies in [0.8, 1.2) and the pitch in (0.83,
        // 1.25].
        creature.playSound(SoundEvent.SHOOT, 1.0F, 1.0F / (creature.getRandom().nextFloat() * 0.4F + 0.8F));
    }

    // Rotates the normalized direction by the given angle around an axis perpendicular to it.
    default app.pathing.Axis computeAxis(
            Creature creature,
            Vec3 world,
            float scale
    ) {
        Vec3 axis = world.normalize();
        Vec3 up = axis.cross(new Vec3(0.0, 1.0, 0.0));
        // A nearly vertical direction crossed with straight up gives a near-zero vector, so the
        // view vector supplies the perpendicular instead.
        if (up.length() <= 1.0E-7D) {
            up = axis.cross(creature.getViewVector(1.0F));
        }
        // Rotating the direction by 90 about up gives a second axis perpendicular to it; mat2 then
        // turns the direction by scale around that axis.
        Matrix4f mat1 = new Matrix4f(new app.pathing.Axis(up), 90.0F, (0x6441 ^ 0x6440) != 0);
        app.pathing.Axis axis1 = new Axis(axis);
        axis1.multiply(mat1);
        Matrix4f mat2 = new Matrix4f(axis1, scale, (0x6441 ^ 0x6440) != 0);
        Axis axis3 = new Axis(axis);
        axis3.multiply(mat2);
        return axis3;
    }

}
