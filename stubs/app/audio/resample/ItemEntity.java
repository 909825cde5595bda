// Stand-in for the host engine's thrown item entity: an entity that shows an item stack and flies towards a position.
package app.audio.resample;

import ai.patrol.ItemStack;
import app.curve20.World;
import app.pathing.PackedVec3i;
import app.render.Entity;

public class ItemEntity extends Entity {

    private ItemStack item = ItemStack.EMPTY;

    private PackedVec3i target;

    public ItemEntity(World world, double x, double y, double z) {
        super(null, world);
        setPosition(x, y, z);
    }

    /** A thrown stack, whole. */
    public ItemEntity(World world, double x, double y, double z, ItemStack stack) {
        this(world, x, y, z);
        this.item = stack;
    }

    public ItemStack getItem() {
        return item;
    }

    /** Shows a copy of one item of the stack. */
    public void setItem(ItemStack stack) {
        ItemStack copy = new ItemStack(stack);
        copy.setCount(1);
        this.item = copy;
    }

    /** Sends the entity towards the position. */
    public void setPos(PackedVec3i target) {
        this.target = target;
    }

    /** @return the position it flies towards, or null */
    public PackedVec3i getTarget() {
        return target;
    }
}
