// Stand-in for the host engine's item entity: an item stack lying in the world, its age, and how it
// bobs and turns as it lies there.
package app.curve7;

import ai.patrol.ItemStack;
import app.render.Entity;

public class Cursor extends Entity {

    private ItemStack stack;

    private int age;

    /** Where in its bobbing the item starts, in radians. */
    public final float hoverOffset;

    /** The model the item is drawn with, as the renderer resolves it. */
    public Object model;

    public Cursor(ItemStack stack) {
        this.stack = stack;
        this.hoverOffset = (float) (Math.random() * Math.PI * 2.0);
    }

    public ItemStack getStack() {
        return stack;
    }

    /** The ticks the item has lain in the world. */
    public int getAge() {
        return age;
    }

    public void tick() {
        age++;
    }

    /** The turn of the item in radians at the given part of a tick. */
    public float getRotation(float partialTicks) {
        return ((age + partialTicks) / 20.0F + hoverOffset);
    }

    /** The entity itself, as renderers unwrap it. */
    public Entity getEntity() {
        return this;
    }

    /** Whether the entity is within the range of the item, in blocks. */
    public boolean accepts(Entity entity, int range) {
        return distanceSquared(entity) < (double) range * range;
    }
}
