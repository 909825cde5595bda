// Stand-in for the host engine's thrown item projectile: a projectile thrown by an entity that carries the stack it was thrown as.
package app.search;

import ai.patrol.ItemStack;
import app.curve20.World;
import app.curve4.ProjectileEntity;
import app.render.Entity;

public class PathSearch extends ProjectileEntity {

    private ItemStack stack = ItemStack.EMPTY;

    /** Thrown into the world by the thrower, starting where the thrower is. */
    public PathSearch(World world, Entity thrower) {
        setWorld(world);
        setOwner(thrower);
        setPosition(thrower.getX(), thrower.getY(), thrower.getZ());
    }

    public void setStack(ItemStack stack) {
        this.stack = stack.copy();
    }

    public ItemStack getStack() {
        return stack;
    }

    /** Throws it the way the thrower looks, turned by roll, at the speed, spread by the inaccuracy. */
    public void configure(Entity thrower, float pitch, float yaw, float roll, float velocity, float inaccuracy) {
        shootFromEntity(thrower, pitch, yaw, roll, velocity, inaccuracy);
    }
}
