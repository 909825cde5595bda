// Stand-in for the host engine's base of hostile mobs: a mob with sounds of its own, the sound of its steps among them.
package app.curve11;

import java.util.Random;

import aac.spectrum.BlockState;
import ai.patrol.ItemStack;
import app.codec2.NodeViewImpl;
import app.curve.DrawContext;
import app.curve9.AbstractArrow;
import app.curve20.Context;
import app.curve20.World;
import app.path.MenuAction;
import app.pathing.PackedVec3i;
import app.search2.EntityType;
import app5.Mob;
import app6.RenderContext;

public abstract class AbstractMobEntity extends Mob {

    public AbstractMobEntity(EntityType<? extends AbstractMobEntity> type, World world) {
        super(type, world);
    }

    /** The sound of the mob's steps: none, unless the mob gives one. */
    public DrawContext getStepSound() {
        return null;
    }

    /** A step plays the mob's own step sound, softly. */
    @Override
    public void playStepSound(PackedVec3i pos, BlockState state) {
        renderPart(getStepSound(), 0.15F, 1.0F);
    }

    /** What the mob does when updated with the source, a number and a flag: nothing, unless the mob says. */
    public void updateEntity(Context source, int coordinate, boolean clear) {
    }

    /** A blow that kills the mob (its sound played as every mob's is) has it drop what it drops on death, by the source (no looting, hit just now). */
    @Override
    public boolean hurt(Context source, float amount) {
        boolean hurt = super.hurt(source, amount);
        if (hurt && getHealth() <= 0.0F) {
            updateEntity(source, 0, true);
        }
        return hurt;
    }

    /** Drops a stack of the item where the mob stands, as an item entity in its world. */
    public void scheduleTick(aac.spectrum.Base item) {
        app.audio.resample.ItemEntity drop = new app.audio.resample.ItemEntity(world, getX(), getY(), getZ());
        drop.setItem(new ItemStack(item));
        world.addFreshEntity(drop);
    }

    /** Whether a hostile mob may spawn at the position: only where it is too dark to be safe, and where a mob may. */
    public static boolean tryMove(EntityType<?> type, RenderContext context, MenuAction action, PackedVec3i pos,
            Random random) {
        return !context.isSafeAt(pos) && canMoveInto(type, context, action, pos, random);
    }

    /** The arrow the mob shoots with the stack it holds: an arrow from the mob, carrying the stack. */
    public AbstractArrow computeMovement(ItemStack stack, float velocity) {
        NodeViewImpl arrow = new NodeViewImpl(getWorld(), this);
        arrow.setItem(stack);
        return arrow;
    }
}
