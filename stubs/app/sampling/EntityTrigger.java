// Stand-in for the host engine's container helper: drops what a container holds into the world at a block, as item entities.
package app.sampling;

import ai.patrol.ItemStack;
import app.audio.resample.ItemEntity;
import app.curve20.World;
import app.pathing.PackedVec3i;
import app.render.PageIndex;

public final class EntityTrigger {

    private EntityTrigger() {
    }

    /** Empties each slot of the container into an item entity at the block. */
    public static void trigger(World level, PackedVec3i pos, PageIndex container) {
        for (int i = 0; i < container.getPageCount(); i++) {
            ItemStack stack = container.removePageAt(i);
            while (!stack.isEmpty()) {
                ItemEntity entity = new ItemEntity(level, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
                ItemStack one = stack.split(1);
                entity.setItem(one);
                level.addEntity(entity);
            }
        }
    }
}
