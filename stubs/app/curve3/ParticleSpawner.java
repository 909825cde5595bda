// Stand-in for the host engine's default dispense behaviour: it drops one item of the stack in front of the block and plays the dispense event.
package app.curve3;

import ai.patrol.ItemStack;
import app.audio.resample.ItemEntity;
import app.curve18.CurveSampler;
import app.geom.CurveFlattener;
import app.math.InterpolationSearch;
import app.pathing.BlockPos;

public class ParticleSpawner {

    /** Dispenses the stack: hands it out, then plays the event; returns what is left of it. */
    public ItemStack generate(Measurable source, ItemStack stack) {
        ItemStack rest = resolve(source, stack);
        configure(source);
        return rest;
    }

    /** Hands the stack out, under the name some behaviours override: on to populate. */
    public ItemStack resolve(Measurable source, ItemStack stack) {
        return populate(source, stack);
    }

    /** Drops one item of the stack as an item entity at the middle of the block in front (the way the source faces); returns the rest. */
    public ItemStack populate(Measurable source, ItemStack stack) {
        BlockPos pos = source.getBlockPos().offsetLong(source.getState().get(app.pathing.PageCache.KEY_PAGE));
        ItemEntity entity = new ItemEntity(source.getWorld(), pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
        entity.setItem(stack.split(1));
        source.getWorld().addEntity(entity);
        return stack;
    }

    /** Plays the dispense event (1000) at the block. */
    public void configure(Measurable source) {
        source.getWorld().levelEvent(1000, source.getBlockPos(), 0);
    }

    /** Without a walk of its own a behaviour hands the whole sample table over at once. */
    public void fillColumn(CurveSampler sampler, CurveFlattener flattener) {
        InterpolationSearch.wrap(this, sampler);
    }
}
